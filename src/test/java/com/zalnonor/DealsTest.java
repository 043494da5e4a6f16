/*
 * Opens the deals section and checks its two tabs: paging as the list scrolls, pull to refresh,
 * the layout switch, and the offsets the next-page requests use. The static helpers drive the list
 * the way a finger and a frame would, pulling with touch events and measuring and laying out again
 * in place; CouponsTest uses layOut too. rows counts deal rows only, leaving footers out, so each
 * first page reads as exactly 30.
 */
package com.zalnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;

import com.zalnonor.common.AbstractListViewFragment;
import com.zalnonor.common.FragmentViewPagerAdapter;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.services.RequestQueueManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DealsTest {

	private MainActivity mActivity;
	private FragmentViewPagerAdapter mTabs;

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		mActivity = TestSupport.startMainActivity();
		mActivity.navigateToDrawerPosition(1);
		TestSupport.idleFor(200);
		// Position 1 of the drawer is Deals. The pager's adapter is kept to reach each tab's
		// fragment.
		mTabs = (FragmentViewPagerAdapter) ((ViewPager) mActivity.findViewById(R.id.pager)).getAdapter();
	}

	/**
	 * The tab's list once its first page is shown.
	 */
	private ListView tab(int position) throws Exception {
		final ListView list = (ListView) mTabs.getItem(position).getView().findViewById(R.id.list_view);
		// A first page is 30 deals, so 30 rows means it has been shown.
		TestSupport.waitFor(() -> rows(list) == 30);
		return list;
	}

	static int rows(ListView list) {
		// Footer views are subtracted from the adapter count. With no adapter set yet, the result
		// is 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static String headline(ListView list, int position) {
		return ((Deal) list.getItemAtPosition(position)).getHeadline();
	}

	/**
	 * A finger pulls down 100 px on the pull-to-refresh layout.
	 */
	static void pull(View layout) {
		// All three events share one down time. The move from y 50 to 150, 100 px down, is what
		// the layout reads as a pull.
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 150, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 150, 0));
	}

	/**
	 * Lays the view out again where it is, as a frame does once a layout is asked for.
	 */
	static void layOut(View view) {
		view.requestLayout();
		// Measuring at exactly the current width and height and laying out at the current bounds
		// keeps the view in place while its rows are rebuilt from the adapter.
		view.measure(MeasureSpec.makeMeasureSpec(view.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(view.getHeight(), MeasureSpec.EXACTLY));
		view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
	}

	/**
	 * Pulls to refresh; the list is laid out with its rows cleared and again once the first page is back.
	 */
	private static void refresh(ListView list) throws Exception {
		pull((View) list.getParent());
		layOut(list);
		// The empty check has to come before the wait, because the first page comes back
		// asynchronously.
		assertEquals(List.of("No results found"), TestSupport.texts(list));
		TestSupport.waitFor(() -> rows(list) == 30);
		layOut(list);
	}

	@Test
	public void dealsTabsPageOnScrollRefreshAndSwitchLayout() throws Exception {
		assertEquals("Newest", mTabs.getPageTitle(0));
		assertEquals("Popular", mTabs.getPageTitle(1));
		final ListView newest = tab(0);
		assertEquals("Chef knife set $39", headline(newest, 2));

		// Selecting row 15 reaches the next page's trigger. The count settles at 43, so that page
		// added 13 deals.
		newest.setSelection(15);
		TestSupport.waitFor(() -> rows(newest) == 43);

		newest.setSelection(0);
		TestSupport.idleFor(100);
		refresh(newest);

		// The first row's height in the starting layout is kept so the switched layout can be
		// compared against it.
		int largeHeight = newest.getChildAt(0).getHeight();
		shadowOf(mActivity).clickMenuItem(R.id.action_grid_layout_change);
		TestSupport.idleFor(100);
		assertTrue(newest.getChildAt(0).getHeight() < largeHeight);
		refresh(newest);
		// A refresh rebuilds the rows yet keeps the switched layout.
		assertTrue(newest.getChildAt(0).getHeight() < largeHeight);

		ListView popular = tab(1);
		assertEquals("Round trip to Lisbon $420", headline(popular, 2));
	}

	@Test
	public void nextPageIsAskedOnceItsRowIsReachedAlsoAfterRefresh() throws Exception {
		ListView newest = tab(0);
		final List<Integer> offsets = new ArrayList<Integer>();
		// Newest's own requests only: Home and the Popular tab load deals too.
		final Pattern offset = Pattern.compile("/api/v1/deals\\?offset=(\\d+)&limit=30&sort=start");
		// A listener on the shared request queue records the offset of each of this tab's finished
		// requests, in whatever order they finish.
		RequestQueueManager.getInstance(mActivity).getRequestQueue().addRequestFinishedListener(request -> {
			Matcher matcher = offset.matcher(request.getUrl());
			if (matcher.find()) {
				offsets.add(Integer.valueOf(matcher.group(1)));
			}
		});
		AbstractListViewFragment<?> fragment = (AbstractListViewFragment<?>) mTabs.getItem(0);

		// First visible 14 and then 15 of 30 items, then 44 and 45 of 43. The two list lengths ask
		// for offsets 30 and 60, two requests in all, and rows stay at 43.
		fragment.onScroll(newest, 14, 2, 30);
		fragment.onScroll(newest, 15, 2, 30);
		fragment.onScroll(newest, 44, 2, 43);
		fragment.onScroll(newest, 45, 2, 43);
		TestSupport.waitFor(() -> offsets.size() == 2);
		// Requests can finish out of order, so the offsets are sorted before comparing.
		Collections.sort(offsets);
		assertEquals(Arrays.asList(30, 60), offsets);
		assertEquals(43, rows(newest));

		// A refresh asks for the first page again, which is the third recorded request.
		fragment.onRefreshStarted(newest);
		TestSupport.waitFor(() -> offsets.size() == 3);
		// After a refresh the list holds 30 rows again, so row 15 asks for the rows from 30 on.
		fragment.onScroll(newest, 15, 2, 31);
		TestSupport.waitFor(() -> offsets.size() == 4);
		assertEquals(Integer.valueOf(30), offsets.get(3));
	}
}
