/*
 * Checks the story's pages on Cuento instances built at a chosen page. Pages turn by the button
 * and by a horizontal swipe, and the animation view shows mid-turn and is hidden afterwards. The
 * story leaves for the menu past either end and from the options menu, page 10 has its five-tap
 * counter, and the text size follows the screen class. A page counts as shown when the text reads
 * "Página n" and the background is the drawable pagN.
 */
package com.fenriria.trescerditos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * The story's pages: turning, leaving at either end, the wolf's page and the text size.
 */
public class CuentoTest extends PruebaBase {

	/**
	 * A swipe is only a down and an up at y 100, with no moves between. Going from 300 to 50
	 * (right to left) turns forward, and 50 to 300 turns back.
	 */
	private static void deslizar(Cuento c, float desde, float hasta) {
		View pagina = c.findViewById(R.id.pagina);
		tocar(pagina, MotionEvent.ACTION_DOWN, desde, 100);
		tocar(pagina, MotionEvent.ACTION_UP, hasta, 100);
		esperar(500);
	}

	private static void comprobarPagina(Cuento c, int n) {
		assertEquals("Página " + n, ((TextView) c.findViewById(R.id.texto)).getText().toString());
		assertEquals(c.getResources().getIdentifier("pag" + n, "drawable", c.getPackageName()),
				shadowOf(c.findViewById(R.id.pagina).getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, c.findViewById(R.id.animacion).getVisibility());
	}

	private static void comprobarMenu(Cuento c, int pag) {
		Intent i = siguiente(c);
		assertEquals(Menu_idiomas.class.getName(), i.getComponent().getClassName());
		assertEquals(pag, i.getIntExtra("pag", -1));
		assertEquals(true, c.isFinishing());
	}

	@Test
	public void pasarPaginasConElBotonYDeslizando() {
		Cuento c = cuento(4);
		comprobarPagina(c, 4);
		c.findViewById(R.id.siguiente).performClick();
		// At 200 into the turn the animation is visible. By 500 it is gone and the new page is
		// shown.
		esperar(200);
		assertEquals(View.VISIBLE, c.findViewById(R.id.animacion).getVisibility());
		esperar(300);
		comprobarPagina(c, 5);
		deslizar(c, 300, 50);
		comprobarPagina(c, 6);
		deslizar(c, 50, 300);
		comprobarPagina(c, 5);
		// Un deslizamiento de menos de un quinto del ancho no pasa la página.
		deslizar(c, 100, 150);
		comprobarPagina(c, 5);
	}

	@Test
	public void salirPorLosExtremosYPorElMenu() {
		Cuento ultima = cuento(23);
		// Past page 23 and back from page 1, the menu gets pag 1. From the options menu it gets
		// the current page, 9.
		ultima.findViewById(R.id.siguiente).performClick();
		comprobarMenu(ultima, 1);

		Cuento primera = cuento(1);
		deslizar(primera, 50, 300);
		comprobarMenu(primera, 1);

		Cuento c = cuento(9);
		c.onCreateOptionsMenu(new RoboMenu());
		comprobarMenu(c, 9);
	}

	@Test
	public void paginaDiezCincoSoplidosYElSextoPasaALaOnce() {
		Cuento c = cuento(10);
		int[] contadores = {R.id.cont1, R.id.cont2, R.id.cont3, R.id.cont4, R.id.cont5};
		for (int n = 0; n < 5; n++) {
			assertEquals(R.drawable.juego5_contador_off, imagen(c, contadores[n]));
			c.findViewById(R.id.boton).performClick();
			assertEquals(R.drawable.juego5_contador_on, imagen(c, contadores[n]));
		}
		comprobarPagina(c, 10);
		// The sixth tap, with all five counters lit, turns to page 11.
		c.findViewById(R.id.boton).performClick();
		esperar(500);
		comprobarPagina(c, 11);
	}

	@Test
	public void elTamanyoDelTextoSigueAlDeLaPantalla() {
		// Lado menor en dp: hasta 600 son 5", hasta 720 son 7", más son 10".
		int[][] casos = {{600, 5, 20}, {601, 7, 25}, {720, 7, 25}, {721, 10, 30}};
		for (int[] caso : casos) {
			// Only the width changes. The 1200 height keeps the width the smaller side, so 600/601
			// and 720/721 sit on either side of each threshold.
			RuntimeEnvironment.setQualifiers("w" + caso[0] + "dp-h1200dp");
			Cuento c = Robolectric.buildActivity(Cuento.class).setup().get();
			assertEquals(caso[1], Common.getPulgadas(c));
			assertEquals(caso[2], ((TextView) c.findViewById(R.id.texto)).getTextSize(), 0.01);
		}
	}
}
