package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's SimpleBaseGameActivity, not the engine: no OpenGL, no render thread,
 * nothing is drawn. onCreate runs the game's three callbacks in order and shows a plain View that
 * hands its touches to the scene in camera coordinates.
 */
public abstract class SimpleBaseGameActivity extends Activity {
	protected Engine mEngine;
	private final VertexBufferObjectManager vbom = new VertexBufferObjectManager();
	private final TextureManager texturas = new TextureManager();

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EngineOptions opciones = onCreateEngineOptions();
		if (opciones.isFullscreen()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		mEngine = new Engine();
		onCreateResources();
		final Scene escena = onCreateScene();
		final Camera camara = opciones.getCamera();
		setContentView(new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent e) {
				// FillResolutionPolicy: la cámara se estira a toda la vista.
				escena.onSceneTouchEvent(new TouchEvent(e.getActionMasked(),
						e.getX() * camara.getWidth() / getWidth(),
						e.getY() * camara.getHeight() / getHeight()));
				return true;
			}
		});
	}

	/**
	 * With no update thread, the UI thread, which takes the touches, runs the task in its place.
	 */
	public void runOnUpdateThread(Runnable tarea) {
		runOnUiThread(tarea);
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return vbom;
	}

	public TextureManager getTextureManager() {
		return texturas;
	}
}
