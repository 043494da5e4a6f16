package com.zalnonor.sdk.network;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own session: the signed-in user's id (null when signed out) and the tracking id of
 * the last notification link, both kept in the application's SharedPreferences.
 */
public class Session implements SharedPrefencesKeys {

	private SharedPreferences preferences;

	private Session(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Every instance reads and writes the same preferences, so the session is shared.
	 */
	public static Session getInstance(Context context) {
		return new Session(context);
	}

	public String getUserId() {
		return preferences.getString(USER_ID_KEY, null);
	}

	/**
	 * A null user id signs the user out.
	 */
	public void setUserId(String userId) {
		preferences.edit().putString(USER_ID_KEY, userId).commit();
	}

	public String getTID() {
		return preferences.getString(TID_KEY, null);
	}

	public void setTID(String tid) {
		preferences.edit().putString(TID_KEY, tid).commit();
	}
}
