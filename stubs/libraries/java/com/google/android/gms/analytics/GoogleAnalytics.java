// Stand-in for Google Analytics' GoogleAnalytics: hands out Trackers that log their hits.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics sInstance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	/** The tracker is named after its configuration resource. */
	public Tracker newTracker(int configResId) {
		return new Tracker("config:0x" + Integer.toHexString(configResId));
	}
}
