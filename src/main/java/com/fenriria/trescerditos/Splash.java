package com.fenriria.trescerditos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

/**
 * Launch screen. It preloads the interstitial that later screens show, and a tap on the cover
 * opens the story at page 1 with the swipe help.
 */
public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		Common.precargarInterstitial(this);

		findViewById(R.id.portada).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Splash.this, Cuento.class));
				finish();
			}
		});
	}
}
