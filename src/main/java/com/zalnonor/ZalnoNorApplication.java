/*
 * Holds process-wide state: a Facebook event logger, Google Analytics trackers built lazily, and
 * the current log-in type. On startup it opens a Flurry session, records the application-start
 * path, and restores the log-in type from the "ZalnoNor" preferences under the key "LogInType".
 * setLogInType writes that same key, so the value survives restarts.
 */
package com.zalnonor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalnonor.analytics.AnalyticsParameters;
import com.zalnonor.analytics.AnalyticsPathNames;
import com.zalnonor.analytics.ZalnoNorAnalytics;
import com.zalnonor.sdk.network.SharedPrefencesKeys;
import com.facebook.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class ZalnoNorApplication extends Application implements
		AnalyticsPathNames, AnalyticsParameters, SharedPrefencesKeys {

	private static final String PROPERTY_ID = "YOUR_GA_PROPERTY_ID";

	public enum TrackerName {
		APP_TRACKER, GLOBAL_TRACKER,
	}

	public enum LogInType {
		FACEBOOK, REGULAR, LOGGED_OUT;
		
		/**
		 * valueOf is case-sensitive and rejects null. "FACEBOOK" gives FACEBOOK, while "facebook",
		 * an empty string or null all fall back to LOGGED_OUT.
		 */
		public static LogInType toLoginType (String logInTypeString) {
			LogInType logInType;
			
			try {
				logInType = LogInType.valueOf(logInTypeString);
			} catch (Exception e) {
				logInType = LogInType.LOGGED_OUT;
			}
			
			return logInType;
		}
	}

	private AppEventsLogger mFacebookAppEventsLogger;
	
	private LogInType logInType = LogInType.LOGGED_OUT;

	/**
	 * Holds one tracker per TrackerName and is filled by the synchronized getTracker.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		
		// The logger and the Flurry session are set up before trackPath runs, because that call
		// logs to Flurry and creates the app tracker through getTracker.
		mFacebookAppEventsLogger = AppEventsLogger.newLogger(this);
		
		// Start Flurry session
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		
		// Track Application launch
		ZalnoNorAnalytics.trackPath(this, APPLICATION_START);
		
		 // Restore the log-in type from preferences
        SharedPreferences preferences = getSharedPreferences("ZalnoNor", Context.MODE_PRIVATE);
        // The default LOGGED_OUT applies on first launch, before anything has been saved.
        LogInType logInType = LogInType.toLoginType(preferences.getString("LogInType", LogInType.LOGGED_OUT.toString()));

        // Set global variable to restored value
        this.logInType = logInType;
	}
	
	public AppEventsLogger getFacebookAppEventsLogger() {
		return mFacebookAppEventsLogger;
	}

	/**
	 * Gets the {@link Tracker} for the given id, creating it on first use.
	 * 
	 * @return tracker
	 */
	synchronized public Tracker getTracker(TrackerName trackerId) {
		// The first call for an id builds the tracker, and later calls return the same instance.
		// Because the method is synchronized, two threads cannot both build it.
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t;

			if (trackerId == TrackerName.APP_TRACKER) {
				t = analytics.newTracker(PROPERTY_ID);
			} else {
				t = analytics.newTracker(R.xml.global_tracker);
			}

			mTrackers.put(trackerId, t);

		}
		return mTrackers.get(trackerId);
	}
	
	public LogInType getLogInType() {
        return this.logInType;
    }

    public void setLogInType(LogInType logInType) {
        this.logInType = logInType;

        // Persist the log-in type
        SharedPreferences preferences = getSharedPreferences("ZalnoNor", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // An enum's toString is its constant name, which is exactly what toLoginType parses back.
        // commit writes synchronously before returning.
        editor.putString("LogInType", logInType.toString());
        editor.commit();
    }

}
