/*
 * Runs a colouring screen. It sizes a Juego6_drawView to a fraction of the display, adds it to the
 * layout, and wires a palette of image buttons to it. Each colour button first resets every
 * palette image through limpiarColores, then calls nuevoPaint with a colour read from resources,
 * then shows its own selected image, so only one button looks active at a time. Other buttons
 * undo, clear everything, paint in white as an eraser, or return to the story screen. Looping
 * music starts in onCreate and onResume and stops in onPause, and analytics tracking follows
 * onStart and onStop.
 */
package com.fenriria.trescerditos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;

public class Juego6_imagen extends Activity {
	/**
	 * These buttons are kept as fields because limpiarColores resets their images. deshacer,
	 * papelera and salir are local variables because their images never change.
	 */
	private ImageView magico, amarillo, azul_claro, azul_oscuro, borrar, carne, gris, marron, naranja, negro, rojo, rosa, morado, verde_claro, verde_oscuro;
	/**
	 * Colour values are read once from resources in onCreate and passed to the draw view on each
	 * tap.
	 */
	private int color_magico, color_amarillo, color_azul_claro, color_azul_oscuro, color_blanco, color_carne, color_gris, color_marron, color_naranja, color_negro,
		color_rojo, color_rosa, color_morado, color_verde_claro, color_verde_oscuro;
	private Juego6_drawView view;
	private String APP_NAME, RUTA_FOTOS, PACKAGE_NAME;
	private Context context;
	private Activity esta;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, which the next lines call.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juego6);
		Sonidos.reproducirSonidoBucle(this, R.raw.musica_juegos);
		context = this;
		esta = this;
		APP_NAME = context.getString(context.getApplicationInfo().labelRes);
		PACKAGE_NAME = context.getPackageName();
		RUTA_FOTOS = Environment.getExternalStorageDirectory().getPath()+"/"+APP_NAME;
		color_negro=this.getResources().getColor(R.color.negro);
		color_gris=this.getResources().getColor(R.color.gris);
		color_carne=this.getResources().getColor(R.color.carne);
		color_marron=this.getResources().getColor(R.color.marron);
		color_amarillo=this.getResources().getColor(R.color.amarillo);
		color_naranja=this.getResources().getColor(R.color.naranja);
		color_rojo=this.getResources().getColor(R.color.rojo);
		color_rosa=this.getResources().getColor(R.color.rosa);
		color_morado=this.getResources().getColor(R.color.morado);
		color_azul_claro=this.getResources().getColor(R.color.azul_claro);
		color_azul_oscuro=this.getResources().getColor(R.color.azul_oscuro);
		color_verde_claro=this.getResources().getColor(R.color.verde_claro);
		color_verde_oscuro=this.getResources().getColor(R.color.verde_oscuro);
		color_blanco=this.getResources().getColor(R.color.blanco);
		color_magico=this.getResources().getColor(R.color.magico);
		LinearLayout contenido = (LinearLayout) this.findViewById(R.id.contenido);
		DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // For example, a 1080 by 1920 display gives a 939 by 1478 view, because the int cast
        // truncates 939.6 and 1478.4.
        int ancho = (int)(displaymetrics.widthPixels *0.87);
		int alto = (int)(displaymetrics.heightPixels *0.77);
        // The first drawable becomes the outline drawn over the strokes. The second feeds the
        // view's image shader.
        view = new Juego6_drawView(this, ancho, alto, R.drawable.juego6_trazo, R.drawable.juego6_color);
		contenido.addView(view);
		
		ImageView deshacer = (ImageView) this.findViewById(R.id.deshacer);
		deshacer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Removes the newest stroke that has content, together with any empty entries
				// after it.
				view.deshacer();
			}
		});
		borrar = (ImageView) this.findViewById(R.id.borrar);
		borrar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The eraser also resets the other buttons. It then paints with white, the same
				// colour as the view's background.
				limpiarColores();
				view.nuevoPaint(color_blanco);
				borrar.setImageResource(R.drawable.comun_borrar_selected);
			}
		});
		ImageView papelera = (ImageView) this.findViewById(R.id.papelera);
		papelera.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Clears every stroke but keeps the chosen colour, so no button image needs to
				// change.
				view.borrar();
			}
		});
		magico = (ImageView) this.findViewById(R.id.magico);
		magico.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				limpiarColores();
				// The view paints through its image shader only if this resource colour equals the
				// value nuevoPaint checks. Otherwise the colour is drawn flat.
				view.nuevoPaint(color_magico);
				magico.setImageResource(R.drawable.comun_magico2);
			}
		});
		negro = (ImageView) this.findViewById(R.id.negro);
		negro.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				limpiarColores();
				// Each colour tap also stores the current path inside the view, even if it is
				// empty. deshacer later skips such entries.
				view.nuevoPaint(color_negro);
				negro.setImageResource(R.drawable.comun_negro2);
			}
		});
		gris = (ImageView) this.findViewById(R.id.gris);
		gris.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				limpiarColores();
				// Every colour button below repeats the same three steps: reset the images, switch
				// the brush, mark itself as selected.
				view.nuevoPaint(color_gris);
				gris.setImageResource(R.drawable.comun_gris2);
			}
		});
		carne = (ImageView) this.findViewById(R.id.carne);
		carne.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_carne);
				carne.setImageResource(R.drawable.comun_carne2);
			}
		});
		marron = (ImageView) this.findViewById(R.id.marron);
		marron.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_marron);
				marron.setImageResource(R.drawable.comun_marron2);
			}
		});
		amarillo = (ImageView) this.findViewById(R.id.amarillo);
		amarillo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_amarillo);
				amarillo.setImageResource(R.drawable.comun_amarillo2);
			}
		});
		naranja = (ImageView) this.findViewById(R.id.naranja);
		naranja.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_naranja);
				naranja.setImageResource(R.drawable.comun_naranja2);
			}
		});
		rojo = (ImageView) this.findViewById(R.id.rojo);
		rojo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_rojo);
				rojo.setImageResource(R.drawable.comun_rojo2);
			}
		});
		rosa = (ImageView) this.findViewById(R.id.rosa);
		rosa.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_rosa);
				rosa.setImageResource(R.drawable.comun_rosa2);
			}
		});
		morado = (ImageView) this.findViewById(R.id.morado);
		morado.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_morado);
				morado.setImageResource(R.drawable.comun_morado2);
			}
		});
		azul_claro = (ImageView) this.findViewById(R.id.azul_claro);
		azul_claro.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_azul_claro);
				azul_claro.setImageResource(R.drawable.comun_azulclar2);
			}
		});
		azul_oscuro = (ImageView) this.findViewById(R.id.azul_oscuro);
		azul_oscuro.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_azul_oscuro);
				azul_oscuro.setImageResource(R.drawable.comun_azulosc2);
			}
		});
		verde_claro = (ImageView) this.findViewById(R.id.verde_claro);
		verde_claro.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_verde_claro);
				verde_claro.setImageResource(R.drawable.comun_verdeclar2);
			}
		});
		verde_oscuro = (ImageView) this.findViewById(R.id.verde_oscuro);
		verde_oscuro.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				limpiarColores();
				view.nuevoPaint(color_verde_oscuro);
				verde_oscuro.setImageResource(R.drawable.comun_verdeosc2);
			}
		});
		ImageView salir = (ImageView) this.findViewById(R.id.salir);
		salir.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The extra chooses the story page to open: 16 when leaving through this button,
				// 15 with the back key.
				Intent i = new Intent(Juego6_imagen.this, Cuento.class);
				i.putExtra("pagina", 16);
				finish();
				startActivity(i);
			}
		});
	}
	
	private void limpiarColores(){
		// Puts every palette button and the eraser back to its unselected image. Callers then set
		// the chosen button's image, so this call must come first.
		magico.setImageResource(R.drawable.comun_magico);
		negro.setImageResource(R.drawable.comun_negro);
		gris.setImageResource(R.drawable.comun_gris);
		carne.setImageResource(R.drawable.comun_carne);
		marron.setImageResource(R.drawable.comun_marron);
		amarillo.setImageResource(R.drawable.comun_amarillo);
		naranja.setImageResource(R.drawable.comun_naranja);
		rojo.setImageResource(R.drawable.comun_rojo);
		rosa.setImageResource(R.drawable.comun_rosa);
		morado.setImageResource(R.drawable.comun_morado);
		azul_claro.setImageResource(R.drawable.comun_azulclar);
		azul_oscuro.setImageResource(R.drawable.comun_azulosc);
		verde_claro.setImageResource(R.drawable.comun_verdeclar);
		verde_oscuro.setImageResource(R.drawable.comun_verdeosc);
		borrar.setImageResource(R.drawable.comun_borrar);
	}

	public void onResume(){
		super.onResume();
		// Restarts the music loop that onPause stopped, so returning to the screen brings the
		// music back.
		Sonidos.reproducirSonidoBucle(this, R.raw.musica_juegos);
	}
	
	public int getStatusBarHeight(){
		int result = 0;
		// Looks up the platform's status bar dimension by name. An id of 0 means the dimension was
		// not found, and the method then returns 0.
		int resourceId = getResources().getIdentifier("status_bar_height","dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelOffset(resourceId);
		} 
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with RESULT_OK deletes anything: the file at the path passed in the
		// archivo extra.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				String archivo = data.getStringExtra("archivo");
				File file = new File(archivo);
				file.delete();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Unlike salir, this starts the story activity before calling finish.
		Intent i = new Intent (this, Cuento.class);
		i.putExtra("pagina", 15);
		startActivity(i);
		finish();
	}
	
	public void onPause(){
		super.onPause();
		// Stops all sounds while the screen is hidden. onResume starts the loop again.
		Sonidos.pararTodo();
	}
	
	public void onStart() {
		super.onStart();
		// Starts the analytics session for this activity. onStop ends it with activityStop.
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
