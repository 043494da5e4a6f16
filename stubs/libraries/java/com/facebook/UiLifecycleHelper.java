// Stand-in for the Facebook SDK's UiLifecycleHelper: keeps an active Session and attaches the callback while resumed.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
	private final Activity mActivity;
	private final Session.StatusCallback mCallback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		mActivity = activity;
		mCallback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (Session.getActiveSession() == null) {
			Session.setActiveSession(new Session(mActivity));
		}
	}

	public void onResume() {
		onCreate(null);
		Session.getActiveSession().addCallback(mCallback);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Log-in happens in place (see LoginButton); there is no result to read.
	}

	public void onPause() {
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().removeCallback(mCallback);
		}
	}

	public void onDestroy() {
		onPause();
	}

	public void onSaveInstanceState(Bundle outState) {
		// The active session lives for the process; nothing to save.
	}
}
