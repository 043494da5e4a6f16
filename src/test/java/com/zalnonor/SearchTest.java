/*
 * Runs searches through the action bar's search field and reads the result tabs from the pager of
 * SearchResultsViewPagerFragment, with deals on the first tab and coupons on the second. The tests
 * cover a plain search, a search started from Stores, a failed search whose Retry loads the
 * results, and a recreated activity that sends the same search again. The tab helper waits until
 * the page exists and has a view before reading its texts.
 */
package com.zalnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.SearchView;

import com.zalnonor.common.FragmentViewPagerAdapter;
import com.zalnonor.search.SearchResultsViewPagerFragment;
import com.zalnonor.stubservice.StubService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private MainActivity mActivity;

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		mActivity = TestSupport.startMainActivity();
	}

	/**
	 * Types the query into the action bar's search field and submits it; returns the results pager.
	 */
	private ViewPager search(String query) throws Exception {
		// Idles first so that the options menu holds the search item.
		TestSupport.idleFor(200);
		MenuItem item = shadowOf(mActivity).getOptionsMenu().findItem(R.id.action_search);
		assertTrue(item.isVisible());
		item.expandActionView();
		((SearchView) item.getActionView()).setQuery(query, true);
		TestSupport.idleFor(200);
		// The query also becomes the action bar's title.
		assertEquals(query, mActivity.getActionBar().getTitle());
		return (ViewPager) ((SearchResultsViewPagerFragment) mActivity.getSupportFragmentManager()
				.findFragmentById(R.id.content)).getView().findViewById(R.id.pager);
	}

	private static List<String> tab(ViewPager pager, int position) throws Exception {
		TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > position
				&& ((FragmentViewPagerAdapter) pager.getAdapter()).getItem(position).getView() != null);
		return TestSupport.texts(((FragmentViewPagerAdapter) pager.getAdapter()).getItem(position).getView());
	}

	@Test
	public void searchShowsMatchingDealsAndCouponsInTwoTabs() throws Exception {
		ViewPager pager = search("laptop");
		assertTrue(tab(pager, 0).containsAll(List.of("13-inch laptop $399", "Gaming laptop $200 off")));
		assertEquals(List.of("Bolt Electronics: 15% off laptops"), tab(pager, 1).subList(0, 1));
	}

	@Test
	public void fromStoresSearchMatchesStoreNamesOnly() throws Exception {
		// Stores is left only once its list has landed, each time it opens.
		TestSupport.waitForAnswers("/api/v1/merchants?", 1, () -> mActivity.navigateToDrawerPosition(4));
		// Started from Stores, the laptop search finds nothing on the first tab.
		assertEquals(List.of("No results found"), tab(search("laptop"), 0));
		// Back returns to Stores, which loads its list again.
		TestSupport.waitForAnswers("/api/v1/merchants?", 1, mActivity::onBackPressed);
		assertTrue(tab(search("bolt"), 1).contains("Bolt Electronics: 15% off laptops"));
	}

	@Test
	public void aFailedSearchShowsTheErrorPageAndRetryLoadsTheResults() throws Exception {
		StubService.stop();
		ViewPager pager = search("laptop");
		assertEquals(List.of(mActivity.getString(R.string.error_no_connection), "Retry"), tab(pager, 0));
		// With no results to switch, a tap on the layout icon leaves the error page as it is.
		shadowOf(mActivity).clickMenuItem(R.id.action_grid_layout_change);
		assertEquals(List.of(mActivity.getString(R.string.error_no_connection), "Retry"), tab(pager, 0));

		StubService.start();
		pager.findViewById(R.id.retry_button).performClick();
		assertTrue(tab(pager, 0).contains("13-inch laptop $399"));
	}

	@Test
	public void aRecreatedActivitySearchesAgainForTheSameQuery() throws Exception {
		tab(search("laptop"), 0);
		// Only the answer to this exact search request ends the wait, which shows that the query
		// was kept across the rebuild.
		TestSupport.waitForAnswers("/api/v1/search?query=laptop&type=deals_and_coupons", 1, mActivity::recreate);
	}
}
