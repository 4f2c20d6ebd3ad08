package com.selravia.ads;

import android.app.Activity;

/**
 * A custom ad network that SelraviaAds.inicializar can take in place of AdMob.
 */
public interface IntelectAdsNetwork {
    void cargarBanner(Activity activity);
}
