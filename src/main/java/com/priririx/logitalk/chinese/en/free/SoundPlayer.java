package com.priririx.logitalk.chinese.en.free;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

/**
 * Plays a single audio resource a set number of times through one shared MediaPlayer.
 */
public class SoundPlayer {
	    static private MediaPlayer mp = new MediaPlayer();
	    static Context context;
	    /**
	     * Plays that remain; nonzero is what isPlaying() reports, not the MediaPlayer's own state.
	     */
	    static private int count;
	    static private int resource;
	    
	    static { //при инициализации
	        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	     
	            public void onPrepared(MediaPlayer player) {
	            }
	        });
	        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	     
	            public void onCompletion(MediaPlayer player) {
	            	// Each finished play decrements the count, and the same resource plays again
	            	// while any remain.
	            	// prePlay's track ends with no plays counted, and the count stays at zero.
	            	if (count > 0)
	            		count--; //повторяем, пока остались проигрывания
	            	if (count > 0)
	            		play();
	            }
	        });
	    }
	
	    static public void play(Context ctx, int res, int cnt) {
	        if(isPlaying()) {
	        	stop();
	        }
	        // Cleared first so that the completion listener of the track just stopped sees no
	        // plays left.
	        count=0;
	        resource = res; //записали ID трека
	        count = cnt; //и сколько раз нужно послушать
	        context = ctx; //записали контекст приложения (ну или активити)
	        
	        play();
	    } 
	    
	    static public boolean isPlaying() {
	    	return count != 0;
	    }
	 
	    /**
	     * Stops and resets the player before each new data source, since setDataSource needs a
	     * player in the idle state.
	     */
	    synchronized static private void play() {
	    	try {
	    		Uri uriPath =
	 	        Uri.parse("android.resource://com.priririx.logitalk.chinese.en.free/" + resource);
	    		
	            // pause() and stop() throw unless a track is playing; reset() takes any state.
	            if(mp != null){
	                if(mp.isPlaying()) {
	                    mp.pause();
	                    mp.stop();
	                }
	                mp.reset();
	            }
	            
	            mp.setVolume(1.0f, 1.0f);
	            mp.setDataSource(context, uriPath);
	            mp.prepare();
	            mp.start();
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    		// Nothing plays, so no plays remain.
	    		count = 0;
	    	}
	    }
	    
	    static public void stop() {
	    	try {
	            // Setting count to zero first keeps the completion listener from starting the
	            // track again.
	            count = 0;
	    		mp.pause();
	            mp.stop();
	            mp.reset();	    		
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    }
	    
	    static public void prePlay(Context ctx) {
	    	try {
	    		Uri uriPath =
	 	        Uri.parse("android.resource://com.priririx.logitalk.chinese.en.free/" + R.raw.s_1);
	            if(mp != null) {
	                if(mp.isPlaying()) {
	                    mp.pause();
	                    mp.stop();
	                }
	                mp.reset();
	            }
	            
	            // Plays at zero volume, so nothing is heard.
	            mp.setVolume(0, 0);
	            mp.setDataSource(ctx, uriPath);
	            mp.prepare();
	            mp.start();
	    	} catch(Exception e) {
	    		e.printStackTrace();
	    	}
	    	Log.e("PrePlayStart", "OK");
	    }
}
