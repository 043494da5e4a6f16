// Stand-in for Tapjoy's TapjoyConnect: logs the connect and completed actions to android.util.Log (tag "TapjoyConnect").
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {
	private static final String TAG = "TapjoyConnect";
	private static TapjoyConnect sInstance;

	private final String mAppId;

	private TapjoyConnect(String appId) {
		mAppId = appId;
	}

	public static synchronized void requestTapjoyConnect(Context context, String appId, String secretKey) {
		sInstance = new TapjoyConnect(appId);
		Log.i(TAG, "requestTapjoyConnect: " + appId);
	}

	/** The connected instance; before any connect, an unconnected one whose actions are logged as such. */
	public static synchronized TapjoyConnect getTapjoyConnectInstance() {
		if (sInstance == null) {
			sInstance = new TapjoyConnect(null);
		}
		return sInstance;
	}

	public void actionComplete(String actionId) {
		Log.i(TAG, "actionComplete: " + actionId + (mAppId == null ? " (not connected)" : " app " + mAppId));
	}
}
