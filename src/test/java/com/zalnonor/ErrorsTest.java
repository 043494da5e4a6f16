/*
 * Drives the deal and coupon lists of MainActivity against the stub service while it is stopped
 * and started, and checks that each failure shows an error row with a Retry button that reloads
 * the list. The first test covers a failed first load, a failed refresh, the grid-layout menu item
 * on an error page and a failed next-page load. The second repeats fail-then-retry on a refresh
 * for two drawer sections. Each step runs its action inside TestSupport.waitForAnswers with the
 * number of requests it should cause, so the next step starts only once those answers have landed.
 */
package com.zalnonor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.zalnonor.common.AbstractListViewFragment;
import com.zalnonor.common.FragmentViewPagerAdapter;
import com.zalnonor.stubservice.StubService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorsTest {

	private MainActivity mActivity;

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		mActivity = TestSupport.startMainActivity();
	}

	@After
	public void tearDown() throws Exception {
		// Restarts the stub service even when a test fails while it is stopped, so the next test
		// does not begin with the service down.
		StubService.start();
	}

	@Test
	public void failedListAndFailedPageOfferRetry() throws Exception {
		// Stopped before the drawer opens Coupons, so both of its first loads fail.
		StubService.stop();
		// A pull to refresh after a failed first load asks again and shows the error row again.
		TestSupport.waitForAnswers("/api/v1/coupons?", 2, () -> mActivity.navigateToDrawerPosition(2));
		AbstractListViewFragment<?> online = (AbstractListViewFragment<?>) ((FragmentViewPagerAdapter) ((ViewPager) mActivity
				.findViewById(R.id.pager)).getAdapter()).getItem(0);
		TestSupport.waitForAnswers("/api/v1/coupons?", 1, () -> online.onRefreshStarted(online.getView()));
		assertEquals("[No internet connection., Retry]", TestSupport.texts(online.getView()).toString());

		TestSupport.waitForAnswers("/api/v1/deals?", 2, () -> mActivity.navigateToDrawerPosition(1));
		FragmentViewPagerAdapter tabs = (FragmentViewPagerAdapter) ((ViewPager) mActivity.findViewById(R.id.pager)).getAdapter();
		final ListView newest = (ListView) tabs.getItem(0).getView().findViewById(R.id.list_view);
		TestSupport.waitFor(() -> newest.findViewById(R.id.retry_button) != null);
		assertEquals("[No internet connection., Retry]", TestSupport.texts(newest).toString());
		// The same on the Popular tab, and the layout icon then switches no list.
		AbstractListViewFragment<?> popular = (AbstractListViewFragment<?>) tabs.getItem(1);
		TestSupport.waitForAnswers("/api/v1/deals?", 1, () -> popular.onRefreshStarted(popular.getView()));
		shadowOf(mActivity).clickMenuItem(R.id.action_grid_layout_change);
		assertEquals("[No internet connection., Retry]", TestSupport.texts(popular.getView()).toString());

		StubService.start();
		newest.findViewById(R.id.retry_button).performClick();
		// The first page fills the list to 30 rows. Jumping to its last row below is what brings
		// up the next-page retry.
		TestSupport.waitFor(() -> DealsTest.rows(newest) == 30);

		StubService.stop();
		newest.setSelection(15);
		TestSupport.idleFor(100);
		newest.setSelection(30);
		TestSupport.waitFor(() -> newest.findViewById(R.id.load_more_retry_button) != null
				&& newest.findViewById(R.id.load_more_retry_button).isShown());
		View retry = newest.findViewById(R.id.load_more_retry_button);
		// While the next-page retry is shown, the footer's progress view stays hidden.
		assertEquals(View.GONE, newest.findViewById(R.id.load_more_progress).getVisibility());

		StubService.start();
		retry.performClick();
		TestSupport.waitFor(() -> DealsTest.rows(newest) == 43);
		// After the second page lands, at 43 rows, exactly one footer remains on the list.
		assertEquals(1, newest.getFooterViewsCount());
	}

	@Test
	public void aFailedRefreshOffersRetryThatShowsTheListAgain() throws Exception {
		failRefreshThenRetry(1, "/api/v1/deals?");
		failRefreshThenRetry(2, "/api/v1/coupons?");
	}

	/**
	 * Opens the section, pulls its first tab's list to refresh while the service is down, then taps
	 * Retry once it is up again; the list shows as many rows as before.
	 */
	private void failRefreshThenRetry(int position, String address) throws Exception {
		TestSupport.waitForAnswers(address, 2, () -> mActivity.navigateToDrawerPosition(position));
		ListView list = (ListView) mActivity.findViewById(R.id.list_view);
		// Row count taken while the service is up, to compare with the count after Retry.
		int rows = DealsTest.rows(list);
		StubService.stop();
		TestSupport.waitForAnswers(address, 1, () -> DealsTest.pull((View) list.getParent()));
		StubService.start();
		TestSupport.waitForAnswers(address, 1, () -> list.findViewById(R.id.retry_button).performClick());
		assertEquals(rows, DealsTest.rows(list));
	}
}
