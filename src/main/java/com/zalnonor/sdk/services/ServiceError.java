package com.zalnonor.sdk.services;

import com.android.volley.VolleyError;

/**
 * A failed service call. volleyError is the underlying Volley error, or null when the call was
 * never sent.
 */
public class ServiceError {

	/**
	 * NO_CONNECTION_ERROR when the service could not be reached, SERVICE_ERROR for any other
	 * failure.
	 */
	public enum ErrorType {
		SERVICE_ERROR, NO_CONNECTION_ERROR
	}

	public ErrorType errorType;
	public VolleyError volleyError;
}
