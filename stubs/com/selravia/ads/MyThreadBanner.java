package com.selravia.ads;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

/**
 * Stand-in for the in-house ad network's banner loader: the network can't be reached here, so it
 * fills the banner view with a plain placeholder.
 */
public class MyThreadBanner extends Thread {
    private final ImageView vista;
    private final Activity activity;

    public MyThreadBanner(ImageView vista, Activity activity, String marca) {
        this.vista = vista;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                vista.setImageDrawable(new ColorDrawable(0xFF4682B4));
            }
        });
    }
}
