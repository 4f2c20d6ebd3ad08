/*
 * Wraps Play's in-app billing service. startSetup binds to the service through the application
 * context and records whether billing is supported. After that, queryInventoryAsync and
 * launchPurchaseFlow call the bound interface. A caller gets purchases in one of two ways: as an
 * Inventory built on a worker thread, or, for a new purchase, through the activity result that the
 * caller passes on to handleActivityResult. On both paths, each purchase JSON and its signature go
 * through verificar. Every outcome is wrapped in an IabResult holding either a service code or one
 * of the two negative helper codes.
 */
package com.fenriria.trescerditos.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Talks to Google Play's in-app billing service (v3). Only purchases whose signature verifies
 * against the app's public key are taken.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int IABHELPER_ERROR = -1000;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;

	private static final int VERSION_API = 3;
	private static final String TIPO = "inapp";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	private final Context contexto;
	private final String clavePublica;
	private IInAppBillingService servicio;
	/**
	 * Set only in onServiceConnected, and true only when isBillingSupported answered 0.
	 * launchPurchaseFlow refuses to start while it is false.
	 */
	private boolean configurado = false;
	/**
	 * The request code of the flow in progress. handleActivityResult ignores results carrying any
	 * other code.
	 */
	private int codigoPeticion;
	/**
	 * Non-null only between a successful launchPurchaseFlow and the matching handleActivityResult,
	 * which clears it before calling back, so each flow reports once.
	 */
	private OnIabPurchaseFinishedListener oyenteCompra;

	public IabHelper(Context contexto, String base64PublicKey) {
		// The application context is kept so that the binding made in startSetup is not tied to
		// the activity that built the helper.
		this.contexto = contexto.getApplicationContext();
		clavePublica = base64PublicKey;
	}

	public void startSetup(final OnIabSetupFinishedListener oyente) {
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// If nothing resolves the bind intent, the listener is called synchronously with code 3
		// and no bind is attempted. configurado then stays false.
		if (contexto.getPackageManager().queryIntentServices(intent, 0).isEmpty()) {
			oyente.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE));
			return;
		}
		contexto.bindService(intent, new ServiceConnection() {
			public void onServiceConnected(ComponentName nombre, IBinder binder) {
				servicio = IInAppBillingService.Stub.asInterface(binder);
				int respuesta;
				try {
					// A RemoteException here is reported as IABHELPER_ERROR, so setup still
					// finishes, just with a failure result.
					respuesta = servicio.isBillingSupported(VERSION_API, contexto.getPackageName(), TIPO);
				} catch (RemoteException e) {
					respuesta = IABHELPER_ERROR;
				}
				configurado = respuesta == BILLING_RESPONSE_RESULT_OK;
				oyente.onIabSetupFinished(new IabResult(respuesta));
			}

			public void onServiceDisconnected(ComponentName nombre) {
				servicio = null;
			}
		}, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Asks for the owned purchases off the UI thread and reports on the thread that called it.
	 */
	public void queryInventoryAsync(final QueryInventoryFinishedListener oyente) {
		// The no-argument Handler binds to the calling thread's Looper. That thread must have one,
		// and it is the thread where the listener later runs.
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			public void run() {
				final Inventory inventario = new Inventory();
				// The query runs on the new thread. Only the listener call is posted back.
				final IabResult resultado = consultarCompras(inventario);
				handler.post(new Runnable() {
					public void run() {
						oyente.onQueryInventoryFinished(resultado, inventario);
					}
				});
			}
		}).start();
	}

	private IabResult consultarCompras(Inventory inventario) {
		// The null token asks for the first page. Each later page is requested with the token the
		// previous page returned, until no token comes back.
		String continuacion = null;
		try {
			do {
				Bundle respuesta = servicio.getPurchases(VERSION_API, contexto.getPackageName(), TIPO, continuacion);
				int codigo = respuesta.getInt("RESPONSE_CODE");
				// A non-zero code on any page abandons the query. Purchases added from earlier
				// pages stay in the inventory, but the result is a failure.
				if (codigo != BILLING_RESPONSE_RESULT_OK)
					return new IabResult(codigo);
				ArrayList<String> datos = respuesta.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> firmas = respuesta.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				// The data and signature lists are paired by index. An entry that fails
				// verification is skipped without affecting the result code. A repeated productId
				// overwrites the earlier entry in Inventory's map.
				for (int i = 0; i < datos.size(); i++) {
					if (verificar(datos.get(i), firmas.get(i)))
						inventario.agregar(new Purchase(datos.get(i)));
				}
				continuacion = respuesta.getString("INAPP_CONTINUATION_TOKEN");
			} while (continuacion != null);
		} catch (Exception e) {
			// Any exception ends the query with IABHELPER_ERROR: a RemoteException, a missing
			// list, an unbound service or bad JSON.
			return new IabResult(IABHELPER_ERROR);
		}
		return new IabResult(BILLING_RESPONSE_RESULT_OK);
	}

	/**
	 * The answer comes back to the activity's onActivityResult, which hands it to
	 * handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener oyente, String extraData) {
		if (!configurado)
			throw new IllegalStateException("IAB helper is not set up.");
		try {
			// getBuyIntent runs synchronously. A non-zero code goes straight to the listener with
			// no purchase, and the flow state is left untouched.
			Bundle respuesta = servicio.getBuyIntent(VERSION_API, contexto.getPackageName(), sku, TIPO, extraData);
			int codigo = respuesta.getInt("RESPONSE_CODE");
			if (codigo != BILLING_RESPONSE_RESULT_OK) {
				oyente.onIabPurchaseFinished(new IabResult(codigo), null);
				return;
			}
			PendingIntent compra = respuesta.getParcelable("BUY_INTENT");
			// The request code and listener are stored before the purchase screen starts, so that
			// a result arriving through onActivityResult can be matched.
			codigoPeticion = requestCode;
			oyenteCompra = oyente;
			act.startIntentSenderForResult(compra.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (RemoteException | IntentSender.SendIntentException e) {
			// If the request or the send fails, the listener gets IABHELPER_ERROR. In the
			// send-failure case, the flow state set just above stays in place.
			oyente.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR), null);
		}
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// A false return tells the activity that the result belongs to some other request.
		if (oyenteCompra == null || requestCode != codigoPeticion)
			return false;
		OnIabPurchaseFinishedListener oyente = oyenteCompra;
		oyenteCompra = null;
		int codigo = IABHELPER_ERROR;
		Purchase compra = null;
		// A cancelled result or missing data leaves the code at IABHELPER_ERROR. A missing
		// RESPONSE_CODE extra counts as 0.
		if (data != null && resultCode == Activity.RESULT_OK) {
			codigo = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
			String datos = data.getStringExtra("INAPP_PURCHASE_DATA");
			if (codigo == BILLING_RESPONSE_RESULT_OK) {
				// Once the service reports success, the default becomes VERIFICATION_FAILED. Only
				// a valid signature followed by JSON that parses lifts it back to 0 and yields a
				// Purchase.
				codigo = IABHELPER_VERIFICATION_FAILED;
				try {
					if (verificar(datos, data.getStringExtra("INAPP_DATA_SIGNATURE"))) {
						compra = new Purchase(datos);
						codigo = BILLING_RESPONSE_RESULT_OK;
					}
				} catch (JSONException e) {
				}
			}
		}
		oyente.onIabPurchaseFinished(new IabResult(codigo), compra);
		return true;
	}

	/**
	 * SHA1withRSA over the purchase JSON, against the X.509 public key in base64.
	 */
	private boolean verificar(String datos, String firma) {
		// The key is decoded from base64 again on every call. Any exception counts as a failed
		// check: a malformed key, a null signature or bad base64 all make this return false.
		try {
			PublicKey clave = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(clavePublica, Base64.DEFAULT)));
			Signature verificador = Signature.getInstance("SHA1withRSA");
			verificador.initVerify(clave);
			verificador.update(datos.getBytes("UTF-8"));
			return verificador.verify(Base64.decode(firma, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
