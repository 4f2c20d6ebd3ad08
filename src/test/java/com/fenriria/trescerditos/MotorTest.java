/*
 * Drives the two engine games through the engine's view, child 0 of the content frame, on an
 * 800x480 screen. Touches are given in view pixels, and game state is read back through campo by
 * field name. The log game must score five, swap its score icons, ignore further taps and return
 * to page 6. It must also stop its loop thread on back. The puzzle must snap pieces only within 80
 * and return to page 8 once all three are placed.
 */
package com.fenriria.trescerditos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The two games on the engine, touched through their view on an 800x480 screen.
 */
@Config(qualifiers = "+w800dp-h480dp")
public class MotorTest extends PruebaBase {

	private static View vista(Activity a) {
		return MenuTest.raiz(a).getChildAt(0);
	}

	/** A tap at a point of the camera, which the view stretches to its size. */
	private static void tocarEn(View v, float camaraX, float camaraY, float ancho, float alto) {
		// Scales a camera point to view pixels. For example, camera (700, 190) with a 960x400
		// camera on the 800x480 view becomes x = 700*800/960 ≈ 583.3 and y = 190*480/400 = 228.
		float x = camaraX * v.getWidth() / ancho, y = camaraY * v.getHeight() / alto;
		tocar(v, MotionEvent.ACTION_DOWN, x, y);
		tocar(v, MotionEvent.ACTION_UP, x, y);
	}

	private static void tocarTronco(View v, Sprite tronco) {
		// The tap lands 45 camera units right and below the log's corner, inside the sprite.
		tocarEn(v, tronco.getX() + 45, tronco.getY() + 45, 960, 400);
	}

	@Test
	public void cincoTroncosEncienedenCincoIconosYAceptarVuelveALaPagina6() throws Exception {
		Juego2_juego j = Robolectric.buildActivity(Juego2_juego.class).setup().get();
		View v = vista(j);
		Sprite[] troncos = (Sprite[]) campo(j, "troncos");
		// El bucle mueve los troncos solo en el hilo que recibe los toques.
		j.addTronco();
		Sprite primero = troncos[0];
		float y = primero.getY();
		// The log has not moved after 200; hasta then waits until it does.
		Thread.sleep(200);
		assertEquals(y, primero.getY(), 0);
		hasta(() -> primero.getY() > y);
		for (int n = 0; n < 4; n++) {
			j.addTronco();
			// The first non-null slot is the log just added, which is then tapped.
			Sprite tronco = troncos[0] != null ? troncos[0] : troncos[1] != null ? troncos[1] : troncos[2];
			tocarTronco(v, tronco);
			assertEquals(n + 1, campo(j, "puntos"));
		}
		j.addTronco();
		j.addTronco();
		j.addTronco();
		// These two logs stay on screen while the fifth point is scored on the third.
		Sprite[] otros = {troncos[0], troncos[1]};
		tocarTronco(v, troncos[2]);
		assertEquals(5, campo(j, "puntos"));

		Scene escena = (Scene) campo(j, "scene");
		List<Sprite> hijos = new ArrayList<Sprite>();
		for (int i = 0; i < escena.getChildCount(); i++)
			hijos.add(escena.getChildByIndex(i));
		// After five points, every puzzle2 icon is in the scene and no plain puntuacion icon is.
		// The two remaining logs are gone, and tapping where they were leaves the score at 5.
		assertTrue(hijos.containsAll(Arrays.asList((Sprite[]) campo(j, "puntuacion2"))));
		for (Sprite apagado : (Sprite[]) campo(j, "puntuacion"))
			assertFalse(hijos.contains(apagado));
		for (Sprite tronco : otros) {
			assertFalse(hijos.contains(tronco));
			tocarTronco(v, tronco);
		}
		assertEquals(5, campo(j, "puntos"));

		// Camera point (700, 190) is the accept button. It returns to page 6 and starts nothing
		// else.
		tocarEn(v, 700, 190, 960, 400);
		JuegosTest.vuelveA(j, 6);
		assertNull(siguiente(j));
	}

	@Test
	public void atrasDetieneElBucleDelJuego() throws Exception {
		Juego2_juego j = Robolectric.buildActivity(Juego2_juego.class).setup().get();
		// Back must end the game's loop thread within a second.
		Thread bucle = (Thread) campo(j, "bucle");
		j.onBackPressed();
		bucle.join(1000);
		assertFalse(bucle.isAlive());
	}

	/** Drags a piece by a point 10 in from its corner so that its corner lands at (x, y). */
	private static void arrastrar(View v, Pieza p, float x, float y) {
		tocar(v, MotionEvent.ACTION_DOWN, p.getX() + 10, p.getY() + 10);
		tocar(v, MotionEvent.ACTION_MOVE, x + 10, y + 10);
		tocar(v, MotionEvent.ACTION_UP, x + 10, y + 10);
	}

	@Test
	public void unaPiezaAMenosDe80EncajaA80NoYLasTresMuestranAceptar() throws Exception {
		Juego4_juego j = Robolectric.buildActivity(Juego4_juego.class).setup().get();
		View v = vista(j);
		// The view matches the screen exactly, so touch coordinates equal piece coordinates and no
		// scaling is needed.
		assertEquals(800, v.getWidth());
		assertEquals(480, v.getHeight());
		Pieza[] piezas = (Pieza[]) campo(j, "piezas");
		// Each piece's target corner. Piece 1 is offset along y, the others along x. An offset of
		// 80 leaves a piece loose, while 79 anchors it exactly on the target.
		float[][] finales = {{-5, -5}, {570, 125}, {430, 156}};
		for (int n = 0; n < 3; n++) {
			float fx = finales[n][0], fy = finales[n][1];
			arrastrar(v, piezas[n], n == 1 ? fx : fx + 80, n == 1 ? fy + 80 : fy);
			assertFalse(piezas[n].getAnclado());
			arrastrar(v, piezas[n], n == 1 ? fx : fx + 79, n == 1 ? fy + 79 : fy);
			assertTrue(piezas[n].getAnclado());
			assertEquals(fx, piezas[n].getX(), 0);
			assertEquals(fy, piezas[n].getY(), 0);
		}
		// A tap at the centre, once all three are anchored, returns to page 8 and starts nothing
		// else.
		tocarEn(v, 400, 240, 800, 480);
		JuegosTest.vuelveA(j, 8);
		assertNull(siguiente(j));
	}
}
