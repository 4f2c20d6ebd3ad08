package org.andengine.util.debug;

import android.util.Log;

/**
 * Stand-in for AndEngine's Debug: logs an error.
 */
public class Debug {
	public static void e(Throwable t) {
		Log.e("AndEngine", t.toString(), t);
	}
}
