/*
 * Checks that each story page opens its games and that each game returns to the story. The story
 * must finish when it opens a game, and the game must finish when it sends the story back to a
 * page given in the "pagina" extra. The brick game's counting is also checked.
 */
package com.fenriria.trescerditos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The story's links to the games and back, and the brick game.
 */
public class JuegosTest extends PruebaBase {

	/** The story opens the game, which the story leaves for. */
	private static Activity abrir(Cuento c, int id, Class<? extends Activity> juego) {
		// Asserts that the story starts this game and finishes, then builds the game from that
		// very intent.
		c.findViewById(id).performClick();
		Intent i = siguiente(c);
		assertEquals(juego.getName(), i.getComponent().getClassName());
		assertTrue(c.isFinishing());
		return Robolectric.buildActivity(juego, i).setup().get();
	}

	/**
	 * Games return with the extra "pagina", not the "pag" the menu takes.
	 */
	static void vuelveA(Activity juego, int pagina) {
		Intent i = siguiente(juego);
		assertEquals(Cuento.class.getName(), i.getComponent().getClassName());
		assertEquals(pagina, i.getIntExtra("pagina", -1));
		assertTrue(juego.isFinishing());
	}

	@Test
	public void lasPaginasAbrenCadaJuegoYAtrasVuelveASuPagina() {
		int[] toques = {R.id.p5juego1_touch, R.id.p5juego2_touch, R.id.p5juego3_touch};
		Class<?>[] juegos = {Juego1_imagen.class, Juego2_juego.class, Juego3_juego.class};
		// Page 6 holds three games; back from each must return to page 6.
		for (int n = 0; n < 3; n++) {
			@SuppressWarnings("unchecked")
			Activity j = abrir(cuento(6), toques[n], (Class<? extends Activity>) juegos[n]);
			j.onBackPressed();
			vuelveA(j, 6);
		}
		Activity puzle = abrir(cuento(7), R.id.p7juego4, Juego4_juego.class);
		puzle.onBackPressed();
		vuelveA(puzle, 7);

		// The painting game opened from page 16 returns to page 15 on back, but to page 16 from
		// its own salir button.
		Activity pintar = abrir(cuento(16), R.id.cuadro, Juego6_imagen.class);
		pintar.onBackPressed();
		vuelveA(pintar, 15);
		pintar = abrir(cuento(16), R.id.cuadro, Juego6_imagen.class);
		pintar.findViewById(R.id.salir).performClick();
		vuelveA(pintar, 16);
	}

	@Test
	public void cadaLadrilloCuentaUnaVezYElQuintoMuestraContinuar() {
		Juego3_juego j = Robolectric.buildActivity(Juego3_juego.class).setup().get();
		int[] ladrillos = {R.id.ladrillo1, R.id.ladrillo2, R.id.ladrillo3, R.id.ladrillo4, R.id.ladrillo5};
		int[] contadores = {R.id.cont1, R.id.cont2, R.id.cont3, R.id.cont4, R.id.cont5};
		// Each brick is tapped twice, yet after brick n exactly counters 0..n are on, so a second
		// tap on the same brick adds nothing. continuar appears only at the fifth.
		for (int n = 0; n < 5; n++) {
			j.findViewById(ladrillos[n]).performClick();
			j.findViewById(ladrillos[n]).performClick();
			assertEquals(R.drawable.transparente, imagen(j, ladrillos[n]));
			for (int k = 0; k < 5; k++)
				assertEquals(k <= n ? R.drawable.juego3_cont_on : R.drawable.juego3_cont_off, imagen(j, contadores[k]));
			assertEquals(n == 4 ? View.VISIBLE : View.GONE, j.findViewById(R.id.continuar).getVisibility());
		}
		j.findViewById(R.id.continuar).performClick();
		vuelveA(j, 6);
	}
}
