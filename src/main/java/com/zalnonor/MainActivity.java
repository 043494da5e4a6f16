/*
 * Runs the app's main screen: builds the drawer from parallel arrays, swaps section fragments into
 * R.id.content, and keeps the action bar in step with whichever fragment sits there. Drawer taps,
 * the Sign In item, search submits and the sign-in intent all go through addFragment. Each
 * back-stack change then calls updateForFragment, which retitles, rehighlights and invalidates the
 * menu so that onPrepareOptionsMenu can rebuild the search, layout and save items from the current
 * fragment. mSearchItem is set only in onCreateOptionsMenu, so enableSearchQuery and
 * onQueryTextSubmit need the menu to have been created first.
 */
package com.zalnonor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import com.zalnonor.analytics.AnalyticsPathNames;
import com.zalnonor.analytics.ZalnoNorAnalytics;
import com.zalnonor.categories.CategoriesListFragment;
import com.zalnonor.common.AbstractTabStripViewPagerFragment;
import com.zalnonor.common.AbstractZalnoNorActivity;
import com.zalnonor.common.DetailPopoverViewProvider;
import com.zalnonor.common.DrawerSectionFragment;
import com.zalnonor.common.FragmentConstants;
import com.zalnonor.common.ZalnoNorPopoverPresenter;
import com.zalnonor.coupons.CouponDetailPopoverView;
import com.zalnonor.coupons.CouponsViewPagerFragment;
import com.zalnonor.deals.DealFragmentActionListener;
import com.zalnonor.deals.DealsViewPagerFragment;
import com.zalnonor.home.HomeFragment;
import com.zalnonor.pushnotifications.PushNotificationConstants;
import com.zalnonor.saveditems.SavedItemsViewPagerFragment;
import com.zalnonor.saveditems.Syncing;
import com.zalnonor.sdk.googleplayservices.GooglePlayUtil;
import com.zalnonor.sdk.models.Coupon;
import com.zalnonor.sdk.models.Engagement;
import com.zalnonor.sdk.models.Merchant;
import com.zalnonor.sdk.services.SearchType;
import com.zalnonor.sdk.services.ServiceError;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.ServiceResponseListener;
import com.zalnonor.sdk.services.clients.CouponServiceClient;
import com.zalnonor.sdk.services.clients.EngagementServiceClient;
import com.zalnonor.sdk.util.ZalnoNorURIItem;
import com.zalnonor.search.SearchResultsViewPagerFragment;
import com.zalnonor.signup.SignUpCompletionListener;
import com.zalnonor.signup.SignUpFragment;
import com.zalnonor.stores.StoreFragmentActionProvider;
import com.zalnonor.stores.StoresFragment;
import com.zalnonor.tapjoy.TapJoyConstants;
import com.facebook.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.tapjoy.TapjoyConnect;

import java.util.HashMap;
import java.util.concurrent.Executors;

/**
 * The launcher: a drawer over the six sections, with the current fragment in R.id.content. The
 * action bar is titled from that fragment's "FragmentTitle" argument and its menu follows the
 * fragment's DrawerSectionFragment settings. Also opens the items of notification intents.
 */
public class MainActivity extends AbstractZalnoNorActivity implements DrawerNavigationListener, FragmentConstants,
		AnalyticsPathNames, PushNotificationConstants, TapJoyConstants, AdapterView.OnItemClickListener,
		FragmentManager.OnBackStackChangedListener, SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {

	/**
	 * Drawer rows in position order; the icons, fragment tag and tracked path of a row share its index.
	 */
	private static final String[] DRAWER_TITLES = { HOME_DRAWER_TEXT, DEALS_DRAWER_TEXT, COUPONS_DRAWER_TEXT,
			CATEGORIES_DRAWER_TEXT, STORES_DRAWER_TEXT, SAVED_ITEMS_DRAWER_TEXT };
	/**
	 * Each array here has six entries, one per drawer row, and onCreate indexes them by the same i
	 * up to DRAWER_TITLES.length, so a new section must be added at the same slot in every array.
	 */
	private static final int[] DRAWER_ICONS = { R.drawable.home_gray, R.drawable.coin_gray, R.drawable.ticket_gray,
			R.drawable.grid_gray, R.drawable.office_gray, R.drawable.cabinet_gray };
	/**
	 * Highlighted counterparts of DRAWER_ICONS, in the same order, passed to DrawerBaseAdapter as
	 * the selected set.
	 */
	private static final int[] DRAWER_SELECTED_ICONS = { R.drawable.home_blue, R.drawable.coin_blue,
			R.drawable.ticket_blue, R.drawable.grid_blue, R.drawable.office_blue, R.drawable.cabinet_blue };
	/**
	 * Tag given to each section's fragment by navigateToDrawerPosition; index 0 is the same tag
	 * onCreate uses for the first Home fragment.
	 */
	private static final String[] FRAGMENT_TAGS = { HOME_FRAGMENT_NAME, DEALS_FRAGMENT_NAME, COUPONS_FRAGMENT_NAME,
			CATEGORIES_FRAGMENT_NAME, STORES_FRAGMENT_NAME, SAVED_ITEMS_FRAGMENT_NAME };
	/**
	 * Tracked by onItemClick for the tapped row; calls to navigateToDrawerPosition from elsewhere
	 * track nothing.
	 */
	private static final String[] DRAWER_PATHS = { DRAWER_HOME_TAPPED, DRAWER_DEALS_TAPPED, DRAWER_COUPONS_TAPPED,
			DRAWER_CATEGORIES_TAPPED, DRAWER_STORES_TAPPED, DRAWER_SAVED_ITEMS_TAPPED };

	/**
	 * Kept so navigateToDrawerPosition can close the drawer after a choice.
	 */
	private DrawerLayout mDrawerLayout;
	private DrawerBaseAdapter mDrawerBaseAdapter;
	/**
	 * Kept so onPostCreate can sync the indicator and onOptionsItemSelected can offer it the home
	 * button first.
	 */
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Null until the menu is first inflated in onCreateOptionsMenu.
	 */
	private MenuItem mSearchItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Connects the offer SDK at startup, so later actionComplete calls, as in the Deals tab,
		// have an instance to report through.
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(), TAPJOY_APP_ID, TAPJOY_APP_SECRET);
		// Registers this device for push in the background unless it already has a registration id.
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
			// The returned id is ignored here; only the registering and storing side effect is
			// wanted.
			GooglePlayUtil.getRegistrationId(this);
		} else {
			// Without Play services there is no push; the gap is only logged as an analytics path
			// and startup goes on.
			ZalnoNorAnalytics.trackPath(this, ERROR_NO_GOOGLE_PLAY_SERVICES);
		}

		// Icons are loaded once and bounded so they draw at their intrinsic size, e.g. a 48x48
		// icon gets bounds (0, 0, 48, 48).
		Drawable[] drawables = new Drawable[DRAWER_TITLES.length];
		Drawable[] selectedDrawables = new Drawable[DRAWER_TITLES.length];
		for (int i = 0; i < DRAWER_TITLES.length; i++) {
			drawables[i] = getBoundedDrawable(DRAWER_ICONS[i]);
			selectedDrawables[i] = getBoundedDrawable(DRAWER_SELECTED_ICONS[i]);
		}
		// The adapter gets both icon sets up front and switches between them by the index set
		// through setDrawerSectionSelected.
		mDrawerBaseAdapter = new DrawerBaseAdapter(this, DRAWER_TITLES, drawables, selectedDrawables);
		ListView drawerListView = (ListView) findViewById(R.id.drawer_list_view);
		drawerListView.setAdapter(mDrawerBaseAdapter);
		// Row taps come back to onItemClick, which tracks and then navigates.
		drawerListView.setOnItemClickListener(this);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		// The toggle drives the home-button drawer indicator; the overrides only add analytics on
		// open and close.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				ZalnoNorAnalytics.trackPath(MainActivity.this, DRAWER_HOME_BUTTON_TAPPED_OPEN);
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				ZalnoNorAnalytics.trackPath(MainActivity.this, DRAWER_HOME_BUTTON_TAPPED_CLOSED);
			}
		};
		// Registering the toggle as the listener is what makes its open and close callbacks and
		// its indicator animation run.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// Together these let the app icon act as the drawer button, which mDrawerToggle then
		// claims in onOptionsItemSelected.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// Home is the root and stays off the back stack, so Back from it leaves the app. A restored
		// activity keeps the fragment it had.
		getSupportFragmentManager().addOnBackStackChangedListener(this);
		// After a configuration change the fragment manager has already restored the content
		// fragment, so it is found here and not replaced.
		Fragment fragment = getCurrentFragment();
		if (fragment == null) {
			fragment = HomeFragment.newInstance(this);
			// commit runs later, so updateForFragment below is given this fragment object directly
			// instead of looking it up.
			getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment, HOME_FRAGMENT_NAME).commit();
		}
		updateForFragment(fragment);

		// Handles the launch intent too, not only the later ones that arrive through onNewIntent.
		handleIntent(getIntent());
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the indicator after the drawer's saved open state has been restored, which
		// onCreate is too early for.
		mDrawerToggle.syncState();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// So that later getIntent calls return this intent instead of the one that first launched
		// the activity.
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZalnoNorAnalytics.trackPath(this, MAIN_ACTIVITY_RESUMED);
		// Reports an app activation to the Facebook event logger, with the app id from resources,
		// on each resume.
		AppEventsLogger.activateApp(this, getResources().getString(R.string.app_id));
	}

	@Override
	protected void onPause() {
		super.onPause();
		ZalnoNorAnalytics.trackPath(this, MAIN_ACTIVITY_PAUSED);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ZalnoNorAnalytics.trackPath(this, MAIN_ACTIVITY_DESTROYED);
	}

	/**
	 * "NotificationAction" carries a coupon id, whose coupon is fetched off the main thread and shown
	 * in its popover. "SignInAction" opens the log-in screen and, once signed in, saves the pushed
	 * item it carries.
	 */
	private void handleIntent(Intent intent) {
		// Both actions are matched with equals on the constant, so a null action from a plain
		// launch falls through both branches.
		if (NOTIFICATION_ACTION.equals(intent.getAction())) {
			HashMap<String, String> trackingMap = new HashMap<String, String>();
			// -1 marks a notification with no id extra; trackingMap then holds
			// NotificationId="-1".
			trackingMap.put("NotificationId", String.valueOf(intent.getIntExtra(NOTIFICATION_ID, -1)));
			ZalnoNorAnalytics.trackPath(this, GCM_NOTIFICATION_DEAL_OPENED, trackingMap);

			final String couponId = intent.getStringExtra(PUSH_ITEM_ID);
			// getCouponForItemId returns the coupon directly, so it runs on a worker thread and
			// only the popover is posted back to the UI thread.
			Executors.newSingleThreadExecutor().execute(new Runnable() {
				@Override
				public void run() {
					try {
						final Coupon coupon = new CouponServiceClient(MainActivity.this).getCouponForItemId(couponId);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								CouponDetailPopoverView couponDetailPopoverView = DetailPopoverViewProvider
										.getCouponDetailPopoverView(MainActivity.this, coupon);
								// The popover is sized by the view's static height, not a measured
								// one.
								ZalnoNorPopoverPresenter.showPopoverInView(MainActivity.this, couponDetailPopoverView,
										couponDetailPopoverView.getStaticHeight());
							}
						});
					} catch (Exception e) {
						// Any failure in the fetch only prints a stack trace, and no popover is
						// shown.
						e.printStackTrace();
					}
				}
			});
		} else if (SIGN_IN_ACTION.equals(intent.getAction())) {
			// May be null when the intent carried no item; sign-in then completes without saving
			// anything.
			final ZalnoNorURIItem zalnoNorURIItem = intent.getParcelableExtra(URI_ITEM);
			SignUpFragment signUpFragment = SignUpFragment.newInstance();
			signUpFragment.setSignUpCompletionListener(new SignUpCompletionListener() {
				@Override
				public void onCompletion() {
					if (zalnoNorURIItem != null) {
						// Saves with item type "deal" for DEAL items and "coupon" for every other
						// type.
						new EngagementServiceClient(MainActivity.this, new ServiceResponseListener<Engagement>() {
							@Override
							public void onSuccessResponse(ServiceResponse<Engagement> response) {
								// Marks the saved data as updated; the error callback below does
								// nothing.
								Syncing.setDataHasBeenUpdated(MainActivity.this, true);
							}

							@Override
							public void onErrorResponse(ServiceError error) {
							}
						}).saveItem(zalnoNorURIItem.getItemType() == ZalnoNorURIItem.ItemType.DEAL ? "deal" : "coupon",
								zalnoNorURIItem.getItemId());
					}
					// Not popped at once: the log-in screen still uses its activity after this call.
					getSupportFragmentManager().popBackStack();
				}
			});
			// The sign-up screen is added like any other fragment, and its completion listener
			// pops it off again.
			addFragment(signUpFragment, SIGNUP_FRAGMENT_NAME);
		}
	}

	private Drawable getBoundedDrawable(int drawableId) {
		Drawable drawable = getResources().getDrawable(drawableId);
		// A Drawable with unset bounds draws nothing, so each icon is sized to its intrinsic width
		// and height here.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}

	private Fragment getCurrentFragment() {
		// Whatever fragment fills R.id.content, or null before the first commit has run.
		return getSupportFragmentManager().findFragmentById(R.id.content);
	}

	/**
	 * Titles the action bar (the app name when the fragment has no title), highlights the
	 * fragment's drawer row if it is a section, and rebuilds the menu for it.
	 */
	private void updateForFragment(Fragment fragment) {
		// A fragment with no arguments or no FragmentTitle gets null here, which falls back to the
		// app name below.
		String title = fragment.getArguments() == null ? null : fragment.getArguments().getString(FRAGMENT_TITLE_ARGS_TAG);
		getActionBar().setTitle(title == null ? getResources().getString(R.string.app_name) : title);
		// A negative drawer position leaves the current highlight as it is.
		if (fragment instanceof DrawerSectionFragment && ((DrawerSectionFragment) fragment).getDrawerPosition() >= 0) {
			setDrawerSectionSelected(((DrawerSectionFragment) fragment).getDrawerPosition());
		}
		// Makes onPrepareOptionsMenu run again for the new fragment.
		invalidateOptionsMenu();
	}

	@Override
	public void onBackStackChanged() {
		// Runs after each push or pop, so Back restores the title, highlight and menu of the
		// fragment it uncovers.
		updateForFragment(getCurrentFragment());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes DRAWER_PATHS directly, so the list must have exactly as many rows as
		// the arrays.
		ZalnoNorAnalytics.trackPath(this, DRAWER_PATHS[position]);
		navigateToDrawerPosition(position);
	}

	@Override
	public void navigateToDrawerPosition(int position) {
		Fragment fragment;
		// Positions follow DRAWER_TITLES order; any other value returns without touching the
		// highlight, the drawer or the back stack.
		switch (position) {
		case 0:
			// Home is added again as a new instance rather than popping back to the root one.
			fragment = HomeFragment.newInstance(this);
			break;
		case 1:
			fragment = DealsViewPagerFragment.newInstance();
			break;
		case 2:
			fragment = CouponsViewPagerFragment.newInstance();
			break;
		case 3:
			fragment = CategoriesListFragment.newInstance();
			break;
		case 4:
			fragment = StoresFragment.newInstance();
			break;
		case 5:
			fragment = SavedItemsViewPagerFragment.newInstance();
			break;
		default:
			return;
		}
		// Highlighted before the transaction runs, so the drawer shows the choice while it closes.
		setDrawerSectionSelected(position);
		mDrawerLayout.closeDrawers();
		addFragment(fragment, FRAGMENT_TAGS[position]);
	}

	/**
	 * Highlights the drawer row at this position.
	 */
	public void setDrawerSectionSelected(int position) {
		// The adapter keeps only the index; notifyDataSetChanged redraws the rows so the old
		// highlight clears.
		mDrawerBaseAdapter.setSelectedIndex(position);
		mDrawerBaseAdapter.notifyDataSetChanged();
	}

	/**
	 * Opens the action bar's search field.
	 */
	public void enableSearchQuery() {
		// Expanding calls onMenuItemActionExpand, so an open from code is tracked the same as a
		// tap.
		mSearchItem.expandActionView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		mSearchItem = menu.findItem(R.id.action_search);
		// Routes expand events and query submits for this item back to this activity.
		mSearchItem.setOnActionExpandListener(this);
		((SearchView) mSearchItem.getActionView()).setOnQueryTextListener(this);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Rebuilt on every invalidateOptionsMenu; a fragment that is not a section hides the
		// search, layout and save items.
		Fragment fragment = getCurrentFragment();
		DrawerSectionFragment section = fragment instanceof DrawerSectionFragment ? (DrawerSectionFragment) fragment
				: null;

		SearchType searchType = section == null ? SearchType.NONE : section.getSearchType();
		MenuItem searchItem = menu.findItem(R.id.action_search);
		// For example, Deals returns DEALS_AND_COUPONS, so search shows with the deals-and-coupons
		// hint; only MERCHANT gets the stores hint.
		searchItem.setVisible(searchType != SearchType.NONE);
		((SearchView) searchItem.getActionView()).setQueryHint(getResources().getString(
				searchType == SearchType.MERCHANT ? R.string.search_stores_hint : R.string.search_deals_coupons_hint));

		MenuItem layoutItem = menu.findItem(R.id.action_grid_layout_change);
		layoutItem.setVisible(section != null && section.hasAlternateLayout());
		if (fragment instanceof AbstractTabStripViewPagerFragment) {
			// The icon names the layout a tap switches to.
			layoutItem.setIcon(((AbstractTabStripViewPagerFragment) fragment).isInListLayout ? R.drawable.ic_action_view_as_grid
					: R.drawable.list_gray);
		}

		// hasSaveIcon is taken to mean the fragment also implements StoreFragmentActionProvider;
		// the item stays hidden while getStore returns null.
		Merchant store = section != null && section.hasSaveIcon() ? ((StoreFragmentActionProvider) fragment).getStore()
				: null;
		MenuItem saveItem = menu.findItem(R.id.action_item_save);
		saveItem.setVisible(store != null);
		if (store != null) {
			// Green shows a saved store, gray an unsaved one.
			saveItem.setIcon(store.getSavedStatus() ? R.drawable.save_green : R.drawable.save_gray);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer toggle gets the home button first and consumes it by opening or closing the
		// drawer.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		Fragment fragment = getCurrentFragment();
		switch (item.getItemId()) {
		case R.id.action_grid_layout_change:
			ZalnoNorAnalytics.trackPath(this, ACTION_BAR_ALTERNATE_LAYOUT_TAPPED);
			((DealFragmentActionListener) fragment).setAlternateLayout();
			// The fragment has just flipped isInListLayout, so rebuilding the menu swaps the icon.
			invalidateOptionsMenu();
			return true;
		case R.id.action_item_save:
			// The save toggles the store and then rebuilds the menu, which shows its new state.
			DetailPopoverViewProvider.saveStore(this, ((StoreFragmentActionProvider) fragment).getStore());
			return true;
		case R.id.action_sign_in:
			// Opened without a completion listener, unlike the sign-in intent path.
			addFragment(SignUpFragment.newInstance(), SIGNUP_FRAGMENT_NAME);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		ZalnoNorAnalytics.trackPath(this, ACTION_BAR_SEARCH_TAPPED);
		// Returning true lets the search field expand.
		return true;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		// Returning true lets the search field collapse.
		return true;
	}

	/**
	 * Searches with the current section's search type and shows the results over it.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		ZalnoNorAnalytics.trackPath(this, SEARCH_PERFORMED);
		// Search shows only when the section's type is not NONE, so a submit comes from a
		// DrawerSectionFragment.
		SearchType searchType = ((DrawerSectionFragment) getCurrentFragment()).getSearchType();
		// Collapsed first so the field is closed when the results fragment goes over the section.
		mSearchItem.collapseActionView();
		addFragment(SearchResultsViewPagerFragment.newInstance(query, searchType), SEARCH_FRAGMENT_NAME);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Returning false leaves typing to the SearchView; searches run only on submit.
		return false;
	}
}
