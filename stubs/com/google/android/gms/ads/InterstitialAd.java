package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd: no ad network is reachable here, so nothing
 * loads and isLoaded() stays false.
 */
public class InterstitialAd {
	public InterstitialAd(Context contexto) {
	}

	public void setAdUnitId(String id) {
	}

	public void loadAd(AdRequest peticion) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
