package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's ITexture: an image of a known size.
 */
public interface ITexture {
	void load();

	int getWidth();

	int getHeight();
}
