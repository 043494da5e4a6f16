// Stand-in for the Facebook SDK's AppEventsLogger: logs each app event to android.util.Log (tag "AppEventsLogger").
package com.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
	private static final String TAG = "AppEventsLogger";

	private AppEventsLogger() {
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public static void activateApp(Context context, String applicationId) {
		Log.i(TAG, "activateApp: " + applicationId);
	}

	public void logEvent(String eventName) {
		Log.i(TAG, "logEvent: " + eventName);
	}

	public void logEvent(String eventName, Bundle parameters) {
		Log.i(TAG, "logEvent: " + eventName + " " + parameters);
	}
}
