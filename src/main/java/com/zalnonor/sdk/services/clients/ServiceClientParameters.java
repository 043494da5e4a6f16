package com.zalnonor.sdk.services.clients;

/**
 * Query parameters that every service client may add to its URLs.
 */
public interface ServiceClientParameters {

	/**
	 * Sent as "mobile=true" when the client asks for the mobile flag.
	 */
	public static final String MOBILE_FLAG_PARAMETER = "mobile";
}
