package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's ITextureRegion: the part of a texture a sprite shows, by its size.
 */
public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
