/*
 * Runs the launch path as a user would. A tap on the Splash cover must start Cuento and finish
 * Splash. The Cuento built from that same intent must show page 1 with the swipe help visible.
 */
package com.fenriria.trescerditos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start, as a user runs it; the README's start command prints what it reaches.
 */
public class ArranqueTest extends PruebaBase {

	@Test
	public void splashAbreElCuentoEnLaPagina1ConLaAyuda() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		splash.findViewById(R.id.portada).performClick();
		Intent i = siguiente(splash);
		assertEquals(Cuento.class.getName(), i.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Building Cuento from the intent Splash produced, rather than a new one, checks that
		// Splash's intent without extras lands on page 1.
		Cuento cuento = Robolectric.buildActivity(Cuento.class, i).setup().get();
		// CuentoTest uses the same 500 wait after each page turn before reading the text.
		esperar(500);
		TextView texto = cuento.findViewById(R.id.texto);
		assertEquals("Página 1", texto.getText().toString());
		assertEquals(View.VISIBLE, cuento.findViewById(R.id.ayuda_desplazar).getVisibility());
		System.out.println("Pantalla: " + cuento.getClass().getSimpleName() + ", texto: " + texto.getText());
	}
}
