package com.selravia.ads;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for the in-house ad network's app wall: the network can't be reached here, so it adds
 * a full-screen plain placeholder to SelraviaAds.root that a tap removes.
 */
public class MyThreadAppWall extends Thread {
    private final Activity activity;

    public MyThreadAppWall(Activity activity, String marca) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                final FrameLayout root = SelraviaAds.root;
                final ImageView muro = new ImageView(activity);
                muro.setImageDrawable(new ColorDrawable(0xFF2E8B57));
                muro.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        root.removeView(muro);
                    }
                });
                root.addView(muro, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        });
    }
}
