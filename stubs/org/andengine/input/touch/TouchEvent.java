package org.andengine.input.touch;

/**
 * Stand-in for AndEngine's TouchEvent: a MotionEvent action at a point in camera coordinates.
 */
public class TouchEvent {
	private final int accion;
	private final float x, y;

	public TouchEvent(int accion, float x, float y) {
		this.accion = accion;
		this.x = x;
		this.y = y;
	}

	public int getAction() {
		return accion;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
