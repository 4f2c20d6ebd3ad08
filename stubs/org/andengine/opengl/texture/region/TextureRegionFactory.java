package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine's TextureRegionFactory: a region that covers the whole texture.
 */
public class TextureRegionFactory {
	public static ITextureRegion extractFromTexture(final ITexture textura) {
		return new ITextureRegion() {
			public float getWidth() {
				return textura.getWidth();
			}

			public float getHeight() {
				return textura.getHeight();
			}
		};
	}
}
