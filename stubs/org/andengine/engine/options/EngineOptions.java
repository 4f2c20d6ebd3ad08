package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

/**
 * Stand-in for AndEngine's EngineOptions: whether the game is full screen, and its camera.
 */
public class EngineOptions {
	private final boolean pantallaCompleta;
	private final Camera camara;

	public EngineOptions(boolean pantallaCompleta, ScreenOrientation orientacion,
			FillResolutionPolicy politica, Camera camara) {
		this.pantallaCompleta = pantallaCompleta;
		this.camara = camara;
	}

	public boolean isFullscreen() {
		return pantallaCompleta;
	}

	public Camera getCamera() {
		return camara;
	}
}
