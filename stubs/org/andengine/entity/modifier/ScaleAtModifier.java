package org.andengine.entity.modifier;

/**
 * Stand-in for AndEngine's ScaleAtModifier: a scale tween, kept and not run (nothing is drawn).
 */
public class ScaleAtModifier {
	public ScaleAtModifier(float duracion, float desde, float hasta, float centroX, float centroY) {
	}
}
