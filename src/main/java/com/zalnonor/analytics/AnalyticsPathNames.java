/*
 * Path names that ZalnoNorAnalytics.trackPath logs as Flurry event names and sets as the Google
 * Analytics screen name of an app view hit. Most follow a "Section/Action" pattern, so names for
 * one screen or feature share a prefix. The constants are inherited by implementing classes, which
 * is how ZalnoNorApplication uses APPLICATION_START without qualification.
 */
package com.zalnonor.analytics;

/**
 * Constants containing all of the analytics path names to track via Flurry and
 * Google Analytics
 */
public interface AnalyticsPathNames {

	/**
	 * Tracked from ZalnoNorApplication.onCreate, so it is recorded once each time the application
	 * process starts.
	 */
	public static final String APPLICATION_START = "ApplicationStart";
	public static final String SEARCH_PERFORMED = "Search/Performed";

	// Main Activity
	public static final String MAIN_ACTIVITY_RESUMED = "MainActivity/Resumed";
	/**
	 * Resumed, Paused and Destroyed share the MainActivity/ prefix. The DealDetailActivity names
	 * below repeat the same three suffixes under their own prefix.
	 */
	public static final String MAIN_ACTIVITY_PAUSED = "MainActivity/Paused";
	public static final String MAIN_ACTIVITY_DESTROYED = "MainActivity/Destroyed";
	public static final String ERROR_NO_GOOGLE_PLAY_SERVICES = "Error/NoGooglePlayServices";

	// Action Bar
	public static final String ACTION_BAR_SEARCH_TAPPED = "ActionBar/Search";
	public static final String ACTION_BAR_ALTERNATE_LAYOUT_TAPPED = "ActionBar/AlternateLayout";

	// Drawer
	public static final String DRAWER_HOME_TAPPED = "Drawer/Home";
	public static final String DRAWER_DEALS_TAPPED = "Drawer/Deals";
	public static final String DRAWER_COUPONS_TAPPED = "Drawer/Coupons";
	public static final String DRAWER_CATEGORIES_TAPPED = "Drawer/Categories";
	public static final String DRAWER_STORES_TAPPED = "Drawer/Stores";
	public static final String DRAWER_SAVED_ITEMS_TAPPED = "Drawer/SavedItems";
	/**
	 * The constant names say HOME, but the strings carry no Home part and are only Drawer/
	 * followed by ButtonTappedOpen or ButtonTappedClosed.
	 */
	public static final String DRAWER_HOME_BUTTON_TAPPED_OPEN = "Drawer/ButtonTappedOpen";
	public static final String DRAWER_HOME_BUTTON_TAPPED_CLOSED = "Drawer/ButtonTappedClosed";

	// Home
	public static final String HOME_MAIN_VIEW_PRESENTED = "Home/MainView";
	/**
	 * All four swipe names sit under Home/, next to the main-view name, with one name per view
	 * pager.
	 */
	public static final String POPULAR_CATEGORIES_VIEW_PAGER_SWIPED = "Home/PopularCategoriesSwiped";
	public static final String POPULAR_STORES_VIEW_PAGER_SWIPED = "Home/PopularStoresSwiped";
	public static final String TOP_DEALS_VIEW_PAGER_SWIPED = "Home/TopDealsSwiped";
	public static final String TRENDING_DEALS_VIEW_PAGER_SWIPED = "Home/TrendingDealsSwiped";

	// Sign Up
	public static final String SIGN_UP_MAIN_VIEW_PRESENTED = "Account/MainView";
	public static final String MANUAL_LOG_IN = "Account/ManualLogIn";
	/**
	 * Error variants append ERROR to the success path with no separator. Account/ManualLogIn and
	 * Account/ManualLogInERROR are therefore two distinct event names.
	 */
	public static final String MANUAL_LOG_IN_ERROR = "Account/ManualLogInERROR";
	public static final String MANUAL_SIGN_UP = "Account/ManualSignUp";
	public static final String MANUAL_SIGN_UP_ERROR = "Account/ManualSignUpERROR";
	public static final String MANUAL_SIGN_OUT = "Account/ManualSignOut";
	/**
	 * Facebook log-in names nest one level deeper than the manual ones, under Account/Facebook/.
	 */
	public static final String FACEBOOK_AUTH_LOG_IN = "Account/Facebook/FacebookAuthLogIn";
	public static final String FACEBOOK_AUTH_LOG_IN_ERROR = "Account/Facebook/FacebookAuthLogInERROR";

	// GCM
	public static final String GCM_NOTIFICATION_RECEIVED = "Notification/Received";
	public static final String GCM_NOTIFICATION_DEAL_OPENED = "Notification/Opened";
	
	// Deal Detail
	public static final String DEAL_DETAIL_ACTIVITY_RESUMED = "DealDetailActivity/Resumed";
	public static final String DEAL_DETAIL_ACTIVITY_PAUSED = "DealDetailActivity/Paused";
	public static final String DEAL_DETAIL_ACTIVITY_DESTROYED = "DealDetailActivity/Destroyed";
	
	// Rate This App
	public static final String RATE_THIS_APP_VIEW_PRESENTED = "RateThisApp/MainView";
	/**
	 * Accepted, Postponed and Denied each record one outcome after RateThisApp/MainView as a
	 * separate event name.
	 */
	public static final String RATE_THIS_APP_ACCEPTED = "RateThisApp/Accepted";
	public static final String RATE_THIS_APP_POSTPONED = "RateThisApp/Postponed";
	public static final String RATE_THIS_APP_DENIED = "RateThisApp/Denied";

	// Categories
	public static final String CATEGORIES_MAIN_VIEW_PRESENTED = "Categories/MainView";
	public static final String CATEGORY_SELECTED = "Categories/Selected";

	// Stores
	public static final String STORES_MAIN_VIEW_PRESENTED = "Stores/MainView";
	public static final String STORES_DETAIL_VIEW_PRESENTED = "Stores/DetailView";
	/**
	 * The Saved, Deleted and Shared suffixes repeat under Stores/, Deals/ and Coupons/, so the
	 * same action on each kind of item is logged under its own prefix.
	 */
	public static final String STORE_SAVED = "Stores/Saved";
	public static final String STORE_DELETED = "Stores/Deleted";
	public static final String STORE_SHARED = "Stores/Shared";

	// Deals
	public static final String DEALS_MAIN_VIEW_PRESENTED = "Deals/MainView";
	public static final String DEALS_DETAIL_VIEW_PRESENTED = "Deals/DetailView";
	public static final String DEAL_SAVED = "Deals/Saved";
	public static final String DEAL_DELETED = "Deals/Deleted";
	public static final String DEAL_SHARED = "Deals/Shared";
	public static final String DEALS_GO_LINK_TAPPED = "Deals/GoLink";
	/**
	 * Unlike DEALS_GO_LINK_TAPPED, this value joins Deals and GoLink with a hyphen rather than a
	 * slash, so the two are separate event names.
	 */
	public static final String DEALS_GO_LINK_TAPPED_FACEBOOK = "Deals-GoLink";
	public static final String VISIT_MOST_POPULAR_DEALS = "Deals/VisitedMostPopularDeals";

	// Coupons
	public static final String COUPONS_MAIN_VIEW_PRESENTED = "Coupons/MainView";
	public static final String COUPONS_DETAIL_VIEW_PRESENTED = "Coupons/DetailView";
	public static final String COUPON_SAVED = "Coupons/Saved";
	public static final String COUPON_DELETED = "Coupons/Deleted";
	public static final String COUPON_SHARED = "Coupons/Shared";
	/**
	 * Mirrors DEALS_GO_LINK_TAPPED under the Coupons/ prefix.
	 */
	public static final String COUPONS_GO_LINK_TAPPED = "Coupons/GoLink";

	// Saved Items
	public static final String SAVED_ITEMS_MAIN_VIEW_PRESENTED = "SavedItems/MainView";

	//Privacy and Terms
	public static final String PRIVACY_AND_TERMS_VIEW_PRESENTED = "PrivacyAndTerms/MainView";
	
	//About
	public static final String ABOUT_VIEW_PRESENTED = "About/MainView";
	
	//Feedback
	public static final String FEEDBACK_VIEW_PRESENTED = "Feedback/MainView";
	
	//New Subscriber 
	public static final String NEW_SUBSCRIBER = "NewSubscriber";
}
