// Stand-in for Flurry analytics' FlurryAgent: logs sessions and events to android.util.Log (tag "FlurryAgent").
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	/**
	 * Logs only; unlike the real agent, nothing is sent to Flurry.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "onStartSession: " + apiKey);
	}

	public static void logEvent(String eventName) {
		Log.i(TAG, "logEvent: " + eventName);
	}

	public static void logEvent(String eventName, Map<String, String> parameters) {
		Log.i(TAG, "logEvent: " + eventName + " " + new TreeMap<String, String>(parameters));
	}
}
