package com.zalnonor.sdk.models;

/**
 * A signed-in user. created is true when the call that signed the user in also created the
 * account.
 */
public class User {

	private Long id;
	private boolean created;

	public Long getId() {
		return id;
	}

	public boolean getCreated() {
		return created;
	}
}
