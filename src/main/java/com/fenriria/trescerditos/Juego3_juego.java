/*
 * Shows a layout-based game where the player taps five brick images; each tap plays a sound,
 * blanks the brick and lights the counters up to the new score. The fifth brick shows a continue
 * overlay whose tap, like the back key, opens the Cuento activity at page 6. Looped music plays
 * while the activity is resumed and stops on pause.
 */
package com.fenriria.trescerditos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;

public class Juego3_juego extends Activity {
	ImageView ladrillo1, ladrillo2, ladrillo3, ladrillo4, ladrillo5;
	ImageView cont1, cont2, cont3, cont4, cont5;
	/**
	 * Bricks taken so far, from 0 to 5; cogerLadrillo raises it once per brick.
	 */
	int puntos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.juego3_juego);
		
		Sonidos.reproducirSonidoBucle(this, R.raw.musica_juegos);
		
		puntos = 0;
		
		ladrillo1 = (ImageView)findViewById(R.id.ladrillo1);
		ladrillo2 = (ImageView)findViewById(R.id.ladrillo2);
		ladrillo3 = (ImageView)findViewById(R.id.ladrillo3);
		ladrillo4 = (ImageView)findViewById(R.id.ladrillo4);
		ladrillo5 = (ImageView)findViewById(R.id.ladrillo5);
		
		cont1 = (ImageView)findViewById(R.id.cont1);
		cont2 = (ImageView)findViewById(R.id.cont2);
		cont3 = (ImageView)findViewById(R.id.cont3);
		cont4 = (ImageView)findViewById(R.id.cont4);
		cont5 = (ImageView)findViewById(R.id.cont5);
		
		// Each listener passes its own brick view so cogerLadrillo can change that one view.
		ladrillo1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				cogerLadrillo(ladrillo1);
			}
		});

		ladrillo2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				cogerLadrillo(ladrillo2);
			}
		});

		ladrillo3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				cogerLadrillo(ladrillo3);
			}
		});

		ladrillo4.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				cogerLadrillo(ladrillo4);
			}
		});

		ladrillo5.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				cogerLadrillo(ladrillo5);
			}
		});
	}

	private void cogerLadrillo(ImageView v){
		Sonidos.reproducirSonido(this, R.raw.conseguir_ladrillo);
		// Clearing the listener means each brick can score only once.
		v.setOnClickListener(null);
		puntos++;
		// The view is given a transparent image instead of being hidden, so it keeps its place in
		// the layout.
		v.setImageResource(R.drawable.transparente);
		
		// The cases have no breaks, so control starts at the current score and falls down to case
		// 1, lighting every counter up to puntos; for example, 3 sets cont3, cont2 and cont1. At
		// 5, mostrarContinuar runs before the lower counters are set.
		switch (puntos){
		case 5:
			cont5.setImageResource(R.drawable.juego3_cont_on);
			mostrarContinuar();
		case 4:
			cont4.setImageResource(R.drawable.juego3_cont_on);
		case 3:
			cont3.setImageResource(R.drawable.juego3_cont_on);
		case 2:
			cont2.setImageResource(R.drawable.juego3_cont_on);
		case 1:
			cont1.setImageResource(R.drawable.juego3_cont_on);
			break;
		}
	}
	
	private void mostrarContinuar(){
		View bg = findViewById(R.id.continuar_bg);
		ImageView continuar = (ImageView)findViewById(R.id.continuar);
		
		Sonidos.reproducirSonido(this, R.raw.juego_pasado);

		// The overlay and its button become visible, and the button gets its listener only once
		// the game is won.
		bg.setVisibility(View.VISIBLE);
		continuar.setVisibility(View.VISIBLE);
		
		continuar.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Juego3_juego.this, Cuento.class);
				i.putExtra("pagina", 6);
				// The activity finishes before the story activity is started, so this game is not
				// left on the back stack.
				finish();
				startActivity(i);
			}
		});
	}
	
	// -----------------------------------------------------------------------
	// Eventos onBackPressed
	// -----------------------------------------------------------------------
	
	@Override
	public void onBackPressed() {
	    Intent i = new Intent(this, Cuento.class);
	    i.putExtra("pagina", 6);
	    startActivity(i);
	    finish();
	}
	
	// -----------------------------------------------------------------------
	// Ciclo de la Activity
	// -----------------------------------------------------------------------

	@Override
	public void onPause() {
		super.onPause();
		Sonidos.pararTodo();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Sonidos.reproducirSonidoBucle(this, R.raw.musica_juegos);
	}
	
	// -----------------------------------------------------------------------
	// Google Analytics
	// -----------------------------------------------------------------------	
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
