/*
 * Plays effects and one looping track through two shared static players, each call first checking
 * the "audio" flag, which defaults to on. One-shot players release themselves when done; starting
 * a loop first stops everything through pararTodo, so at most one loop plays.
 */
package com.fenriria.trescerditos;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

public class Sonidos {
	public static MediaPlayer mPlayer;
	public static MediaPlayer mPlayerBucle;
	
	public static void reproducirSonido(Context c,int res){
		SharedPreferences s=c.getSharedPreferences("conf_tres_cerditos", Context.MODE_PRIVATE);
		if(s.getBoolean("audio", true)==true){
			try{
				// A new player is made on every call; mPlayer holds only the latest, so pararTodo
				// can stop just that one.
				mPlayer=MediaPlayer.create(c, res);
				mPlayer.seekTo(0);
				// Each sound frees its own player once it has played.
				mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				mPlayer.start();				
			}catch (Exception e) {
				// Failures are swallowed, so a sound that cannot be created simply does not play.
				e.toString();
			}				
		}		
	}
	
	public static void reproducirSonidoBucle(Context c,int res){
		SharedPreferences s=c.getSharedPreferences("conf_tres_cerditos", Context.MODE_PRIVATE);
		if(s.getBoolean("audio", true)==true){
			try{
				pararTodo();
				mPlayerBucle=MediaPlayer.create(c, res);					
				mPlayerBucle.seekTo(0);
				mPlayerBucle.setLooping(true);
				mPlayerBucle.start();				
			}catch (Exception e) {
				e.toString();
			}			
		}		
	}
	
	public static void pararTodo(){
		try{
			if(mPlayerBucle!=null){
				mPlayerBucle.release();
			}
			if(mPlayer!=null){
				mPlayer.release();
			}			
		}catch (Exception e) {
			e.toString();
		}
	}
}
