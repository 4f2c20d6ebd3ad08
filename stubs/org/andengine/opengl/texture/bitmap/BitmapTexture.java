/*
 * Reads only the image's size and uploads nothing, unlike AndEngine's BitmapTexture, which loads
 * pixels into OpenGL.
 */
package org.andengine.opengl.texture.bitmap;

import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.util.adt.io.in.IInputStreamOpener;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for AndEngine's BitmapTexture: opens the image and reads its size; nothing is uploaded.
 */
public class BitmapTexture implements ITexture {
	private final int ancho, alto;

	public BitmapTexture(TextureManager texturas, IInputStreamOpener abridor) throws IOException {
		BitmapFactory.Options opciones = new BitmapFactory.Options();
		opciones.inJustDecodeBounds = true;
		InputStream entrada = abridor.open();
		try {
			BitmapFactory.decodeStream(entrada, null, opciones);
		} finally {
			entrada.close();
		}
		if (opciones.outWidth <= 0 || opciones.outHeight <= 0)
			throw new IOException("No es una imagen");
		ancho = opciones.outWidth;
		alto = opciones.outHeight;
	}

	public void load() {
	}

	public int getWidth() {
		return ancho;
	}

	public int getHeight() {
		return alto;
	}
}
