package com.zalnonor.sdk.models;

/**
 * The answer of a search: the deals and coupons found, under "records".
 */
public class SearchResult {

	public static class Records {
		private Deal[] deals;
		private Coupon[] coupons;

		public Deal[] getDeals() {
			return deals;
		}

		public Coupon[] getCoupons() {
			return coupons;
		}
	}

	private Records records;

	public Records getRecords() {
		return records;
	}
}
