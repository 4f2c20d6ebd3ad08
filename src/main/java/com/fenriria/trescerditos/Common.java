/*
 * Wraps the SelraviaAds calls and the in-app purchase of the "pro" item in static helpers, and
 * also classifies screen size. Every entry point stores its caller in the shared static activity
 * field, and the purchase callbacks later read that field back and cast it to Menu_idiomas. The
 * "pro" flag in the private "preferencias" file links ads and billing: both purchase paths set it
 * to true, and cargarInterstitial reads it to skip the ad. cargarCompras must run before
 * comprarPro, since only cargarCompras creates mHelper.
 */
package com.fenriria.trescerditos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.selravia.ads.SelraviaAds;
import com.fenriria.trescerditos.util.IabHelper;
import com.fenriria.trescerditos.util.IabResult;
import com.fenriria.trescerditos.util.Inventory;
import com.fenriria.trescerditos.util.Purchase;

/**
 * Ad entry points for the app. The inicializado flag makes SelraviaAds.inicializar run only on the
 * first call from any of these methods.
 */
public class Common {
    public static final String tagBanner = "";
    public static final String tagInterstitial = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String tagNuestroBanner = "1423815440";
    public static final String tagNuestroInterstitial = "1423815442";
    public static final String tagAppWall = "1423815444";
    public static final String tagAppDia = "1423815446";
    /**
     * Public key handed to IabHelper when cargarCompras builds it.
     */
    public static String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * Null until cargarCompras runs; both billing listeners return early when it is null.
     */
    public static IabHelper mHelper;
    /**
     * Last context given to any entry point. Billing callbacks use it for preferences, the
     * Menu_idiomas cast and the restart, so it must be a Menu_idiomas when they fire.
     */
    public static Context activity;
    /**
     * Shared by all four ad methods, so SelraviaAds.inicializar runs at most once per process
     * whichever method is called first.
     */
    public static boolean inicializado = false;
    /**
     * Written only by the inventory query; comprarPro leaves it unchanged.
     */
    public static boolean premium = false;

    public static void cargarInterstitial(Activity activity) {
        SharedPreferences preferencias = activity.getSharedPreferences(
                "preferencias", Context.MODE_PRIVATE);

        // Users whose stored flag says they own pro get no interstitial, and the SDK is not
        // initialised on this path.
        if(!preferencias.getBoolean("pro",false)){
            Common.activity = activity;
            if(!inicializado)
                SelraviaAds.inicializar(activity, tagBanner, tagInterstitial);
            inicializado = true;
            SelraviaAds.mostrarInterstitial(activity,tagNuestroInterstitial);
        }
    }
    /**
     * Unlike cargarInterstitial, this ignores the pro flag and only preloads the AdMob
     * interstitial that SelraviaAds shows once it has loaded.
     */
    public static void precargarInterstitial(Activity activity){
        Common.activity = activity;
        if(!inicializado)
            SelraviaAds.inicializar(activity, tagBanner, tagInterstitial);
        inicializado = true;
        SelraviaAds.cargarInterstitial(activity);
    }
    public static void cargarMasApps(Activity activity){
        Common.activity = activity;
        if(!inicializado)
            SelraviaAds.inicializar(activity, tagBanner, tagInterstitial);
        inicializado = true;
        SelraviaAds.cargarAppWall(activity,tagAppWall);
    }
    public static void cargarAppDay(Activity activity){
        Common.activity = activity;
        if(!inicializado)
            SelraviaAds.inicializar(activity, tagBanner, tagInterstitial);
        inicializado = true;
        SelraviaAds.cargarAppDia(activity,tagAppDia);
    }
    private static final String ID_COMPRA = "pro";

    /**
     * Billing setup is asynchronous. The inventory query starts only after setup succeeds, and
     * failure at either step ends the chain silently.
     */
    public static void cargarCompras(Context activity) {
        Common.activity = activity;

        mHelper = new IabHelper(activity, base64EncodedPublicKey);


        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess() || mHelper == null) {
                    // Oh noes, there was a problem.
                    return;
                }
                mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                    @Override
                    public void onQueryInventoryFinished(IabResult result, Inventory i) {
                        if (mHelper == null || result.isFailure()) return;
                        Purchase compraMapas = i.getPurchase(ID_COMPRA);
                        premium = (compraMapas != null);
                        // This can only ever set the stored flag to true: a missing purchase
                        // leaves an earlier true in place.
                        if (premium) {
                            SharedPreferences preferencias = Common.activity.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferencias.edit();
                            editor.putBoolean("pro", true);

                            ((Menu_idiomas)Common.activity).quitarBotonPubli();
                            editor.commit();
                        }
                    }
                });
            }
        });
    }


    /**
     * Buckets by the shorter side in dp. For example, 1080x1920 px at density 3 gives 360 dp, so
     * 5. 1600x2560 at density 2 gives 800 dp, so 10. 1200x1920 at density 2 gives exactly 600,
     * which fails the strict test and also yields 5.
     */
    public static int getPulgadas(Activity a){
        DisplayMetrics metrics = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int pulgadas;
        int anchoPixeles = metrics.widthPixels;
        int altoPixeles = metrics.heightPixels;
        float factorEscala = metrics.density;
        float anchoDP = anchoPixeles / factorEscala;
        float altoDP = altoPixeles / factorEscala;
        float anchoMinimoDP = Math.min(anchoDP, altoDP);
        if (anchoMinimoDP > 720) { //Se trata de una pantalla de 10"
            pulgadas = 10;
        } else if (anchoMinimoDP > 600) { //Se trata de una pantalla de 7"
            pulgadas = 7;
        } else { //Se trata de una pantalla de 5"
            pulgadas = 5;
        }
        return pulgadas;
    }
    /**
     * Requires mHelper from an earlier cargarCompras call, and an activity that is a Menu_idiomas
     * for the callback's cast.
     */
    public static void comprarPro(Activity activity) {
        Common.activity = activity;

        mHelper.launchPurchaseFlow(activity, ID_COMPRA, 10023,
                new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(IabResult result, Purchase info) {
                        if (mHelper == null) return;
                        if (result.isFailure()) return;

                        // Persists ownership so that later cargarInterstitial calls skip ads
                        // without querying billing again.
                        SharedPreferences preferencias = Common.activity.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferencias.edit();
                        editor.putBoolean("pro", true);

                        editor.commit();

                        ((Menu_idiomas)Common.activity).quitarBotonPubli();

                        // Relaunches the app's launch activity. FLAG_ACTIVITY_CLEAR_TOP finishes
                        // the activities above an existing instance, so the app restarts from its
                        // entry screen.
                        Intent i = Common.activity.getPackageManager().getLaunchIntentForPackage(Common.activity.getPackageName());
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Common.activity.startActivity(i);
                    }
                }, "");
    }

}
