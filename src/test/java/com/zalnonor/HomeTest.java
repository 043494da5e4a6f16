package com.zalnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnonor.deals.DealsViewPagerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private MainActivity mActivity;

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		mActivity = TestSupport.startMainActivity();
	}

	private int count(int pagerId) {
		ViewPager pager = (ViewPager) mActivity.findViewById(pagerId);
		return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	@Test
	public void homeFillsItsFourCarouselsAndItsHeaderLeadsToDeals() throws Exception {
		TestSupport.waitFor(() -> count(R.id.top_deals_view_pager) > 0 && count(R.id.popular_categories_view_pager) > 0
				&& count(R.id.popular_stores_view_pager) > 0 && count(R.id.trending_deals_view_pager) > 0);

		assertEquals(10, count(R.id.top_deals_view_pager));
		assertEquals(8, count(R.id.popular_stores_view_pager));
		assertTrue(TestSupport.texts(mActivity.findViewById(R.id.content)).contains("Acme Outfitters"));

		mActivity.findViewById(R.id.top_deals_header).performClick();
		TestSupport.idleFor(200);
		assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof DealsViewPagerFragment);
	}
}
