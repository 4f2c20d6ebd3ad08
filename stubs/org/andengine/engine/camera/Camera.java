package org.andengine.engine.camera;

/**
 * Stand-in for AndEngine's Camera: the game's coordinate space, width by height.
 */
public class Camera {
	private final float ancho, alto;

	public Camera(float x, float y, float ancho, float alto) {
		this.ancho = ancho;
		this.alto = alto;
	}

	public float getWidth() {
		return ancho;
	}

	public float getHeight() {
		return alto;
	}
}
