/*
 * Shows a 23-page picture story full screen, one page at a time, where each page's background
 * image and text are looked up by the name pag plus the page number. Page changes come from the
 * next button or a horizontal swipe, and all of them go through mostrar_pagina, which plays a
 * timed curtain animation and swaps the content partway through it. A few pages inflate an extra
 * layout over the text, with animated images that start mini-game activities or, on page 10, a tap
 * game that moves the story on. Going past either end, opening the options menu and pressing back
 * all leave the story for other activities.
 */
package com.fenriria.trescerditos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

public class Cuento extends Activity {

	/**
	 * Last page number; mostrar_pagina treats any number above it, or below 1, as leaving the
	 * story.
	 */
	private final int NUM_PAGINAS = 23;
	
	LinearLayout pagina;
	/**
	 * Current page, between 1 and NUM_PAGINAS while a page is shown; the button and swipe handlers
	 * change it before calling mostrar_pagina, which writes it back.
	 */
	int pg_actual;
	TextView texto;
	/**
	 * X position of the last ACTION_DOWN on the page, compared with the ACTION_UP position to
	 * detect a swipe.
	 */
	float touchX;
	float touchY;
	ImageView cortina;
	/**
	 * Page width captured at each ACTION_DOWN and used for the swipe threshold.
	 */
	float anchoPantalla;
	ImageView ayuda_desplazar;
	View btn_siguiente;
	/**
	 * Tap count for the page 10 game, reset each time that page is loaded.
	 */
	private int juego5_ptos;
	private ImageView aire;

	
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.cuento);
	    
	    pagina = (LinearLayout) findViewById(R.id.pagina);
	    texto = (TextView) findViewById(R.id.texto);
	    
	    // Only 7 and 10 inch screens get a larger text size; any other value keeps the size from
	    // the layout.
	    int pulgadas = Common.getPulgadas(this);
    	
    	if(pulgadas == 7){
    		texto.setTextSize(25);
    	}
    	
    	if(pulgadas == 10){
    		texto.setTextSize(30);
    	}
	    
	    Intent i = getIntent();
	    Bundle extras = i.getExtras();
	    
	    ayuda_desplazar = (ImageView) findViewById(R.id.ayuda_desplazar);
	    
	    // A start with extras reads the pagina extra (default 1) and begins on that page without
	    // the swipe help, loading the interstitial only when that page is not 1; a start with no
	    // extras begins at page 1 and shows the help. Juego1_imagen uses the extra to return to
	    // page 6.
	    if (extras != null) {
	        pg_actual = extras.getInt("pagina", 1);
		    pagina.setBackgroundResource(getResources().getIdentifier(("pag" + pg_actual), "drawable", getPackageName()));
	        ayuda_desplazar.setVisibility(View.GONE);
	        
	        if(pg_actual != 1){
	        	Common.cargarInterstitial(this);
	        }
	        
	    }else{
	    	pg_actual = 1;
	    	ayuda_desplazar.setVisibility(View.VISIBLE);
	    }

	    ayuda_desplazar.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				ayuda_desplazar.setVisibility(View.GONE);
			}
		});
	    
	    btn_siguiente = findViewById(R.id.siguiente);
	    btn_siguiente.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The button always advances; mostrar_pagina handles running past the last page.
				pg_actual++;
				mostrar_pagina(pg_actual);
			}
		});
	    
	    pagina.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    	
                    	touchX = event.getX();
                    	anchoPantalla = pagina.getWidth();
                    	
                    }
                    // A swipe counts only if the finger travels more than a fifth of the page
                    // width between down and up, 200 pixels on a 1000 pixel page. Moving right
                    // goes back a page and moving left goes forward: down at 800 and up at 500
                    // gives -300, which shows the next page.
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                    	
                    	float difX = event.getX() - touchX;
                    	
                    	if (difX > anchoPantalla/5) {
                        	touchX = 0;
                        	pg_actual--;
        					mostrar_pagina(pg_actual);
                        }
                    	
                    	if(difX < -(anchoPantalla/5)) {
                    		touchY = 0;
                    		pg_actual++;
        					mostrar_pagina(pg_actual);
                        }
                    }

                    // Returning false passes the event on to the view's own handling; because the
                    // page is clickable, that handling claims ACTION_DOWN, which keeps the later
                    // ACTION_UP coming to this listener.
                    return false;
            }
		});
	    
	    // Listener vacío: hace que la página sea clicable
	    pagina.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
	    
	    // Runs the normal transition for the starting page, including its sound and any overlay
	    // for that page.
	    mostrar_pagina(pg_actual);
	    
	 }
	
	
	
	/**
	 * Inside 1..NUM_PAGINAS, plays the page-turn sound and a 500 ms curtain: the frame changes at
	 * 100 and 200 ms, the content is swapped at 250 ms while the curtain is showing, and the
	 * curtain steps back and hides at 500 ms.
	 */
	public void mostrar_pagina(int pg){
		
		// Both out-of-range cases open the language menu with pag set to 1, not the current page
		// as onCreateOptionsMenu passes, and finish the story.
		if(pg > NUM_PAGINAS){
			
			Intent i = new Intent(this, Menu_idiomas.class);
			i.putExtra("pag", 1);
			startActivity(i);
			finish();
			
		}else if(pg < 1){
			
			Intent i = new Intent(this, Menu_idiomas.class);
			i.putExtra("pag", 1);
			startActivity(i);
			finish();
				
		}else{
			
			pg_actual = pg;
			
			Sonidos.reproducirSonido(this, R.raw.pasar_de_pagina);
			
			cortina = (ImageView)findViewById(R.id.animacion);
			cortina.setVisibility(View.VISIBLE);
			
			// Each step posts its own Handler on the main thread, so every delay counts from this
			// call and not from the step before.
			new Handler().postDelayed(new Runnable() {
				  public void run() {
					  cortina.setImageResource(R.drawable.cambio2);
				 }
				 }, 100);
			
			new Handler().postDelayed(new Runnable() {
				  public void run() {
					  cortina.setImageResource(R.drawable.cambio3);
				 }
				 }, 200);
			
			// This runnable reads pg_actual when it fires, not when it is posted, so two page
			// turns within 250 ms both end up showing the later page.
			new Handler().postDelayed(new Runnable() {
				  public void run() {
					  
					  // Removing the previous page's overlay first means only the current page's
					  // views remain; each cargar_pagina method then adds its own.
					  pagina.removeAllViews();
			          pagina.setBackgroundResource(getResources().getIdentifier(("pag" + pg_actual), "drawable", getPackageName()));
			          
			          // Every page from 1 to NUM_PAGINAS needs both a drawable and a string
			          // resource named pag followed by its number, because both are found by name
			          // at run time.
			          int id_string = getResources().getIdentifier(("pag" + pg_actual), "string", getPackageName());
			          texto.setText(id_string);

			          // Only pages 1, 6, 7, 10, 16 and 23 get an extra layout; the other pages
			          // show just the background and the text.
			          if((pg_actual) == 1){
			        	  cargar_pagina1();
				      }
			          
			          if((pg_actual) == 6){
			        	  cargar_pagina6();
				      }
			          
			          if((pg_actual) == 7){
			        	  cargar_pagina7();
				      }
			          
			          if((pg_actual) == 10){
			        	  cargar_pagina10();
				      }
			          
			          if((pg_actual) == 16){
			        	  cargar_pagina16();
				      }
			          
			          if((pg_actual) == 23){
			        	  cargar_pagina23();
				      }

				 }
				 }, 250);
			
			new Handler().postDelayed(new Runnable() {
				  public void run() {
					  cortina.setImageResource(R.drawable.cambio2);
				 }
				 }, 300);
			
			new Handler().postDelayed(new Runnable() {
				  public void run() {
					  cortina.setImageResource(R.drawable.cambio1);
				 }
				 }, 400);
			
			new Handler().postDelayed(new Runnable() {
				  public void run() {
					  cortina.setVisibility(View.GONE);
				 }
				 }, 500);
		}
		
	}
	
	//Juegos 
	
	public void cargar_pagina6(){
		
    	// The child is attached to the page before its views are looked up, which is why
    	// findViewById on the activity can find them.
    	View child = getLayoutInflater().inflate(R.layout.pagina6, null);
    	pagina.addView(child);
    	
    	final View juego1_touch = findViewById(R.id.p5juego1_touch);
    	final View juego2_touch = findViewById(R.id.p5juego2_touch);
    	final View juego3_touch = findViewById(R.id.p5juego3_touch);
    	
    	final ImageView juego1 = (ImageView) findViewById(R.id.p5juego1);
		final ImageView juego2 = (ImageView) findViewById(R.id.p5juego2);
		final ImageView juego3 = (ImageView) findViewById(R.id.p5juego3);
		
		// One Animation instance drives all three images, so they scale in step.
		Animation  efectoEscalado = AnimationUtils.loadAnimation(this, R.anim.escalado);
		juego1.setAnimation(efectoEscalado);
		juego2.setAnimation(efectoEscalado);
		juego3.setAnimation(efectoEscalado);
		
		juego1_touch.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				 // Each game is started and the story is finished at once; Juego1_imagen reopens
				 // the story at page 6 when it returns.
				 Intent i = new Intent(Cuento.this, Juego1_imagen.class);
			     startActivity(i);
			     finish();
				
			}
		});
		
		juego2_touch.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				 Intent i = new Intent(Cuento.this, Juego2_juego.class);
			     startActivity(i);
			     finish();
				
			}
		});
		
		juego3_touch.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				 Intent i = new Intent(Cuento.this, Juego3_juego.class);
			     startActivity(i);
			     finish();
				
			}
		});
	
    }
	
	public void cargar_pagina7(){
		
		View child = getLayoutInflater().inflate(R.layout.pagina7, null);
    	pagina.addView(child);
			
		final ImageView juego4 = (ImageView) findViewById(R.id.p7juego4);
		
		Animation  efectoEscalado = AnimationUtils.loadAnimation(this, R.anim.escalado);
		juego4.setAnimation(efectoEscalado);
		
		juego4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				Intent i = new Intent(Cuento.this, Juego4_juego.class);
			    startActivity(i);
			    finish();
			}
		});
    		
	}
	
	
	
	
	public void cargar_pagina10(){
		
		View child = getLayoutInflater().inflate(R.layout.pagina10, null);
    	pagina.addView(child);
    	
    	// Resetting here makes the game restart each time page 10 is shown, including on a
    	// revisit.
    	juego5_ptos = 0;
    	
    	final View boton = findViewById(R.id.boton);
    	aire = (ImageView) findViewById(R.id.aire);
    	aire.setAlpha(0.0F);
		
    	// Each tap plays the blowing sound and adds a point. Taps 1 to 5 light the counters cont1
    	// to cont5 and flash aire, which the fade-out's end listener hides again; tap 6 moves on
    	// to page 11. Further taps before the page is replaced match no case.
    	OnClickListener cuando_click = new OnClickListener() {
			public void onClick(View v) {
				
				Sonidos.reproducirSonido(Cuento.this, R.raw.lobo_soplando);
				
				final Animation  efectoFadeOut = AnimationUtils.loadAnimation(Cuento.this, R.anim.fadeout);
				efectoFadeOut.setAnimationListener(new AnimationListener(){

					public void onAnimationEnd(Animation animation) {
						aire.setAlpha(0.0F);
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationStart(Animation animation) {
					}
					
				});
				
				juego5_ptos++;
				
				switch(juego5_ptos){
					case 1:
						ImageView cont1 = ((ImageView) findViewById(R.id.cont1));
						cont1.setImageResource(R.drawable.juego5_contador_on);
						aire.setAlpha(1.0F);
						aire.setAnimation(efectoFadeOut);
						break;
					case 2:
						ImageView cont2 = ((ImageView) findViewById(R.id.cont2));
						cont2.setImageResource(R.drawable.juego5_contador_on);
						aire.setAlpha(1.0F);
						aire.setAnimation(efectoFadeOut);
						break;
					case 3:
						ImageView cont3 = ((ImageView) findViewById(R.id.cont3));
						cont3.setImageResource(R.drawable.juego5_contador_on);
						aire.setAlpha(1.0F);
						aire.setAnimation(efectoFadeOut);
						break;
					case 4:
						ImageView cont4 = ((ImageView) findViewById(R.id.cont4));
						cont4.setImageResource(R.drawable.juego5_contador_on);
						aire.setAlpha(1.0F);
						aire.setAnimation(efectoFadeOut);
						break;
					case 5:
						ImageView cont5 = ((ImageView) findViewById(R.id.cont5));
						cont5.setImageResource(R.drawable.juego5_contador_on);
						aire.setAlpha(1.0F);
						aire.setAnimation(efectoFadeOut);
						break;
					case 6:
						// Page 11 follows directly from this page, which is page 10.
						Cuento.this.mostrar_pagina(11);
						break;
				}
				
			}
		};
		
		boton.setOnClickListener(cuando_click);
		
    }
	
	@Override
	public void onPause() {
	    super.onPause();  // Always call the superclass method first
	    // Stops any sound still playing when the activity leaves the foreground.
	    Sonidos.pararTodo();
	}
	
	public void cargar_pagina16(){
		
    	View child = getLayoutInflater().inflate(R.layout.pagina16, null);
    	pagina.addView(child);
    	
		final ImageView cuadro = (ImageView) findViewById(R.id.cuadro);
		
		Animation  efectoEscalado = AnimationUtils.loadAnimation(this, R.anim.escalado_cuadro);
		cuadro.setAnimation(efectoEscalado);
		
		cuadro.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				Intent i = new Intent(Cuento.this, Juego6_imagen.class);
			    startActivity(i);
			    finish();
			}
		});
    		
    }
	
	public void cargar_pagina1(){
		
    	View child = getLayoutInflater().inflate(R.layout.pagina1, null);
    	pagina.addView(child);
    	
		final ImageView logo = (ImageView) findViewById(R.id.logo);
		
		Animation  efectoEscalado = AnimationUtils.loadAnimation(this, R.anim.escalado_cuadro);
		logo.setAnimation(efectoEscalado);
    		
    }
	
	public void cargar_pagina23(){
		
    	// The last page uses the pagina22 layout and its fin image.
    	View child = getLayoutInflater().inflate(R.layout.pagina22, null);
    	pagina.addView(child);
    	
		final ImageView logo = (ImageView) findViewById(R.id.fin);
		
		Animation  efectoEscalado = AnimationUtils.loadAnimation(this, R.anim.escalado_end);
		logo.setAnimation(efectoEscalado);
    		
    }


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A request for the options menu opens the language menu with the current page and closes
		// the story instead of building a menu.
		Intent i = new Intent(this, Menu_idiomas.class);
		i.putExtra("pag", pg_actual);
		startActivity(i);
		finish();
		return true;
	}
	
	@Override
	public void onBackPressed() {
	   // Back leaves the story for Splash and finishes this activity instead of using the default
	   // back navigation.
	   Intent i = new Intent(this, Splash.class);
	   startActivity(i);
	   finish();
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Reports activity start and stop to Google Analytics through EasyTracker, paired with
	    // onStop.
	    EasyTracker.getInstance(this).activityStart(this); 
	}

	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
}
