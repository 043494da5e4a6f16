// Stand-in for the Facebook SDK's GraphUser: the signed-in user, made locally from the session.
package com.facebook.model;

public class GraphUser {
	private final String mId;

	public GraphUser(String id) {
		mId = id;
	}

	public String getId() {
		return mId;
	}
}
