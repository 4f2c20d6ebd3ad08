/*
 * Keeps only an axis-aligned rectangle and draws nothing, unlike AndEngine's Sprite, which renders
 * its texture region and runs registered modifiers each frame.
 */
package org.andengine.entity.sprite;

import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Sprite: a rectangle in camera coordinates that can be touched; nothing
 * is drawn and modifiers are not run.
 */
public class Sprite {
	private volatile float x, y, ancho, alto;

	public Sprite(float x, float y, float ancho, float alto, ITextureRegion region,
			VertexBufferObjectManager vbom) {
		this.x = x;
		this.y = y;
		this.ancho = ancho;
		this.alto = alto;
	}

	public Sprite(float x, float y, ITextureRegion region, VertexBufferObjectManager vbom) {
		this(x, y, region.getWidth(), region.getHeight(), region, vbom);
	}

	public boolean onAreaTouched(TouchEvent evento, float localX, float localY) {
		return false;
	}

	public boolean contains(float px, float py) {
		return px >= x && px < x + ancho && py >= y && py < y + alto;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setWidth(float ancho) {
		this.ancho = ancho;
	}

	public void setHeight(float alto) {
		this.alto = alto;
	}

	public void registerEntityModifier(ScaleAtModifier modificador) {
	}

	public float getScaleCenterX() {
		return ancho / 2;
	}

	public float getScaleCenterY() {
		return alto / 2;
	}
}
