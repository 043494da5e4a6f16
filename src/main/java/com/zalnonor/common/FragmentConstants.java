/*
 * Shared string constants, which classes pick up by implementing this interface. The *_DRAWER_TEXT
 * values are upper-case labels and the *_FRAGMENT_NAME values are display-style names. In this
 * code COUPONS_FRAGMENT_NAME also serves as the analytics menu context and path prefix.
 * MERCHANT_RESULTS_TAG is used as a fragment tag, and FRAGMENT_TITLE_ARGS_TAG is the argument
 * Bundle key for a fragment's title.
 */
package com.zalnonor.common;

public interface FragmentConstants {
	public final static String HOME_DRAWER_TEXT = "HOME";
	public final static String HOME_FRAGMENT_NAME = "Home";
	
	public final static String DEALS_DRAWER_TEXT = "DEALS";
	public final static String DEALS_FRAGMENT_NAME = "Deals";
	
	public final static String NEWEST_DEALS_FRAGMENT_NAME = "Newest";
	public final static String POPULAR_DEALS_FRAGMENT_NAME = "Popular";
	
	public final static String STORES_DRAWER_TEXT = "STORES";
	public final static String STORES_FRAGMENT_NAME = "Stores";
	
	public final static String COUPONS_DRAWER_TEXT = "COUPONS";
	public final static String COUPONS_FRAGMENT_NAME = "Coupons";
	
	public final static String ONLINE_COUPONS_FRAGMENT_NAME = "Online";
	public final static String PRINTABLE_COUPONS_FRAGMENT_NAME = "In-Store";
	
	public final static String CATEGORIES_DRAWER_TEXT = "CATEGORIES";
	public final static String CATEGORY_SLUG_DEALS_TAG = "Category Slug Deals";
	public final static String CATEGORIES_FRAGMENT_NAME = "Categories";
	
	public final static String DEAL_DETAILS_BACKSTACK_TAG = "Deal Details";
	public final static String MERCHANT_RESULTS_TAG = "Merchant Results";
	
	public final static String HOME_ITEM_FRAGMENT_NAME = "";
	
	public final static String SAVED_ITEMS_DRAWER_TEXT = "SAVED ITEMS";
	public final static String SAVED_ITEMS_FRAGMENT_NAME = "Saved Items";

	public final static String SIGNUP_FRAGMENT_NAME = "Log In";
	
	public final static String FRAGMENT_TITLE_ARGS_TAG = "FragmentTitle";
	
	public final static String ERROR_FRAGMENT_NAME = "Error";

	public final static String SEARCH_FRAGMENT_NAME = "Search";
	public final static String PRIVACY_AND_TERMS_ACTIVITY_NAME = "Privacy and Terms";
	public final static String ABOUT_NAME = "About";
}
