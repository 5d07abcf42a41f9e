// Stand-in for Google Analytics (com.google.android.gms.analytics): hands out trackers that keep
// their hits in memory; nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private Logger logger = new Logger();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Logger getLogger() {
		return logger;
	}

	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}

	/** A tracker configured by an XML resource. */
	public Tracker newTracker(int configResId) {
		// The resource is ignored here, while the library reads the tracker's settings from it.
		return new Tracker();
	}
}
