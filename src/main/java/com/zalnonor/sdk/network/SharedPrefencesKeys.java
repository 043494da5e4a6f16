package com.zalnonor.sdk.network;

/**
 * Name of the application's SharedPreferences file and the keys the sdk keeps in it.
 */
public interface SharedPrefencesKeys {

	public static final String PREFERENCES_NAME = "ZalnoNor";
	public static final String USER_ID_KEY = "UserId";
	public static final String TID_KEY = "TID";
	public static final String REGISTRATION_ID_KEY = "RegistrationId";
}
