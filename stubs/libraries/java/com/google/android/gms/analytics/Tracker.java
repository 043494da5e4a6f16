// Stand-in for Google Analytics' Tracker: logs each hit, with the current screen name, to android.util.Log (tag "GoogleAnalytics").
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
	private static final String TAG = "GoogleAnalytics";

	private final String mTrackingId;
	private String mScreenName;

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> sent = new TreeMap<String, String>(hit);
		if (mScreenName != null) {
			sent.put("screenName", mScreenName);
		}
		Log.i(TAG, "send " + mTrackingId + " " + sent);
	}
}
