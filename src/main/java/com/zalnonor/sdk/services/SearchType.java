package com.zalnonor.sdk.services;

/**
 * What a search from the action bar looks through. getQueryValue gives the value sent as the
 * "type" query parameter; NONE sends no type.
 */
public enum SearchType {
	NONE(null), DEALS_AND_COUPONS("deals_and_coupons"), MERCHANT("merchant");

	private final String queryValue;

	private SearchType(String queryValue) {
		this.queryValue = queryValue;
	}

	public String getQueryValue() {
		return queryValue;
	}
}
