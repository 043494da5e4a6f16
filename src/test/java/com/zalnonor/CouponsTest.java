/*
 * Opens the coupons section signed out and checks its two tabs, the popover a tapped coupon opens,
 * and the online list's paging and refresh. The popover actions covered are copying the code,
 * opening the go link, sharing and saving. setUp waits until both tabs hold their first page, 8
 * online and 7 in-store by adapter count, so every test starts from loaded rows.
 */
package com.zalnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalnonor.common.FragmentViewPagerAdapter;
import com.zalnonor.coupons.AbstractCouponListFragment;
import com.zalnonor.sdk.network.Session;
import com.zalnonor.signup.SignUpFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

	private MainActivity mActivity;
	private ViewPager mPager;

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		mActivity = TestSupport.startMainActivity();
		// Starts signed out, since a user id left in the session would change what Save does.
		Session.getInstance(mActivity).setUserId(null);
		mActivity.navigateToDrawerPosition(2);
		TestSupport.idleFor(200);
		mPager = (ViewPager) mActivity.findViewById(R.id.pager);
		TestSupport.waitFor(() -> list(1).getCount() == 7 && list(0).getCount() == 8);
	}

	/**
	 * Tab 0 is Online and tab 1 In-Store. The fragment's view must exist, which setUp's wait
	 * ensures.
	 */
	private ListView list(int tab) {
		return (ListView) ((AbstractCouponListFragment) ((FragmentViewPagerAdapter) mPager.getAdapter()).getItem(tab))
				.getView().findViewById(R.id.list_view);
	}

	private PopupWindow openPopover(int row) {
		// Taps the row directly on the list, then fetches the popup window that the tap showed
		// from the application's shadow.
		list(0).performItemClick(null, row, row);
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void onlineAndInStoreTabsListCouponsAndThePopoverCopiesTheCodeOpensTheGoLinkAndShares() throws Exception {
		assertEquals("Online", mPager.getAdapter().getPageTitle(0));
		assertEquals("In-Store", mPager.getAdapter().getPageTitle(1));
		assertTrue(TestSupport.texts(list(0)).contains("Acme Outfitters: 20% off everything"));
		assertTrue(TestSupport.texts(list(1)).contains("Acme Outfitters: $10 off in store"));

		PopupWindow popover = openPopover(0);
		// The go link button both copies the coupon's code to the clipboard and starts an
		// ACTION_VIEW of the coupon's go link, as the checks below show.
		popover.getContentView().findViewById(R.id.go_link_button).performClick();
		ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("ACME20", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		Intent browser = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().contains("/go/coupons/201"));

		// Share sends the same go link inside the text extra of an ACTION_SEND intent.
		popover.getContentView().findViewById(R.id.share_button).performClick();
		Intent share = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/go/coupons/201"));
	}

	@Test
	public void savingSignedInSavesOnTheServiceAndSignedOutOpensSignIn() throws Exception {
		// Signed in as user 1, Save on row 1 posts item 204 to the service, the button turns to
		// Saved and the popover stays open.
		Session.getInstance(mActivity).setUserId("1");
		PopupWindow popover = openPopover(1);
		Button save = (Button) popover.getContentView().findViewById(R.id.save_button);
		save.performClick();
		TestSupport.waitFor(() -> "Saved".equals(save.getText().toString()));
		assertTrue(TestSupport.serviceState().toString().contains("\"item_id\":\"204\""));
		assertTrue(popover.isShowing());

		// Signed out, the same button closes the popover and puts the sign-up fragment in the
		// content area instead.
		Session.getInstance(mActivity).setUserId(null);
		save.performClick();
		TestSupport.idleFor(200);
		assertFalse(popover.isShowing());
		assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SignUpFragment);
	}

	@Test
	public void scrollingDownAsksForTheNextPageWithoutRepeatingTheFirst() throws Exception {
		AbstractCouponListFragment online = (AbstractCouponListFragment) ((FragmentViewPagerAdapter) mPager.getAdapter())
				.getItem(0);
		// First visible row 15 of 8 items asks for the next page, so exactly one request with
		// offset 30 goes out; it brings no more coupons.
		TestSupport.waitForAnswers("/api/v1/coupons?offset=30&", 1, () -> online.onScroll(list(0), 15, 5, 8));
		// eight coupons and the load-more row
		assertEquals(9, list(0).getCount());

		// A pull to refresh empties the list, which is laid out before the first page is back.
		ListView list = list(0);
		// The steps run first and the wait for the offset-0 answer comes after, so the empty-list
		// check sees the list before the page is handled.
		TestSupport.waitForAnswers("/api/v1/coupons?offset=0&", 1, () -> {
			online.onRefreshStarted(list);
			DealsTest.layOut(list);
			assertEquals(List.of("No results found"), TestSupport.texts(list));
		});
		// Back at nine after the first page returns, so the refresh replaced the rows rather than
		// adding to them.
		assertEquals(9, list.getCount());
	}
}
