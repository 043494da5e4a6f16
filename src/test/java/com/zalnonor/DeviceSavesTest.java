/*
 * Checks saving deals and coupons as files on the device's external storage. A long press in
 * search results saves a deal after a confirm dialog. Reading saved items back leaves out expired
 * ones and deletes their files. Each item is kept as a file named by its id, under a Deals or
 * Coupons directory.
 */
package com.zalnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.zalnonor.common.FragmentViewPagerAdapter;
import com.zalnonor.saveditems.ExternalStorage;
import com.zalnonor.sdk.models.Coupon;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.services.clients.CouponServiceClient;
import com.zalnonor.sdk.services.clients.DealServiceClient;
import com.zalnonor.search.SearchResultsViewPagerFragment;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceSavesTest {

	private MainActivity mActivity;

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		mActivity = TestSupport.startMainActivity();
	}

	/** The deals list of the shown search results, or null while it is not built. */
	private ListView dealsList() {
		// Until the search results fragment fills the content area there is no pager to read.
		if (!(mActivity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SearchResultsViewPagerFragment)) {
			return null;
		}
		ViewPager pager = (ViewPager) mActivity.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.pager);
		FragmentViewPagerAdapter adapter = (FragmentViewPagerAdapter) pager.getAdapter();
		// Any step can still be missing while the search loads. Each missing one yields null, so
		// waitFor just tries again.
		View view = adapter == null || adapter.getCount() == 0 ? null : adapter.getItem(0).getView();
		return view == null ? null : (ListView) view.findViewById(R.id.list_view);
	}

	@Test
	public void aLongPressInSearchResultsSavesTheDealOnTheDevice() throws Exception {
		// Submitting the query on the action bar's search view opens the search results.
		SearchView search = (SearchView) shadowOf(mActivity).getOptionsMenu().findItem(R.id.action_search).getActionView();
		search.setQuery("boots", true);
		TestSupport.waitFor(() -> dealsList() != null && TestSupport.texts(dealsList()).contains("Leather boots 40% off"));

		// Calls the list's long-click listener directly with the first row, as a long press on it
		// would.
		dealsList().getOnItemLongClickListener().onItemLongClick(dealsList(), dealsList().getChildAt(0), 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to save \"Leather boots 40% off\" to your saved items?", shadowOf(dialog).getMessage().toString());
		// The positive button confirms the save, and the idle lets the save and its toast run.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idleFor(100);

		assertEquals("Saved deal: Leather boots 40% off", ShadowToast.getTextOfLatestToast());
		// Exactly one deal is saved, 102. Its merchant is read back from the stored file.
		List<Deal> saved = ExternalStorage.getSavedDeals(mActivity);
		assertEquals(1, saved.size());
		assertEquals("102", saved.get(0).getDealId());
		assertEquals("Acme Outfitters", saved.get(0).getMerchant().getName());
		assertTrue(ExternalStorage.dealIsSaved(mActivity, saved.get(0)));
	}

	@Test
	public void savedItemsReadBackWithoutExpiredDealsAndCoupons() throws Exception {
		for (String id : new String[] { "101", "141" }) {
			// Each item is fetched from the service by id and stored. Reading back keeps 101 and
			// ACME20 and drops 141 and 220.
			ExternalStorage.saveDeal(mActivity, new DealServiceClient(mActivity).getDealForItemId(id));
		}
		for (String id : new String[] { "201", "220" }) {
			ExternalStorage.saveCoupon(mActivity, new CouponServiceClient(mActivity).getCouponForItemId(id));
		}

		List<Deal> deals = ExternalStorage.getSavedDeals(mActivity);
		assertEquals(1, deals.size());
		assertEquals("101", deals.get(0).getDealId());
		// Reading back both leaves the expired deal out and deletes its file.
		assertFalse(new File(mActivity.getExternalFilesDir("Deals"), "141").exists());
		List<Coupon> coupons = ExternalStorage.getSavedCoupons(mActivity);
		assertEquals(1, coupons.size());
		assertEquals("ACME20", coupons.get(0).getCode());
		assertFalse(new File(mActivity.getExternalFilesDir("Coupons"), "220").exists());
	}
}
