/*
 * Keeps ad state in static fields shared by every caller and routes each request either to AdMob
 * or to the library's own image views. Banners, app walls and the custom interstitial use the
 * activity's content FrameLayout and start a background thread class for their view. primerBanner
 * picks the interstitial route: the first mostrarInterstitial call tries AdMob, and later calls
 * use the custom view. Registering a custom network through the second inicializar overload sends
 * cargarBannerAdmob to that network instead.
 */
package com.selravia.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

public class SelraviaAds {
    public static String loc = "all";
    public static String bannerAdmob;
    public static String interstitialAdmob;
    public static boolean primerBanner = false;
    public static IntelectAdsNetwork red = null;

       /**
        * Only records the device language and the AdMob unit ids, which the AdMob loaders read
        * later.
        */
       public static void inicializar(final Context activity, String admob_banner, String admob_interstitial){
        loc = Locale.getDefault().getLanguage();
        bannerAdmob = admob_banner;
        interstitialAdmob = admob_interstitial;

    }
    /**
     * A non-null network here makes cargarBannerAdmob delegate to it and skip AdMob.
     */
    public static void inicializar(final Context activity, IntelectAdsNetwork red_custom){
        red = red_custom;
    }
    public static InterstitialAd interstitial;
    public static FrameLayout root;
    public static Activity activity;
    public static void cargarBanner(Activity activity,final String marca) {
        SelraviaAds.activity = activity;
        root = ((FrameLayout) activity.findViewById(android.R.id.content));
        ImageView banner = new ImageView(activity);
        MyThreadBanner tBanner = new MyThreadBanner(banner,activity,marca);
        tBanner.start();
        Resources r = activity.getResources();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // The banner is 50 dp tall, converted to pixels. At density 2 that is 100 px, spanning the
        // full screen width at the bottom.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, r.getDisplayMetrics());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,height);
        params.gravity = Gravity.BOTTOM;

        banner.setLayoutParams(params);

        root.addView(banner);

    }
    /**
     * Forces primerBanner to true for one call so mostrarInterstitial takes the custom-view
     * branch, then restores the earlier value so the AdMob first-shot state is untouched.
     */
    public static void cargarAppDia(Activity activity,final String marca){
        boolean valor = primerBanner;
        primerBanner = true;
        mostrarInterstitial(activity,marca);
        primerBanner = valor;
    }
    public static void cargarInterstitial(Activity activity){
        SelraviaAds.activity = activity;
        cargarInterstitialAdmob(activity);
    }
    public static void cargarAppWall(final Activity activity,final String marca){
        SelraviaAds.activity = activity;
        root = ((FrameLayout) activity.findViewById(android.R.id.content));
        MyThreadAppWall tWall = new MyThreadAppWall(activity,marca);
        tWall.start();
    }
    public static AdView adView;
    public static void cargarBannerAdmob(final Activity activity, final ViewGroup layout){
        if(red != null){
            red.cargarBanner(activity);
            return;
        }
        // Creating the AdView and adding it to the layout happen on the UI thread. The code uses
        // the stored SelraviaAds.activity, so an earlier call must have set it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(SelraviaAds.activity);
                adView.setAdUnitId(bannerAdmob);
                adView.setAdSize(AdSize.BANNER);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                adView.setLayoutParams(params);

                root = ((FrameLayout) SelraviaAds.activity.findViewById(android.R.id.content));
                root.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        });
    }
    public static Activity getActivity(){
        return activity;
    }
    public static void cargarInterstitialAdmob(Activity activity){
        SelraviaAds.activity = activity;
        // Each call replaces the shared interstitial with a fresh instance and starts loading it,
        // so only the latest load can be shown.
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(interstitialAdmob);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }
    public static void mostrarInterstitial(Activity activity,final String intelecad,Boolean mostrar){
        SelraviaAds.activity = activity;
        // Only the first call in the process tries AdMob. The flag is set before the attempt, so
        // the fallback call below lands in the else branch.
        if(!primerBanner){
            primerBanner = true;
            mostrarInterstitialAdmob(activity,intelecad);
        }else {
            root = ((FrameLayout) activity.findViewById(android.R.id.content));
            ImageView banner = new ImageView(activity);
            MyThreadInterstitial tInterstitial = new MyThreadInterstitial(banner, activity, intelecad,mostrar);
            tInterstitial.start();
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // The custom interstitial image is sized to the full screen in pixels.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);

            banner.setLayoutParams(params);
            root.addView(banner);
        }
    }
    public static void mostrarInterstitial(Activity activity,final String intelecad){
        mostrarInterstitial(activity,intelecad,false);
    }
    public static void mostrarInterstitialAdmob(Activity activity,final String intelecad){
        // Needs interstitial to exist, created by cargarInterstitialAdmob, before this runs. After
        // a shown ad, the next one starts loading at once; if nothing is loaded yet, the custom
        // interstitial is used instead, with mostrar set to true.
        if (interstitial.isLoaded()) {
            interstitial.show();
            cargarInterstitialAdmob(activity);
        } else
            mostrarInterstitial(activity,intelecad,true);
    }
}
