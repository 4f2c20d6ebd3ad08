/*
 * Tests the ad-removing purchase against a fake billing service bound through Robolectric. Before
 * each test, Common.base64EncodedPublicKey is swapped for a freshly generated RSA key, and it is
 * restored afterwards because the field is static and later tests share it. Data signed with
 * `claves` must be accepted and data signed with `otras` rejected, so each test shows both
 * outcomes. The three cases are: no service, purchases the service already reports, and a purchase
 * flow completed through onActivityResult.
 */
package com.fenriria.trescerditos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.android.vending.billing.IInAppBillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;

/**
 * The purchase that removes the ads, against a billing service that the test hands in, signed
 * with the test's own key.
 */
public class CompraTest extends PruebaBase {
	/**
	 * The same string is both signed and sent. verificar hashes its exact UTF-8 bytes, and its
	 * productId becomes the Purchase sku "pro".
	 */
	private static final String PRO = "{\"productId\":\"pro\",\"purchaseToken\":\"t1\"}";
	private String claveDeLaApp;
	private KeyPair claves;
	private KeyPair otras;

	/**
	 * Only the calls IabHelper makes are given bodies. No Bundle here sets RESPONSE_CODE, so
	 * getInt returns 0, which IabHelper reads as success. getPurchases also returns no
	 * continuation token, so one page ends the loop.
	 */
	static class Servicio extends IInAppBillingService.Stub {
		final ArrayList<String> datos = new ArrayList<String>();
		final ArrayList<String> firmas = new ArrayList<String>();

		public int isBillingSupported(int version, String paquete, String tipo) {
			return 0;
		}

		public Bundle getBuyIntent(int version, String paquete, String sku, String tipo, String extra) {
			Bundle b = new Bundle();
			// The PendingIntent only has to be sendable by startIntentSenderForResult. Its empty
			// intent is what the test later finds as the Play screen.
			b.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
					new Intent(), PendingIntent.FLAG_IMMUTABLE));
			return b;
		}

		public Bundle getPurchases(int version, String paquete, String tipo, String continuacion) {
			Bundle b = new Bundle();
			b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", datos);
			b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", firmas);
			return b;
		}
	}

	@Before
	public void clavesDeLaPrueba() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		claves = g.generateKeyPair();
		otras = g.generateKeyPair();
		claveDeLaApp = Common.base64EncodedPublicKey;
		Common.base64EncodedPublicKey = Base64.encodeToString(claves.getPublic().getEncoded(), Base64.NO_WRAP);
	}

	@After
	public void devolverLaClave() {
		Common.base64EncodedPublicKey = claveDeLaApp;
	}

	/**
	 * Matches IabHelper.verificar: SHA1withRSA over the UTF-8 bytes, with the signature in base64.
	 */
	private static String firmar(KeyPair k, String datos) throws Exception {
		Signature s = Signature.getInstance("SHA1withRSA");
		s.initSign(k.getPrivate());
		s.update(datos.getBytes("UTF-8"));
		return Base64.encodeToString(s.sign(), Base64.NO_WRAP);
	}

	/**
	 * Makes the bind intent resolvable, so startSetup's queryIntentServices check passes, and
	 * routes the bind to a new Servicio whose lists the caller fills.
	 */
	private static Servicio instalar() {
		Application app = RuntimeEnvironment.getApplication();
		Intent i = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.android.vending";
		info.serviceInfo.name = "Facturacion";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(i, info);
		Servicio s = new Servicio();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(i,
				new ComponentName("com.android.vending", "Facturacion"), s);
		return s;
	}

	private static boolean pro(Activity a) {
		return a.getSharedPreferences("preferencias", 0).getBoolean("pro", false);
	}

	@Test
	public void sinServicioDeFacturacionNoSeCompraYQuedanLosAnuncios() throws Exception {
		Menu_idiomas m = MenuTest.menu(1);
		m.findViewById(R.id.no_publi).performClick();
		assertEquals("Error purchasing.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, m.findViewById(R.id.no_publi).getVisibility());
		assertFalse(pro(m));
		assertEquals(2, MenuTest.raiz(m).getChildCount());
	}

	@Test
	public void unProYaCompradoQuitaElBotonYLosAnunciosSiLaFirmaEsBuena() throws Exception {
		// First round: the purchase is signed with the wrong key, so consultarCompras drops it and
		// the inventory lacks "pro".
		Servicio malo = instalar();
		malo.datos.add(PRO);
		malo.firmas.add(firmar(otras, PRO));
		// La consulta acabada sin "pro" deja premium en false.
		Common.premium = true;
		Menu_idiomas m = MenuTest.menu(1);
		hasta(() -> !Common.premium);
		assertEquals(View.VISIBLE, m.findViewById(R.id.no_publi).getVisibility());
		assertFalse(pro(m));

		// Second round with a valid signature: the verified purchase hides no_publi and stores
		// pro, and the story then adds no interstitial.
		Servicio bueno = instalar();
		bueno.datos.add(PRO);
		bueno.firmas.add(firmar(claves, PRO));
		Menu_idiomas conPro = MenuTest.menu(1);
		hasta(() -> conPro.findViewById(R.id.no_publi).getVisibility() == View.GONE);
		assertTrue(pro(conPro));
		assertEquals(1, MenuTest.raiz(cuento(6)).getChildCount());
	}

	@Test
	public void unaCompraCompletaGuardaProYRelanzaSplashSoloConFirmaBuena() throws Exception {
		instalar();
		Menu_idiomas m = MenuTest.menu(1);
		Intent[] respuestas = new Intent[2];
		// Round 0 is signed with `otras` and must be rejected. Round 1 is signed with `claves` and
		// must be accepted.
		KeyPair[] firmantes = {otras, claves};
		for (int n = 0; n < 2; n++) {
			m.findViewById(R.id.no_publi).performClick();
			// The result below must carry this same request code, 10023, or handleActivityResult
			// ignores it.
			assertEquals(10023, shadowOf(m).getLastIntentSenderRequest().requestCode);
			// Consuming the Play screen's intent here means a later siguiente sees only what the
			// result itself starts.
			siguiente(m); // la pantalla de compra de Play
			respuestas[n] = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", PRO)
					.putExtra("INAPP_DATA_SIGNATURE", firmar(firmantes[n], PRO));
			// In round 0, verificar fails and the code becomes IABHELPER_VERIFICATION_FAILED, so
			// nothing is saved and nothing new starts.
			shadowOf(m).callOnActivityResult(10023, Activity.RESULT_OK, respuestas[n]);
			if (n == 0) {
				assertFalse(pro(m));
				assertEquals(View.VISIBLE, m.findViewById(R.id.no_publi).getVisibility());
				assertNull(siguiente(m));
			}
		}
		assertTrue(pro(m));
		assertEquals(View.GONE, m.findViewById(R.id.no_publi).getVisibility());
		// After the verified purchase, the menu restarts Splash with FLAG_ACTIVITY_CLEAR_TOP.
		Intent i = siguiente(m);
		assertEquals(Splash.class.getName(), i.getComponent().getClassName());
		assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
