// Stand-in for Google Cloud Messaging: reads a received message's type and registers with a locally made registration id.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
	/** Action of a received push message. */
	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";

	private static String sRegistrationId;

	private GoogleCloudMessaging() {
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	/**
	 * The "message_type" extra of a received push (plain messages have none), or null for an intent
	 * that is not a received push.
	 */
	public String getMessageType(Intent intent) {
		if (!ACTION_RECEIVE.equals(intent.getAction())) {
			return null;
		}
		String type = intent.getStringExtra("message_type");
		return type == null ? MESSAGE_TYPE_MESSAGE : type;
	}

	/** Returns this device's registration id, made once per process. */
	public synchronized String register(String... senderIds) throws IOException {
		if (senderIds.length == 0) {
			throw new IOException("No sender id");
		}
		if (sRegistrationId == null) {
			sRegistrationId = "local-" + UUID.randomUUID();
		}
		return sRegistrationId;
	}
}
