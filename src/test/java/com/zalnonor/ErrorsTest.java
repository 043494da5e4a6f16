package com.zalnonor;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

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
		StubService.start();
	}

	@Test
	public void failedListAndFailedPageOfferRetry() throws Exception {
		StubService.stop();
		mActivity.navigateToDrawerPosition(1);
		TestSupport.idleFor(200);
		FragmentViewPagerAdapter tabs = (FragmentViewPagerAdapter) ((ViewPager) mActivity.findViewById(R.id.pager)).getAdapter();
		final ListView newest = (ListView) tabs.getItem(0).getView().findViewById(R.id.list_view);
		TestSupport.waitFor(() -> newest.findViewById(R.id.retry_button) != null);
		assertEquals("[No internet connection., Retry]", TestSupport.texts(newest).toString());

		StubService.start();
		newest.findViewById(R.id.retry_button).performClick();
		TestSupport.waitFor(() -> DealsTest.rows(newest) == 30);

		StubService.stop();
		newest.setSelection(15);
		TestSupport.idleFor(100);
		newest.setSelection(30);
		TestSupport.waitFor(() -> newest.findViewById(R.id.load_more_retry_button) != null
				&& newest.findViewById(R.id.load_more_retry_button).isShown());
		View retry = newest.findViewById(R.id.load_more_retry_button);
		assertEquals(View.GONE, newest.findViewById(R.id.load_more_progress).getVisibility());

		StubService.start();
		retry.performClick();
		TestSupport.waitFor(() -> DealsTest.rows(newest) == 43);
		assertEquals(1, newest.getFooterViewsCount());
	}
}
