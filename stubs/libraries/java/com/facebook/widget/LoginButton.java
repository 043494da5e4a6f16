// Stand-in for the Facebook SDK's LoginButton: a click opens the active session with a locally made token, or closes it when open.
package com.facebook.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

import java.util.List;
import java.util.UUID;

public class LoginButton extends Button {
	private Fragment mFragment;
	private List<String> mReadPermissions;

	public LoginButton(Context context) {
		this(context, null);
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleSession();
			}
		});
	}

	public void setFragment(Fragment fragment) {
		mFragment = fragment;
	}

	public void setReadPermissions(List<String> permissions) {
		mReadPermissions = permissions;
	}

	/**
	 * Unlike the SDK's button, which signs in through Facebook, this opens the session at once
	 * with a random local token; the permissions and fragment are only logged.
	 */
	private void toggleSession() {
		Session session = Session.getActiveSession();
		if (session == null) {
			session = new Session(getContext());
			Session.setActiveSession(session);
		}
		if (session.isOpened()) {
			session.closeAndClearTokenInformation();
		} else {
			Log.i("LoginButton", "log in with " + mReadPermissions + " for " + mFragment);
			session.open("local-" + UUID.randomUUID());
		}
	}
}
