package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' AdView: an empty view, as no ad network is reachable here.
 */
public class AdView extends View {
	public AdView(Context contexto) {
		super(contexto);
	}

	public void setAdUnitId(String id) {
	}

	public void setAdSize(AdSize tamanyo) {
	}

	public void loadAd(AdRequest peticion) {
	}
}
