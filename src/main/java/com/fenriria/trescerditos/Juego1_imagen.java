/*
 * Hosts the reveal-the-picture game: it plays looping music, shows a help image that a tap
 * dismisses, and fills the content area with a Juego1_drawView sized to the screen. When the view
 * reports completion through animarEstrellas, a continue button appears that returns to page 6 of
 * Cuento; the back key goes there as well.
 */
package com.fenriria.trescerditos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;

public class Juego1_imagen extends Activity {

	private Juego1_drawView view;
	/**
	 * The end screen in animarEstrellas appears only while this is 0.
	 */
	private int superada = 0;
	private ImageView pajarraco, grande, mediano, pequenyo;
	public Drawable azul, roja;
	private AnimationDrawable frame;
	public Context contexto;
	private ImageView ayuda;

	protected void onCreate(Bundle savedInstanceState) {
		
		// The title bar has to be removed before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.descubre_imagen);
		Sonidos.reproducirSonidoBucle(this, R.raw.musica_juegos);

		ayuda = (ImageView)findViewById(R.id.ayuda);
		ayuda.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				ayuda.setVisibility(View.GONE);
			}
		});
		
		contexto = this;
		final LinearLayout contenido = (LinearLayout) findViewById(R.id.contenido);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Resources r = getResources();
		// Reserves 20 dp for the status bar: at a density of 2 that is 40 pixels, so a display
		// 1280 pixels tall gives a view 1240 pixels tall.
		int statusBar = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, r.getDisplayMetrics());
		
		int ancho = metrics.widthPixels;
		int alto = metrics.heightPixels - statusBar;
		
		// This activity is passed both as the owner, for the completion callback, and as the
		// context; juego1_fondo is the picture that strokes reveal.
		view = new Juego1_drawView(this, this, ancho, alto, R.drawable.juego1_fondo);
		
		contenido.addView(view);
       
	}
	
	/**
	 * Called by the view when coverage passes 75 percent; clears strokes, plays the success sound
	 * and shows the background and continue button.
	 */
	public void animarEstrellas(){
		
		view.borrar();
		
		if(superada == 0){
			
			Sonidos.reproducirSonido(this, R.raw.juego_pasado);
			
			final ImageView volver = (ImageView) findViewById(R.id.continuar);
			final ImageView bg = (ImageView) findViewById(R.id.bg);
			
			bg.setVisibility(View.VISIBLE);
			volver.setVisibility(View.VISIBLE);
			
			volver.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(Juego1_imagen.this, Cuento.class);
				    i.putExtra("pagina", 6);
				    startActivity(i);
				    finish();
				}
			});
		}
			
		
	}
	
	@Override
	public void onPause() {
	    super.onPause();  // Always call the superclass method first
	    Sonidos.pararTodo();
	}
	
	public void onResume() {
	    super.onResume();  // Always call the superclass method first
	    // Restarts the looping music that onPause stopped.
	    Sonidos.reproducirSonidoBucle(this, R.raw.musica_juegos);
	}
	
	public int getStatusBarHeight() {
		  int result = 0;
		  // Looks up the platform's status bar dimension by name and returns 0 when no such
		  // resource exists.
		  int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		  if (resourceId > 0) {
		      result = getResources().getDimensionPixelOffset(resourceId);
		  } 
		  return result;
	}
	    
	@Override
	public void onBackPressed() {
		// Bitmaps are freed before leaving for page 6 of the story.
		view.vaciarBMP();
	   	Intent i = new Intent(this, Cuento.class);
	    i.putExtra("pagina", 6);
	    startActivity(i);
	    finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 0 with RESULT_OK, deletes the file whose path arrives in the archivo
		// extra.
		if (requestCode == 0) {
	        if (resultCode == RESULT_OK) {
	            String archivo = data.getStringExtra("archivo");
	            File file = new File(archivo);
				file.delete();
	        }
	    }
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Reports activity start and stop to Google Analytics, paired with onStop.
	    EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
}
