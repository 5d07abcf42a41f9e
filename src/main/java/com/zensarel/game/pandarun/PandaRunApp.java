/*
 * Keeps one Google Analytics Tracker for each TrackerId, created on the first request and returned
 * from the map after that.
 */
package com.zensarel.game.pandarun;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.zensarel.game.config.AppFlags;

import java.util.HashMap;

public class PandaRunApp extends Application {
	
	private HashMap<TrackerId, Tracker> trackers = new HashMap<PandaRunApp.TrackerId, Tracker>();
	public static int sessionCount = 0;
	
	public enum TrackerId{
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER
	}

	private static final String TRACKER_ID = "UA-00000000-0";
	
	/**
	 * Synchronized, so two threads asking for the same id at once cannot both build a tracker. The
	 * logger gets level 0 when logging is enabled and is removed otherwise. APP_TRACKER is built
	 * from TRACKER_ID, GLOBAL_TRACKER from the global_tracker XML, and any other id from the
	 * ecommerce XML.
	 */
	synchronized public Tracker getTracker(TrackerId trackerId){
		if(!trackers.containsKey(trackerId)){
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            if (AppFlags.isLoggingEnabled()) {
                analytics.getLogger().setLogLevel(0);
            } else {
                analytics.setLogger(null);
            }
	        Tracker tracker = null;
	        
	        if(trackerId == TrackerId.APP_TRACKER){
	        	tracker = analytics.newTracker(TRACKER_ID);
	        }
	        else if(trackerId == TrackerId.GLOBAL_TRACKER){
	        	tracker = analytics.newTracker(R.xml.global_tracker);
	        }
	        else{
	        	tracker = analytics.newTracker(R.xml.ecommerce_tracker);
	        }
	        
	        // Advertising id collection is switched on for each new tracker before it is cached.
	        tracker.enableAdvertisingIdCollection(true);
	        trackers.put(trackerId, tracker);
		}
		
		return trackers.get(trackerId);
	}
}
