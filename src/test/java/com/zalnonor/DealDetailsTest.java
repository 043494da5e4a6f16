package com.zalnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ActivityChooserModel;
import android.widget.ListView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.zalnonor.deals.details.DealDetailsViewPagerActivity;
import com.zalnonor.sdk.network.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DealDetailsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		DealDetailsViewPagerActivity.mDeal = null;
	}

	static DealDetailsViewPagerActivity open(Intent intent) throws Exception {
		final DealDetailsViewPagerActivity activity = Robolectric.buildActivity(DealDetailsViewPagerActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> activity.findViewById(R.id.buy_now_button) != null);
		return activity;
	}

	static String text(DealDetailsViewPagerActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Taps the Deals row of the drawer, waits for both of its tabs, then taps the first deal of its
	 * list and opens the details activity that this starts.
	 */
	static DealDetailsViewPagerActivity openFirstListedDeal(final MainActivity main) throws Exception {
		TestSupport.waitForAnswers("/api/v1/deals?", 2,
				() -> ((ListView) main.findViewById(R.id.drawer_list_view)).performItemClick(null, 1, 1));
		TestSupport.waitFor(() -> {
			ListView list = (ListView) main.findViewById(R.id.list_view);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
		});
		((ListView) main.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
		// The extra crosses to the new activity as a parcel, as it does between processes.
		Parcel parcel = Parcel.obtain();
		shadowOf(main).getNextStartedActivity().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		return open(Intent.CREATOR.createFromParcel(parcel));
	}

	@Test
	public void aListedDealShowsItsLinksAndIsBoughtSharedAndSaved() throws Exception {
		MainActivity main = TestSupport.startMainActivity();
		Session.getInstance(main).setUserId("1");
		DealDetailsViewPagerActivity details = openFirstListedDeal(main);

		assertEquals("13-inch laptop $399", text(details, R.id.deal_title_text_view));
		assertEquals("Buy at Bolt", text(details, R.id.buy_now_button));
		Spanned description = (Spanned) ((TextView) details.findViewById(R.id.description_text_view)).getText();
		String goLink = description.getSpans(0, description.length(), URLSpan.class)[0].getURL();
		assertTrue(goLink.endsWith("/go/deals/107"));

		details.findViewById(R.id.buy_now_button).performClick();
		assertEquals(goLink, shadowOf(details).getNextStartedActivity().getDataString());
		Intent share = ActivityChooserModel.get(details, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
		assertEquals("Check out this deal: " + goLink, share.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(details).clickMenuItem(R.id.menu_item_save);
		TestSupport.waitFor(() -> text(details, R.id.save_item_button).equals("Saved"));
		assertEquals("107", PushTest.saved().get("item_id").getAsString());
	}

	@Test
	public void aDealLinkOpensItsDeal() throws Exception {
		MainActivity main = TestSupport.startMainActivity();
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zalnonor://deals/101"));
		link.setClassName(main, main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		DealDetailsViewPagerActivity details = open(link);
		assertEquals("Slim fit jeans for $25", text(details, R.id.deal_title_text_view));
		assertEquals("Shop Acme Outfitters", text(details, R.id.buy_now_button));
	}
}
