/*
 * Shows the menu that picks the story's language, toggles sound and offers the ad-free purchase,
 * then returns to Cuento at the page it was opened from. The sound switch writes the "audio" flag
 * in the "conf_tres_cerditos" preferences, the flag Sonidos checks before playing. Each language
 * button sets the default locale and the resources' configuration before starting Cuento, so the
 * new activity loads its text in that language. The purchase result comes back through
 * onActivityResult to the billing helper in Common.
 */
package com.fenriria.trescerditos;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Locale;

public class Menu_idiomas extends Activity{

	/**
	 * Language-switch state: the chosen locale, the configuration built for it, and the resources
	 * and display metrics it is applied to.
	 */
	Locale locale;
	Configuration config;
	DisplayMetrics dm;
	Resources res;
	private ImageView boton_es;
	private ImageView boton_en;
	private ImageView boton_de;
	private ImageView boton_audio;
	private ImageView boton_pro;
	SharedPreferences sp;
	boolean audio;
	/**
	 * Page number handed back to Cuento so the story resumes where the menu was opened.
	 */
	private int pagina;
	SharedPreferences.Editor spe;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.menu);	
		Common.cargarInterstitial(this);
		sp = getSharedPreferences("conf_tres_cerditos", MODE_PRIVATE);	
		spe = sp.edit();
		boton_audio=(ImageView)findViewById(R.id.sound);
		boton_pro=(ImageView)findViewById(R.id.no_publi);
		audio = sp.getBoolean("audio", true);	
		Common.cargarCompras(this);
		// The "pro" flag lives in a separate "preferencias" file; when it is set, the purchase
		// button is hidden and gets no click handler.
		if(getSharedPreferences("preferencias", 0).getBoolean("pro",false)==true){
			quitarBotonPubli();
		}else{
			boton_pro.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						Common.comprarPro(Menu_idiomas.this);
					}catch(Exception e){
						Toast.makeText(Menu_idiomas.this, "Error purchasing." , Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		// Show the muted icon when sound was saved as off.
		if(audio==false){
			boton_audio.setImageResource(R.drawable.conf_audo_off);
		}		
		Intent i=getIntent();
		// Read under the key "pag" with 1 as the default, but passed on to Cuento under the key
		// "pagina".
		pagina=i.getExtras().getInt("pag",1);
		boton_es=(ImageView)findViewById(R.id.lang_es);
		boton_en=(ImageView)findViewById(R.id.lang_en);
		boton_de=(ImageView)findViewById(R.id.lang_de);
		res = getResources();
		dm = res.getDisplayMetrics();
		boton_audio.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Muting also stops whatever is playing; unmuting plays nothing until the next
				// sound is requested. commit writes the flag at once, so Sonidos sees it on its
				// next call.
				if(audio==true){
					boton_audio.setImageResource(R.drawable.conf_audo_off);
					spe.putBoolean("audio", false);
					spe.commit();
					Sonidos.pararTodo();
					audio=false;
				}else{
					boton_audio.setImageResource(R.drawable.conf_audo_on);
					spe.putBoolean("audio", true);
					spe.commit();
					audio=true;
				}
			}				
		});
		boton_es.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Only the Spanish button plays a click sound before switching.
				Sonidos.reproducirSonido(Menu_idiomas.this, R.raw.boton_idiomas);
				locale = new Locale("es");
				// The resources' configuration update is what makes later string lookups use the
				// new language; the JVM default is set to match.
				Locale.setDefault(locale);
				config = new Configuration();
				config.locale = locale;
				res.updateConfiguration(config, dm);
				Intent i=new Intent(Menu_idiomas.this,Cuento.class);
				i.putExtra("pagina", pagina);
				startActivity(i);
				// finish keeps this menu off the back stack, so going back from Cuento does not
				// return here.
				finish();
			}				
		});
		boton_en.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				locale = new Locale("en");
				Locale.setDefault(locale);
				config = new Configuration();
				config.locale = locale;
				res.updateConfiguration(config, dm);
				Intent i=new Intent(Menu_idiomas.this,Cuento.class);
				i.putExtra("pagina", pagina);
				startActivity(i);
				finish();
			}				
		});
		boton_de.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				locale = new Locale("de");
				Locale.setDefault(locale);
				config = new Configuration();
				config.locale = locale;
				res.updateConfiguration(config, dm);
				Intent i=new Intent(Menu_idiomas.this,Cuento.class);
				i.putExtra("pagina", pagina);
				startActivity(i);
				finish();
			}				
		});
	}
	/**
	 * Back leaves the language unchanged and reopens Cuento at the same page.
	 */
	public void onBackPressed(){
		Intent i=new Intent(this,Cuento.class);
		i.putExtra("pagina", pagina);
		startActivity(i);
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The purchase flow's answer goes back to the billing helper.
		Common.mHelper.handleActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Stops every sound when the menu leaves the foreground.
	 */
	public void onPause(){
		super.onPause();
		Sonidos.pararTodo();				
	}
	
	public void quitarBotonPubli(){
		ImageView boton=(ImageView)findViewById(R.id.no_publi);
		boton.setVisibility(View.GONE);
	}
	
	/**
	 * Start and stop calls pair up so the analytics tracker records this screen's visible time.
	 */
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
}
