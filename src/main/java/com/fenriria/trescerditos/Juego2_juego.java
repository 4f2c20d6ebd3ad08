/*
 * Runs a game on a 960x400 AndEngine camera in which logs fall down the screen, and tapping one
 * removes it and lights one of five score icons. AndEngine calls onCreateResources before
 * onCreateScene, so the six textures loaded from gfx/ exist when the scene builds the two
 * backgrounds, the score rows and the accept button, then starts a Juego2_bucle. cambiarFondo,
 * desplazarTroncos and addTronco change the shared scene and the troncos slots. eliminarTronco,
 * run from a log's touch, advances puntos; at five it stops the loop and shows the accept button,
 * which opens the Cuento activity at page 6.
 */
package com.fenriria.trescerditos;

import android.content.Intent;
import android.view.MotionEvent;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.debug.Debug;

public class Juego2_juego extends SimpleBaseGameActivity{
	private static final int CAMERA_WIDTH = 960;
	private static final int CAMERA_HEIGHT = 400;
	private static final int NUM_TRONCOS = 3;
	
	private Camera camara;
	private Scene scene;
	/**
	 * Index 0 is loaded from fondo1.jpg and index 1 from fondo2.jpg; fondo[0] and fondo[1] are
	 * built from them.
	 */
	private ITextureRegion[] regionFondo = new ITextureRegion[2];
	private ITextureRegion regiones;
	private ITextureRegion aceptarRegion;
	private ITexture textura;
	/**
	 * True while fondo[0] is the scene background; cambiarFondo reads and flips it on each call.
	 */
	private boolean primerFondo;
	private Sprite boton_aceptar;
	
	/**
	 * A null entry in troncos marks a free slot that addTronco may fill. puntuacion holds the five
	 * unlit score icons shown at start, and puntuacion2 holds the lit icons that replace them one
	 * at a time.
	 */
	private Sprite[] fondo = new Sprite[2], troncos = new Sprite[NUM_TRONCOS], puntuacion = new Sprite[5], puntuacion2 = new Sprite[5];
	private Sprite sprites;
	/**
	 * Logs collected so far, from 0 to 5; it is also the index of the next score icon to swap.
	 */
	private int puntos = 0;
	
	/**
	 * Index 0 is tronco_on (lit score icon), 1 is tronco_off (unlit score icon) and 2 is
	 * tronco_cae (falling log).
	 */
	private ITextureRegion[] troncoRegiones = new ITextureRegion[3];
	private Juego2_bucle bucle;
	
	@Override
	protected Scene onCreateScene() {
		mEngine.registerUpdateHandler(new FPSLogger());
		
		Sonidos.reproducirSonidoBucle(this, R.raw.musica_juegos);

		scene = new Scene();
		// With this AndEngine option, the area hit on ACTION_DOWN keeps getting the later move and
		// up events, even if the finger leaves it.
		scene.setTouchAreaBindingOnActionDownEnabled(true);

		// Creamos los fondos
		fondo[0] = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, regionFondo[0], 
				getVertexBufferObjectManager());
		fondo[1] = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, regionFondo[1], 
				getVertexBufferObjectManager());
		primerFondo = true;
		// The scene starts on fondo[0], which matches primerFondo being true.
		scene.setBackground(new SpriteBackground(fondo[0]));
		
		// Botones
		boton_aceptar = new Sprite(600, 100, 200, 180, aceptarRegion,
				getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// A tap is a down and an up: the story opens once, on the up.
				if(pSceneTouchEvent.getAction() != MotionEvent.ACTION_UP) return true;
				// This is reached only on ACTION_UP; the button is neither attached nor registered
				// until eliminarTronco reaches five points.
				Intent i = new Intent(Juego2_juego.this, Cuento.class);
				i.putExtra("pagina", 6);
				
				finish();
				startActivity(i);
				return true;
			}
		};

		// Puntuación
		puntuacion[0] = new Sprite(30, 20, 80, 80, troncoRegiones[1],this.getVertexBufferObjectManager());
		// Icons step 90 px from x=30 (30, 120, 210, 300, 390), so each 80 px icon is followed by a
		// 10 px gap.
		puntuacion[1] = new Sprite(120, 20, 80, 80, troncoRegiones[1],this.getVertexBufferObjectManager());
		puntuacion[2] = new Sprite(210, 20, 80, 80, troncoRegiones[1],this.getVertexBufferObjectManager());
		puntuacion[3] = new Sprite(300, 20, 80, 80, troncoRegiones[1],this.getVertexBufferObjectManager());
		puntuacion[4] = new Sprite(390, 20, 80, 80, troncoRegiones[1],this.getVertexBufferObjectManager());
		puntuacion2[0] = new Sprite(30, 20, 80, 80, troncoRegiones[0],this.getVertexBufferObjectManager());
		puntuacion2[1] = new Sprite(120, 20, 80, 80, troncoRegiones[0],this.getVertexBufferObjectManager());
		puntuacion2[2] = new Sprite(210, 20, 80, 80, troncoRegiones[0],this.getVertexBufferObjectManager());
		puntuacion2[3] = new Sprite(300, 20, 80, 80, troncoRegiones[0],this.getVertexBufferObjectManager());
		puntuacion2[4] = new Sprite(390, 20, 80, 80, troncoRegiones[0],this.getVertexBufferObjectManager());

		// Only the unlit row is attached at start; each puntuacion2 sprite is attached when
		// eliminarTronco swaps it in.
		scene.attachChild(puntuacion[0]);
		scene.attachChild(puntuacion[1]);
		scene.attachChild(puntuacion[2]);
		scene.attachChild(puntuacion[3]);
		scene.attachChild(puntuacion[4]);
		
		//Iniciamos el bucle principal
		bucle = new Juego2_bucle(this);
		// bucle is kept in a field so that eliminarTronco and onBackPressed can stop it with
		// parar.
		bucle.start();
		
		return scene;
	}
	
	// -----------------------------------------------------------------------
	// Cargar aspectos del Andengine
	// -----------------------------------------------------------------------

	@Override
	public EngineOptions onCreateEngineOptions() {
		// FillResolutionPolicy stretches this 960x400 view to the whole screen without keeping its
		// aspect ratio.
		camara = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new FillResolutionPolicy(), camara);
	}

	// -----------------------------------------------------------------------
	// Cambiar Fondo
	// -----------------------------------------------------------------------	
	
	public void cambiarFondo(){
		// Each call swaps to the other background, so two calls in a row return the scene to its
		// original background.
		if (primerFondo){
			primerFondo = false;
			scene.setBackground(new SpriteBackground(fondo[1]));
		}
		else{
			primerFondo = true;
			scene.setBackground(new SpriteBackground(fondo[0]));		
		}
	}
	
	// -----------------------------------------------------------------------
	// Desplazar troncos
	// -----------------------------------------------------------------------	
	
	public void desplazarTroncos(){
		// Moves each live log 5 px down per call; a log spawned at y=-90 passes y=400 after 99
		// calls, leaves the scene and its slot is freed.
		for (int i=0;i<NUM_TRONCOS;i++){
			// Null slots are free and are skipped.
			if (troncos[i] != null){
				troncos[i].setY(troncos[i].getY() + 5);
				// getY is the top edge, so a log is removed only once it lies fully below the
				// bottom of the camera.
				if (troncos[i].getY() > CAMERA_HEIGHT){
					// The touch area is dropped along with the sprite, and nulling the slot lets
					// addTronco reuse it.
					scene.unregisterTouchArea(troncos[i]);
					scene.detachChild(troncos[i]);
					troncos[i] = null;
				}
			}
		}
	}

	// -----------------------------------------------------------------------
	// Añadir tronco
	// -----------------------------------------------------------------------	
	
	public void addTronco(){
		boolean hecho = false;
		// Only the first free slot is filled, because hecho ends the loop; when all three slots
		// hold logs, the call adds nothing.
		for (int i=0;i<NUM_TRONCOS && !hecho;i++){
			if (troncos[i] == null){
				// x = random*400 + 470, which lies in [470, 870), so the 90 px log always ends
				// left of 960; for example, 0.5 gives x=670. y=-90 starts the log just above the
				// top edge.
				troncos[i] = new Sprite((int) (Math.random() * 400 + 560 - 90), -90, 90, 90, troncoRegiones[2],getVertexBufferObjectManager()){
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						// Any touch action removes the log, so a press counts without waiting for
						// the finger to lift.
						eliminarTronco(this);
						return true;
					}
				};
				scene.attachChild(troncos[i]);
				scene.registerTouchArea(troncos[i]);
				hecho = true;
			}
		}
	}

	/**
	 * Slots are matched by reference, so a sprite that is no longer in troncos changes nothing and
	 * cannot score twice.
	 */
	public void eliminarTronco(Sprite s){
		for (int i=0;i<NUM_TRONCOS;i++){
			if (troncos[i] == s){
				Sonidos.reproducirSonido(this, R.raw.conseguir_ladrillo);
				// The icon at index puntos is swapped before the increment; for example, puntos 2
				// lights the icon at x=210 and becomes 3.
				scene.detachChild(puntuacion[puntos]);
				scene.attachChild(puntuacion2[puntos]);
				puntos++;
				scene.unregisterTouchArea(troncos[i]);
				troncos[i] = null;
				scene.detachChild(s);
				
				if (puntos>=5){
					bucle.parar();

					Sonidos.reproducirSonido(this, R.raw.juego_pasado);
					// The background goes back to fondo[0] whichever background is showing at the
					// time.
					scene.setBackground(new SpriteBackground(fondo[0]));

					// This loop reuses the outer index, so it leaves i at NUM_TRONCOS and the
					// outer search ends after it.
					for (i=0;i<NUM_TRONCOS;i++){
						scene.unregisterTouchArea(troncos[i]);
						scene.detachChild(troncos[i]);
					}
					
					// Only from this point can the accept button be seen and tapped.
					scene.registerTouchArea(boton_aceptar);
					scene.attachChild(boton_aceptar);
				}
			}
		}
	}
	
	// -----------------------------------------------------------------------
	// Cargar Recursos
	// -----------------------------------------------------------------------	
	
	private class myOpener implements IInputStreamOpener {
		String file;

		public myOpener(String file) {
			this.file = file;
		}

		@Override
		public InputStream open() throws IOException {

			String temp = "gfx/" + file;
			return getAssets().open(temp);

		}
	}
	
	@Override
	protected void onCreateResources() {
		// An IOException skips the loads that follow the failing one, and their regions stay null;
		// the error is only logged.
		try {
			ITexture temp;
			temp = new BitmapTexture(getTextureManager(), new myOpener("tronco_on.png"));
			temp.load();
			troncoRegiones[0] = TextureRegionFactory.extractFromTexture(temp);
			
			temp = new BitmapTexture(getTextureManager(), new myOpener("tronco_off.png"));
			temp.load();
			troncoRegiones[1] = TextureRegionFactory.extractFromTexture(temp);
			
			temp = new BitmapTexture(getTextureManager(), new myOpener("tronco_cae.png"));
			temp.load();
			troncoRegiones[2] = TextureRegionFactory.extractFromTexture(temp);
			
			temp = new BitmapTexture(getTextureManager(), new myOpener("fondo1.jpg"));
			temp.load();
			regionFondo[0] = TextureRegionFactory.extractFromTexture(temp);

			temp = new BitmapTexture(getTextureManager(), new myOpener("fondo2.jpg"));
			temp.load();
			regionFondo[1] = TextureRegionFactory.extractFromTexture(temp);
			
			temp = new BitmapTexture(getTextureManager(), new myOpener("aceptar.png"));
			temp.load();
			aceptarRegion = TextureRegionFactory.extractFromTexture(temp);			
			
		} catch (final IOException e) {
			Debug.e(e);
		}
	}
	
	// -----------------------------------------------------------------------
	// Eventos onBackPressed
	// -----------------------------------------------------------------------
	
	@Override
	public void onBackPressed() {
	    // The loop is stopped before the activity leaves, and the story opens at page 6, the same
	    // page the accept button opens.
	    bucle.parar();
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
		// Sound is stopped while the activity is paused; onResume starts the looped music again.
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
		// Google Analytics tracking starts here and ends in onStop, matching the activity's
		// visible lifetime.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
