package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Analytics' EasyTracker: nothing is sent, each screen start and stop is
 * logged.
 */
public class EasyTracker {
	private static final EasyTracker instancia = new EasyTracker();

	public static EasyTracker getInstance(Context contexto) {
		return instancia;
	}

	public void activityStart(Activity actividad) {
		Log.i("EasyTracker", "start " + actividad.getClass().getSimpleName());
	}

	public void activityStop(Activity actividad) {
		Log.i("EasyTracker", "stop " + actividad.getClass().getSimpleName());
	}
}
