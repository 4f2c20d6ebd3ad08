/*
 * Runs a three-piece puzzle on an 800x480 AndEngine camera. onCreateResources loads p1 to p3, the
 * background and two overlay images; onCreateScene then places each Pieza in a row at y=390 and
 * gives it a size, setTam values and a setPosFinal target. Each Pieza is built with this activity,
 * whose public methods change the shared scene and piezas array: they control which pieces take
 * touches, check whether all pieces are anchored, and add the star and accept sprites. The accept
 * button opens the Cuento activity at page 8, and the back key opens page 7.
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
import org.andengine.entity.modifier.ScaleAtModifier;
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

public class Juego4_juego extends SimpleBaseGameActivity {
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * PIEZAS sets the size of regiones, texturas and piezas, and the asset names p1.png up to
	 * pN.png.
	 */
	private static final int PIEZAS = 3;

	private Camera camara;
	private Scene scene;

	private ITextureRegion regionFondo, regionConseguido, regionAceptar;
	/**
	 * Index i holds the image for piece i, loaded from p(i+1).png.
	 */
	private ITextureRegion[] regiones = new ITextureRegion[PIEZAS];
	private ITexture[] texturas = new ITexture[PIEZAS];

	/**
	 * Piece i is drawn with regiones[i].
	 */
	private Pieza[] piezas = new Pieza[PIEZAS];

	@Override
	protected Scene onCreateScene() {
		mEngine.registerUpdateHandler(new FPSLogger());

		scene = new Scene();
		scene.setTouchAreaBindingOnActionDownEnabled(true);		
		
		//Poner fondo
		Sprite fondo = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, regionFondo, getVertexBufferObjectManager());
		// The background is a full-camera sprite, so the image is stretched to 800x480.
		scene.setBackground(new SpriteBackground(fondo));
		
		Sonidos.reproducirSonidoBucle(this, R.raw.musica_juegos);

		// Crear puzle

		// 1
		piezas[0] = new Pieza(200, 390, regiones[0],
				getVertexBufferObjectManager(), 0, this);
		piezas[0].setWidth(100);
		piezas[0].setHeight(90);
		scene.attachChild(piezas[0]);
		scene.registerTouchArea(piezas[0]);
		piezas[0].setTam(328, 381);

		// 2
		piezas[1] = new Pieza(370, 390, regiones[1],
				getVertexBufferObjectManager(), 1, this);
		scene.attachChild(piezas[1]);
		scene.registerTouchArea(piezas[1]);
		piezas[1].setWidth(100);
		piezas[1].setHeight(90);
		piezas[1].setTam(233, 192);

		// 3
		piezas[2] = new Pieza(540, 390, regiones[2],
				getVertexBufferObjectManager(), 2, this);
		scene.attachChild(piezas[2]);
		scene.registerTouchArea(piezas[2]);
		piezas[2].setWidth(100);
		piezas[2].setHeight(70);
		piezas[2].setTam(115, 72);

		piezas[0].setPosFinal(-5, -5);
		piezas[1].setPosFinal(570, 125);
		piezas[2].setPosFinal(430, 156);

		return scene;
	}

	// Deja táctil solo la pieza seleccionada y la pone encima de las demás
	public void desactivarPiezasMenosUna() {
		// Pieces that are not selected lose their touch area. The selected piece is detached and
		// re-attached, which puts it last among the scene's children, so it is drawn above the
		// others. If no piece is selected, none keeps a touch area until activarPiezas runs.
		for (int i = 0; i < PIEZAS; i++) {
			if (!piezas[i].getSeleccionada())
				scene.unregisterTouchArea(piezas[i]);
			else {
				scene.detachChild(piezas[i]);
				scene.attachChild(piezas[i]);
			}
		}
	}

	public void activarPiezas() {
		for (int i = 0; i < PIEZAS; i++) {
			// Every piece gets its touch area again, including the one that was never
			// unregistered.
			scene.registerTouchArea(piezas[i]);
		}
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		camara = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new FillResolutionPolicy(), camara);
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
		try {
			// The file number is the index plus one, so index 0 loads p1.png.
			for (int i = 0; i < PIEZAS; i++) {
				texturas[i] = new BitmapTexture(getTextureManager(),
						new myOpener("p" + (i + 1) + ".png"));
				texturas[i].load();
				regiones[i] = TextureRegionFactory.extractFromTexture(texturas[i]);
			}

			ITexture fondotextura = new BitmapTexture(getTextureManager(),
					new myOpener("fondo_puzzle.jpg"));
			fondotextura.load();
			
			ITexture aceptartextura = new BitmapTexture(getTextureManager(),
					new myOpener("aceptar.png"));
			aceptartextura.load();
			
			ITexture conseguidoTextura = new BitmapTexture(getTextureManager(),
					new myOpener("conseguido.png"));
			conseguidoTextura.load();

			// Regions are extracted only after all three textures load; an IOException earlier
			// leaves all three null.
			regionFondo = TextureRegionFactory.extractFromTexture(fondotextura);
			regionConseguido = TextureRegionFactory.extractFromTexture(conseguidoTextura);
			regionAceptar = TextureRegionFactory.extractFromTexture(aceptartextura);

		} catch (final IOException e) {
			Debug.e(e);
		}

	}

	// -----------------------------------------------------------------------
	// Otros métodos
	// -----------------------------------------------------------------------

	public boolean comprobarCompleto() {
		// The loop stops at the first piece that is not anchored; for example, anchored states
		// true, false, true return false after index 1.
		boolean terminado = true;
		for (int i = 0; i < PIEZAS && terminado; i++)
			terminado = piezas[i].getAnclado();
		return terminado;
	}

	public void nivelCompletado() {
		Sonidos.reproducirSonido(this, R.raw.juego_pasado);
		
		// The button is built inside a Runnable run on the engine's update thread, where the scene
		// is changed and touched.
		runOnUpdateThread(new Runnable(){
			@Override
			public void run() {
				// A 200x200 sprite at (300,140) is centred on the 800x480 camera, because
				// 300+100=400 and 140+100=240.
				Sprite aceptar = new Sprite(300, 140, 200, 200, regionAceptar,getVertexBufferObjectManager()) {
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						// A tap is a down and an up: the story opens once, on the up.
						if(pSceneTouchEvent.getAction() != MotionEvent.ACTION_UP) return true;
						Intent i = new Intent(Juego4_juego.this, Cuento.class);
						// The accept button moves the story on to page 8, one page past the page
						// the back key opens.
						i.putExtra("pagina", 8);
						finish();
						startActivity(i);
						return true;
					}
				};
				// Over 0.2 s the button grows from scale 1.0 to 1.2 about its own centre.
				aceptar.registerEntityModifier(new ScaleAtModifier(0.2f, 1.0f, 1.2f, aceptar.getScaleCenterX(), aceptar.getScaleCenterY()));
				scene.attachChild(aceptar);
				scene.registerTouchArea(aceptar);
			}
		});
	}

	public void addEstrellas(float x, float y) {
		Sonidos.reproducirSonido(this, R.raw.pieza_de_puzzle);
		
		// The sprite is 100x50 with its top-left corner at (x, y); the modifier then doubles it
		// over 0.2 s about its centre.
		final Sprite conseguido = new Sprite(x, y, 100, 50, regionConseguido, getVertexBufferObjectManager());
		conseguido.registerEntityModifier(new ScaleAtModifier(0.2f, 1.0f, 2.0f, conseguido.getScaleCenterX(), conseguido.getScaleCenterY()));
		scene.attachChild(conseguido);
		scene.registerTouchArea(conseguido);
	}
	
	// -----------------------------------------------------------------------
	// Eventos onBackPressed
	// -----------------------------------------------------------------------
	
	@Override
	public void onBackPressed() {
	    // Back returns to story page 7 without completing the puzzle.
	    Intent i = new Intent(this, Cuento.class);
	    i.putExtra("pagina", 7);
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
