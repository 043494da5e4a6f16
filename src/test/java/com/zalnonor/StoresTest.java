/*
 * Runs the merchant list in MainActivity against the stub service under Robolectric. setUp starts
 * the service and the activity, signs out, opens drawer entry 4 while waiting for one merchants
 * answer, then waits for nine rows. The tests click rows: the last opens the search action with
 * the store hint, and a row's popover either opens that merchant's two result pages or, when
 * signed in, saves it on the service.
 */
package com.zalnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;

import com.zalnonor.common.FragmentViewPagerAdapter;
import com.zalnonor.common.ResultsViewPagerFragment;
import com.zalnonor.sdk.network.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

	private MainActivity mActivity;
	private ListView mList;

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		mActivity = TestSupport.startMainActivity();
		// Every test starts signed out; the saving test signs in afterwards as user 1.
		Session.getInstance(mActivity).setUserId(null);
		TestSupport.waitForAnswers("/api/v1/merchants?", 1, () -> mActivity.navigateToDrawerPosition(4));
		mList = (ListView) mActivity.findViewById(R.id.list_view);
		TestSupport.waitFor(() -> mList.getCount() == 9);
	}

	/**
	 * A row click shows a popover, and the application's shadow hands back the latest popup window
	 * shown.
	 */
	private PopupWindow openPopover(int row) {
		mList.performItemClick(null, row, row);
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void popularStoresEndInAllStoresWhichOpensStoreSearchAndAStoreOpensItsDealsAndCoupons() throws Exception {
		assertEquals("Acme Outfitters", TestSupport.texts(mList).get(0));

		mList.performItemClick(null, 8, 8);
		MenuItem search = shadowOf(mActivity).getOptionsMenu().findItem(R.id.action_search);
		assertTrue(search.isActionViewExpanded());
		assertEquals(mActivity.getString(R.string.search_stores_hint), ((SearchView) search.getActionView()).getQueryHint());
		search.collapseActionView();

		PopupWindow popover = openPopover(0);
		popover.getContentView().findViewById(R.id.go_link_button).performClick();
		// Lets the main looper run for 200 ms so the click's queued work has run before the
		// popover and the title are checked.
		TestSupport.idleFor(200);
		assertFalse(popover.isShowing());
		assertEquals("Acme Outfitters", mActivity.getActionBar().getTitle());
		ViewPager pager = (ViewPager) ((ResultsViewPagerFragment) mActivity.getSupportFragmentManager()
				.findFragmentById(R.id.content)).getView().findViewById(R.id.pager);
		// Waits rather than asserts because the adapter and its pages' views arrive later; the
		// first page must show the deal text and the second the coupon text.
		TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2
				&& TestSupport.texts(((FragmentViewPagerAdapter) pager.getAdapter()).getItem(0).getView()).contains("Slim fit jeans for $25")
				&& TestSupport.texts(((FragmentViewPagerAdapter) pager.getAdapter()).getItem(1).getView())
						.contains("Acme Outfitters: 20% off everything"));
	}

	@Test
	public void savingSignedInSavesTheStoreOnTheService() throws Exception {
		Session.getInstance(mActivity).setUserId("1");
		PopupWindow popover = openPopover(1);
		Button save = (Button) popover.getContentView().findViewById(R.id.save_button);
		save.performClick();
		TestSupport.waitFor(() -> "Saved".equals(save.getText().toString()));
		// The state must hold an entry with item id 2, which the test expects from the row at
		// position 1; unlike the go link, saving leaves the popover open.
		assertTrue(TestSupport.serviceState().toString().contains("\"item_id\":\"2\""));
		assertTrue(popover.isShowing());
	}
}
