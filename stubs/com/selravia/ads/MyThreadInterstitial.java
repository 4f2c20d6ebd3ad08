package com.selravia.ads;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Stand-in for the in-house ad network's interstitial loader: the network can't be reached here,
 * so it fills the full-screen view that SelraviaAds attaches with a plain placeholder that a tap
 * removes.
 */
public class MyThreadInterstitial extends Thread {
    private final ImageView vista;
    private final Activity activity;

    public MyThreadInterstitial(ImageView vista, Activity activity, String marca, Boolean mostrar) {
        this.vista = vista;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                vista.setImageDrawable(new ColorDrawable(0xFF8B008B));
                vista.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ((ViewGroup) vista.getParent()).removeView(vista);
                    }
                });
            }
        });
    }
}
