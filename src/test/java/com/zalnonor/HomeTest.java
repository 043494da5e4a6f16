/*
 * Checks the home screen of MainActivity against the stub service. Its four carousels fill and
 * swipe to their last items, a pull to refresh replaces their adapters, and taps on items and
 * section headers open deal details, results pages and the Deals section. The second test feeds
 * home a three-deal answer directly and then refreshes with the service stopped. The third leaves
 * home before its loads land and then rebuilds the activity. The helpers read each carousel
 * through its ViewPager's adapter, which is null until the carousel has data.
 */
package com.zalnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnonor.common.ResultsViewPagerFragment;
import com.zalnonor.deals.DealsViewPagerFragment;
import com.zalnonor.deals.details.DealDetailsViewPagerActivity;
import com.zalnonor.home.HomeFragment;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.clients.DealServiceClient;
import com.zalnonor.stubservice.StubService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private MainActivity mActivity;

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		mActivity = TestSupport.startMainActivity();
	}

	private PagerAdapter adapter(int pagerId) {
		return ((ViewPager) mActivity.findViewById(pagerId)).getAdapter();
	}

	private int count(int pagerId) {
		// Counts as 0 while the pager has no adapter yet, so waits can poll before the first load
		// lands.
		return adapter(pagerId) == null ? 0 : adapter(pagerId).getCount();
	}

	/**
	 * Taps the first item of the carousel and waits until the screen it opens has the service's
	 * answers to that many requests; returns the text the item showed.
	 */
	private String tapFirst(final int pagerId, int answers) throws Exception {
		// Also waits for the first page's fragment to have a view, since a pager that has items
		// may not have built its pages yet.
		TestSupport.waitFor(() -> count(pagerId) > 0 && ((FragmentStatePagerAdapter) adapter(pagerId)).getItem(0).getView() != null);
		final View item = ((FragmentStatePagerAdapter) adapter(pagerId)).getItem(0).getView();
		// Read before the tap, which opens another screen.
		String text = ((TextView) item.findViewById(R.id.home_item_text_view)).getText().toString();
		TestSupport.waitForAnswers("/api/v1/", answers, () -> item.findViewById(R.id.home_item).performClick());
		return text;
	}

	@Test
	public void homeFillsItsFourCarouselsRefreshesAndItsItemsAndHeaderOpenTheirScreens() throws Exception {
		TestSupport.waitFor(() -> count(R.id.top_deals_view_pager) > 0 && count(R.id.popular_categories_view_pager) > 0
				&& count(R.id.popular_stores_view_pager) > 0 && count(R.id.trending_deals_view_pager) > 0);

		assertEquals(10, count(R.id.top_deals_view_pager));
		assertEquals(8, count(R.id.popular_stores_view_pager));
		assertTrue(TestSupport.texts(mActivity.findViewById(R.id.content)).contains("Acme Outfitters"));

		// Swiped page by page to its end, each carousel's last page shows its item's name.
		String[] lastNames = { "Gaming laptop $200 off", "Flights", "Harbor Home Goods", "Sofa bed $349" };
		int[] pagerIds = { R.id.top_deals_view_pager, R.id.popular_categories_view_pager, R.id.popular_stores_view_pager,
				R.id.trending_deals_view_pager };
		for (int i = 0; i < pagerIds.length; i++) {
			ViewPager pager = (ViewPager) mActivity.findViewById(pagerIds[i]);
			// Steps through every page up to the last; a carousel with one item leaves the pager
			// on page 0.
			for (int page = 1; page < pager.getAdapter().getCount(); page++) {
				pager.setCurrentItem(page);
			}
			View last = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
			assertEquals(lastNames[i], ((TextView) last.findViewById(R.id.home_item_text_view)).getText().toString());
		}

		final PullToRefreshLayout home = (PullToRefreshLayout) ((ViewGroup) mActivity.getSupportFragmentManager()
				.findFragmentById(R.id.content).getView()).getChildAt(0);
		// The pull is made only once home is idle, so the isRefreshing check below reflects this
		// pull alone.
		TestSupport.waitFor(() -> !home.isRefreshing());
		PagerAdapter topDeals = adapter(R.id.top_deals_view_pager);
		DealsTest.pull(home);
		assertTrue(home.isRefreshing());
		TestSupport.waitFor(() -> !home.isRefreshing());
		// A completed refresh gives the top-deals carousel a new adapter instead of refilling the
		// old one.
		assertNotSame(topDeals, adapter(R.id.top_deals_view_pager));

		// Zero answers are awaited here; the deal reaches the details screen through the intent's
		// extra, as checked below.
		String headline = tapFirst(R.id.top_deals_view_pager, 0);
		Intent details = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(DealDetailsViewPagerActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(headline, ((Deal) details.getParcelableExtra(DealDetailsViewPagerActivity.DEAL_LIST_EXTRA)).getHeadline());

		for (int pagerId : new int[] { R.id.popular_categories_view_pager, R.id.popular_stores_view_pager }) {
			// Each of these taps leads to two requests, and the results screen is titled with the
			// tapped item's name.
			String name = tapFirst(pagerId, 2);
			assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ResultsViewPagerFragment);
			assertEquals(name, mActivity.getActionBar().getTitle());
			// Returns to home before the next carousel is tried.
			TestSupport.openHome(mActivity::onBackPressed);
		}

		TestSupport.waitForAnswers("/api/v1/deals?", 2, () -> mActivity.findViewById(R.id.top_deals_header).performClick());
		assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof DealsViewPagerFragment);
	}

	@Test
	public void homeWithFewerThanTenDealsShowsThoseAndAFailedLoadEndsItsRefreshSayingWhy() throws Exception {
		final HomeFragment home = (HomeFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.content);
		final ServiceResponse<Deal> threeDeals = new ServiceResponse<Deal>();
		DealServiceClient client = new DealServiceClient(mActivity);
		threeDeals.setResults(Arrays.asList(client.getDealForItemId("101"), client.getDealForItemId("102"),
				client.getDealForItemId("103")));
		// Feeding a three-deal answer straight into home is followed by one request for the first
		// eight merchants, which is awaited here.
		TestSupport.waitForAnswers("/api/v1/merchants?offset=0&limit=8&", 1, () -> home.onSuccessResponse(threeDeals));
		assertEquals(3, count(R.id.top_deals_view_pager));
		// With only three deals given, the trending carousel stays empty.
		assertEquals(0, count(R.id.trending_deals_view_pager));

		StubService.stop();
		try {
			final PullToRefreshLayout refresh = (PullToRefreshLayout) ((ViewGroup) home.getView()).getChildAt(0);
			home.onRefreshStarted(refresh);
			TestSupport.waitFor(() -> !refresh.isRefreshing());
			// The failed refresh stops the refresh indicator and reports the cause in a toast.
			assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
		} finally {
			// This class has no tearDown, so the service is restarted here even if an assertion
			// fails.
			StubService.start();
		}
	}

	@Test
	public void homeLeftBeforeItsLoadsLandAndHomeRebuiltByTheSystemStillWork() throws Exception {
		final List<ActivityController<MainActivity>> controller = new ArrayList<ActivityController<MainActivity>>();
		// Home's two loads and the two Deals tabs' loads.
		TestSupport.waitForAnswers("/api/v1/deals?", 4, () -> {
			// A second activity is built and sent to Deals inside the wait, so home is left before
			// its own loads have answered.
			controller.add(Robolectric.buildActivity(MainActivity.class).setup());
			controller.get(0).get().navigateToDrawerPosition(1);
		});
		TestSupport.openHome(controller.get(0).get()::onBackPressed);

		// recreate rebuilds the activity as the system would; home must open again and its header
		// must still work.
		TestSupport.openHome(controller.get(0)::recreate);
		// Later lookups must go to the rebuilt instance, since the controller now holds a new
		// activity.
		mActivity = controller.get(0).get();
		TestSupport.waitForAnswers("/api/v1/deals?", 2, () -> mActivity.findViewById(R.id.trending_deals_header).performClick());
		assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof DealsViewPagerFragment);
	}
}
