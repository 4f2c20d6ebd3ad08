/*
 * Each test starts from Splash, then drives the app through Robolectric's main looper: esperar
 * moves the looper's clock forward so delayed posts run, while hasta sleeps for real so other
 * threads can finish and post their results. cuento opens a Cuento activity with the page number
 * as its "pagina" extra. The other helpers read the resource an ImageView's drawable came from,
 * send a touch, or read a private field by reflection.
 */
package com.fenriria.trescerditos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: a Spanish device, the app's launch screen first, as the app runs, and
 * small steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public abstract class PruebaBase {

	@Before
	public void arrancar() {
		Robolectric.buildActivity(Splash.class).setup();
	}

	static void esperar(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Waits for what a loader thread posts to the UI thread. */
	static void hasta(BooleanSupplier condicion) throws InterruptedException {
		// Up to 300 rounds of 10 ms, about three seconds, draining the looper each round; the last
		// check fails the test if the condition never held.
		for (int i = 0; i < 300 && !condicion.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condicion.getAsBoolean());
	}

	static Intent siguiente(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static Cuento cuento(int pagina) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Cuento.class).putExtra("pagina", pagina);
		Cuento c = Robolectric.buildActivity(Cuento.class, i).setup().get();
		// Advances the looper by 500 ms so work delayed during setup runs before the test looks at
		// the page.
		esperar(500);
		return c;
	}

	static int imagen(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static void tocar(View v, int accion, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, 0, accion, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	static Object campo(Object o, String nombre) throws Exception {
		Field f = o.getClass().getDeclaredField(nombre);
		f.setAccessible(true);
		return f.get(o);
	}
}
