/*
 * Checks Menu_idiomas and the overlays that the menu and the story add to the content frame. Child
 * 0 of android.R.id.content is the screen's own layout, and an interstitial or promo is an added
 * child 1 that a tap removes. The tests also cover the language buttons, the sound toggle kept in
 * "conf_tres_cerditos", routing of the banner to a custom network, and the absence of every
 * overlay once "pro" is stored.
 */
package com.fenriria.trescerditos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravia.ads.IntelectAdsNetwork;
import com.selravia.ads.SelraviaAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The menu: languages, sound, and the ads it and the story show.
 */
public class MenuTest extends PruebaBase {

	/**
	 * The menu takes the page to return to in the extra "pag".
	 */
	static Menu_idiomas menu(int pag) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Menu_idiomas.class).putExtra("pag", pag);
		return Robolectric.buildActivity(Menu_idiomas.class, i).setup().get();
	}

	static FrameLayout raiz(Activity a) {
		return a.findViewById(android.R.id.content);
	}

	/** The in-house interstitial shows over the screen, and a tap closes it. */
	static void anuncioQueSeCierra(Activity a) throws InterruptedException {
		FrameLayout raiz = raiz(a);
		assertEquals(2, raiz.getChildCount());
		final ImageView anuncio = (ImageView) raiz.getChildAt(1);
		hasta(() -> anuncio.hasOnClickListeners());
		assertEquals(a.getResources().getDisplayMetrics().widthPixels, anuncio.getLayoutParams().width);
		anuncio.performClick();
		assertEquals(1, raiz.getChildCount());
	}

	@Test
	public void cadaIdiomaReabreLaMismaPaginaYAtrasVuelveAElla() {
		int[] botones = {R.id.lang_es, R.id.lang_en, R.id.lang_de};
		String[] textos = {"Página 5", "Page 5", "Seite 5"};
		// Each language reopens Cuento at the same page, 5, with the page text in that language.
		for (int n = 0; n < 3; n++) {
			Menu_idiomas m = menu(5);
			m.findViewById(botones[n]).performClick();
			Intent i = siguiente(m);
			assertEquals(Cuento.class.getName(), i.getComponent().getClassName());
			Cuento c = Robolectric.buildActivity(Cuento.class, i).setup().get();
			esperar(500);
			assertEquals(textos[n], ((TextView) c.findViewById(R.id.texto)).getText().toString());
		}
		Menu_idiomas m = menu(5);
		// Back from the menu returns to the story with "pagina" 5.
		m.onBackPressed();
		Intent i = siguiente(m);
		assertEquals(Cuento.class.getName(), i.getComponent().getClassName());
		assertEquals(5, i.getIntExtra("pagina", -1));
	}

	@Test
	public void elBotonDeSonidoLoApagaYLoEnciende() {
		// Gives every media source a 1000 duration and no preparation delay, so the shadow player
		// can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Menu_idiomas m = menu(1);
		Sonidos.reproducirSonidoBucle(m, R.raw.musica_juegos);
		MediaPlayer musica = Sonidos.mPlayerBucle;
		assertTrue(musica.isPlaying());

		// Turning sound off stores audio=false, ends the current player, and makes later
		// reproducirSonidoBucle calls leave mPlayerBucle as it is.
		m.findViewById(R.id.sound).performClick();
		assertEquals(R.drawable.conf_audo_off, imagen(m, R.id.sound));
		assertFalse(m.getSharedPreferences("conf_tres_cerditos", 0).getBoolean("audio", true));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(musica).getState());
		Sonidos.reproducirSonidoBucle(m, R.raw.musica_juegos);
		assertSame(musica, Sonidos.mPlayerBucle);
		// Apagado se recuerda al volver al menú.
		assertEquals(R.drawable.conf_audo_off, imagen(menu(1), R.id.sound));

		// Turning sound back on does not itself start a player. The next reproducirSonidoBucle
		// call creates a new instance.
		m.findViewById(R.id.sound).performClick();
		assertEquals(R.drawable.conf_audo_on, imagen(m, R.id.sound));
		assertTrue(m.getSharedPreferences("conf_tres_cerditos", 0).getBoolean("audio", false));
		assertSame(musica, Sonidos.mPlayerBucle);
		Sonidos.reproducirSonidoBucle(m, R.raw.musica_juegos);
		assertNotSame(musica, Sonidos.mPlayerBucle);
	}

	@Test
	public void anunciosSinProYNingunoConPro() throws Exception {
		anuncioQueSeCierra(menu(1));
		Activity a = cuento(6);
		anuncioQueSeCierra(a);
		// cargarMasApps adds a match_parent overlay rather than a screen-wide fixed width, and it
		// also closes on a tap.
		Common.cargarMasApps(a);
		FrameLayout raiz = raiz(a);
		hasta(() -> raiz.getChildCount() == 2);
		assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, raiz.getChildAt(1).getLayoutParams().width);
		raiz.getChildAt(1).performClick();
		assertEquals(1, raiz.getChildCount());

		Common.cargarAppDay(a);
		anuncioQueSeCierra(a);

		// Con una red propia, el banner se le pide a ella.
		final List<Activity> banners = new ArrayList<Activity>();
		SelraviaAds.inicializar(a, new IntelectAdsNetwork() {
			public void cargarBanner(Activity activity) {
				banners.add(activity);
			}
		});
		SelraviaAds.cargarBannerAdmob(a, null);
		// red is static, so it is cleared before the assertion can fail, keeping the custom
		// network out of later tests.
		SelraviaAds.red = null;
		assertEquals(Arrays.asList(a), banners);

		// With pro stored, neither the menu nor the story adds an overlay, and no_publi is hidden.
		a.getSharedPreferences("preferencias", 0).edit().putBoolean("pro", true).commit();
		Menu_idiomas m = menu(1);
		assertEquals(1, raiz(m).getChildCount());
		assertEquals(View.GONE, m.findViewById(R.id.no_publi).getVisibility());
		assertEquals(1, raiz(cuento(6)).getChildCount());
	}
}
