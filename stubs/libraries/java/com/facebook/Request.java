// Stand-in for the Facebook SDK's Request: the /me request, answered locally from the session's token.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

	/** Receives the user of a /me request. */
	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session mSession;
	private final GraphUserCallback mCallback;

	private Request(Session session, GraphUserCallback callback) {
		mSession = session;
		mCallback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	/** Delivers the user on the main thread; the user id is derived from the access token. */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String token = mSession.getAccessToken();
				GraphUser user = new GraphUser(token == null ? null : Integer.toHexString(token.hashCode()));
				mCallback.onCompleted(user, new Response());
			}
		});
	}
}
