/*
 * Checks the two painting games by rendering their canvas view, the first child of contenido, to a
 * bitmap and reading pixels. The colouring game must show continuar only after most of the canvas
 * is covered. The free painting game must apply the chosen colour, the magic brush, the eraser,
 * undo and clear, and its guardar must write a file under the app's folder in external storage.
 */
package com.fenriria.trescerditos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;

/**
 * The two games that paint, read by their pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PintarTest extends PruebaBase {

	private static View lienzo(android.app.Activity a) {
		return ((LinearLayout) a.findViewById(R.id.contenido)).getChildAt(0);
	}

	/**
	 * A stroke is a down at the first pair, a move to each later pair and an up at the last pair,
	 * with short waits around the up.
	 */
	private static void trazo(View v, float... puntos) {
		tocar(v, MotionEvent.ACTION_DOWN, puntos[0], puntos[1]);
		for (int i = 2; i < puntos.length; i += 2)
			tocar(v, MotionEvent.ACTION_MOVE, puntos[i], puntos[i + 1]);
		esperar(10);
		tocar(v, MotionEvent.ACTION_UP, puntos[puntos.length - 2], puntos[puntos.length - 1]);
		esperar(10);
	}

	private static int pixel(View v, int x, int y) {
		// The whole view is drawn into a fresh ARGB_8888 bitmap each time, so a pixel reflects
		// only what the view draws now.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b.getPixel(x, y);
	}

	@Test
	public void colorearMasDelSetentaYCincoPorCientoMuestraContinuar() {
		Juego1_imagen j = Robolectric.buildActivity(Juego1_imagen.class).setup().get();
		View v = lienzo(j);
		// A single line along the top edge is too little to show continuar.
		trazo(v, 0, 0, 300, 0);
		assertEquals(View.GONE, j.findViewById(R.id.continuar).getVisibility());

		// Two points per row, one row every 20 down to the height, alternating direction. With a
		// height of 100, that gives 100/20+1 = 6 rows and 24 floats, with row 0 running 0→width
		// and row 1 running width→0.
		float[] zigzag = new float[2 * 2 * (v.getHeight() / 20 + 1)];
		for (int f = 0, y = 0; y <= v.getHeight(); f += 4, y += 20) {
			zigzag[f] = (f / 4) % 2 == 0 ? 0 : v.getWidth();
			zigzag[f + 1] = y;
			zigzag[f + 2] = v.getWidth() - zigzag[f];
			zigzag[f + 3] = y;
		}
		trazo(v, zigzag);
		assertEquals(View.VISIBLE, j.findViewById(R.id.continuar).getVisibility());
		j.findViewById(R.id.continuar).performClick();
		JuegosTest.vuelveA(j, 6);
	}

	@Test
	public void pintarBorrarDeshacerVaciarYGuardar() throws Exception {
		Juego6_imagen j = Robolectric.buildActivity(Juego6_imagen.class).setup().get();
		View v = lienzo(j);
		j.findViewById(R.id.rojo).performClick();
		assertEquals(R.drawable.comun_rojo2, imagen(j, R.id.rojo));
		trazo(v, 10, 15, 60, 15);
		// The red stroke at y 15 passes through x 35 in opaque red.
		assertEquals(0xFFFF0000, pixel(v, 35, 15));

		// The magic brush deselects red, which returns to its plain drawable, and paints its own
		// colour.
		j.findViewById(R.id.magico).performClick();
		assertEquals(R.drawable.comun_rojo, imagen(j, R.id.rojo));
		trazo(v, 10, 40, 60, 40);
		assertEquals(0xFF00CED1, pixel(v, 35, 40));

		j.findViewById(R.id.borrar).performClick();
		// The eraser paints white over the red stroke, and undo removes only that eraser stroke,
		// so red shows again.
		trazo(v, 10, 15, 60, 15);
		assertEquals(0xFFFFFFFF, pixel(v, 35, 15));
		j.findViewById(R.id.deshacer).performClick();
		assertEquals(0xFFFF0000, pixel(v, 35, 15));

		// The bin clears both strokes back to white.
		j.findViewById(R.id.papelera).performClick();
		assertEquals(0xFFFFFFFF, pixel(v, 35, 15));
		assertEquals(0xFFFFFFFF, pixel(v, 35, 40));

		// guardar returns a file name under the app-name folder of external storage, and the test
		// checks that the file's first two bytes are 0xFF and 0xD8.
		String nombre = ((Juego6_drawView) v).guardar(90, false);
		File foto = new File(Environment.getExternalStorageDirectory(), j.getString(R.string.app_name) + "/" + nombre);
		try (FileInputStream entrada = new FileInputStream(foto)) {
			assertTrue(entrada.read() == 0xFF && entrada.read() == 0xD8);
		}
	}
}
