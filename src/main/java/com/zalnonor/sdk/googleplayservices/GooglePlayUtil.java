package com.zalnonor.sdk.googleplayservices;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnonor.sdk.network.SharedPrefencesKeys;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Keeps this device's GCM registration id in the application's SharedPreferences.
 */
public class GooglePlayUtil implements SharedPrefencesKeys {

	/**
	 * Project number of the app's GCM sender.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Returns the kept registration id, or null when there is none yet. In that case, with Google
	 * Play services available, the device registers on a background thread and keeps the id for
	 * later calls.
	 */
	public static String getRegistrationId(Context context) {
		final Context applicationContext = context.getApplicationContext();
		final SharedPreferences preferences = applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		String registrationId = preferences.getString(REGISTRATION_ID_KEY, null);
		if (registrationId == null && GooglePlayServicesUtil.isGooglePlayServicesAvailable(applicationContext) == ConnectionResult.SUCCESS) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String newRegistrationId = GoogleCloudMessaging.getInstance(applicationContext).register(SENDER_ID);
						preferences.edit().putString(REGISTRATION_ID_KEY, newRegistrationId).commit();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		return registrationId;
	}
}
