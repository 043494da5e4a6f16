package com.zalnonor.analytics;

import android.app.Activity;

import com.zalnonor.ZalnoNorApplication;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends each tracked path to both Flurry and the Google Analytics app tracker.
 */
public class ZalnoNorAnalytics {

	/**
	 * Track the path name
	 * 
	 * @param activity
	 * @param pathName
	 */
	public static void trackPath(Activity activity, String pathName) {
		// Requires the activity's Application to be a ZalnoNorApplication, otherwise the cast
		// throws ClassCastException.
		ZalnoNorApplication zalnoNorApplication = (ZalnoNorApplication) activity
				.getApplication();
		trackPath(zalnoNorApplication, pathName);
	}

	/**
	 * Track path name with params
	 * 
	 * @param activity
	 * @param pathName
	 * @param dataParams
	 */
	public static void trackPath(Activity activity, String pathName,
			HashMap<String, String> dataParams) {
		ZalnoNorApplication zalnoNorApplication = (ZalnoNorApplication) activity
				.getApplication();
		trackPath(zalnoNorApplication, pathName, dataParams);
	}

	/**
	 * Track the path name
	 * 
	 * @param zalnoNorApplication
	 * @param pathName
	 */
	public static void trackPath(ZalnoNorApplication zalnoNorApplication,
			String pathName) {
		// The same string is the Flurry event name and the Google Analytics screen name.
		FlurryAgent.logEvent(pathName);

		// Send the path data to Google Analytics
		Tracker t = zalnoNorApplication
				.getTracker(ZalnoNorApplication.TrackerName.APP_TRACKER);

		// Set screen name.
		t.setScreenName(pathName);

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

	}

	/**
	 * Track path name with params
	 * 
	 * @param zalnoNorApplication
	 * @param pathName
	 * @param dataParams
	 */
	public static void trackPath(ZalnoNorApplication zalnoNorApplication,
			String pathName, HashMap<String, String> dataParams) {
		FlurryAgent.logEvent(pathName, dataParams);

		// Send the path data to Google Analytics
		Tracker t = zalnoNorApplication
				.getTracker(ZalnoNorApplication.TrackerName.APP_TRACKER);

		String flurryTrackMessage = "Tracked path name: " + pathName
				+ " With Params: \n";

		// Sends one Google Analytics event per entry, with the key as category and the value as
		// action. No screen view is sent here, unlike the two-argument overload. An empty map
		// sends nothing to Google Analytics, though Flurry still logs the path.
		for (Map.Entry<String, String> entry : dataParams.entrySet()) {
			t.send(new HitBuilders.EventBuilder().setCategory(entry.getKey())
					.setAction(entry.getValue()).build());
			flurryTrackMessage += "\nKey: " + entry.getKey() + " Value: "
					+ entry.getValue();
		}

	}
}
