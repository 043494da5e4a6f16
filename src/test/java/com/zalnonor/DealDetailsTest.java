/*
 * Opens the deal details activity from a tapped deal in the list, from a deal link and from a
 * notification intent carrying a deal id. The helpers build the activity with Robolectric.
 * openHeld runs steps on the new activity before the service may answer, so a test can check the
 * menu before the deal loads, or stop the activity before the deal arrives. Shared helpers such as
 * openFirstListedDeal, share and text are also used by other tests.
 */
package com.zalnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ActivityChooserModel;
import android.widget.ListView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.zalnonor.deals.details.DealDetailsViewPagerActivity;
import com.zalnonor.sdk.network.Session;
import com.zalnonor.stubservice.StubService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DealDetailsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		// The activity's deal is static, so clearing it keeps a deal opened by an earlier test
		// from carrying over.
		DealDetailsViewPagerActivity.mDeal = null;
	}

	static DealDetailsViewPagerActivity open(Intent intent) throws Exception {
		// setup() takes the activity through create, start, resume and visible. The wait then
		// covers the deal arriving and the buy button being drawn.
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
		// Drawer row 1 is Deals. The tap is expected to bring two deals answers, one per tab,
		// before the list is looked at.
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
		// The read position is rewound to the start after writing; otherwise createFromParcel
		// would read from the end of the data.
		parcel.setDataPosition(0);
		return open(Intent.CREATOR.createFromParcel(parcel));
	}

	@Test
	public void aListedDealShowsItsLinksAndIsBoughtSharedAndSaved() throws Exception {
		MainActivity main = TestSupport.startMainActivity();
		// Saving needs a signed-in user, so the session gets user 1 before the deal is opened.
		Session.getInstance(main).setUserId("1");
		DealDetailsViewPagerActivity details = openFirstListedDeal(main);

		assertEquals("13-inch laptop $399", text(details, R.id.deal_title_text_view));
		assertEquals("Buy at Bolt", text(details, R.id.buy_now_button));
		Spanned description = (Spanned) ((TextView) details.findViewById(R.id.description_text_view)).getText();
		// The description carries a link span whose URL is the deal's go link, ending in the deal
		// id 107.
		String goLink = description.getSpans(0, description.length(), URLSpan.class)[0].getURL();
		assertTrue(goLink.endsWith("/go/deals/107"));

		details.findViewById(R.id.buy_now_button).performClick();
		// The buy button starts a view of that same go link. The share intent carries it after the
		// fixed "Check out this deal: " lead-in.
		assertEquals(goLink, shadowOf(details).getNextStartedActivity().getDataString());
		assertEquals("Check out this deal: " + goLink, share(details));

		shadowOf(details).clickMenuItem(R.id.menu_item_save);
		TestSupport.waitFor(() -> text(details, R.id.save_item_button).equals("Saved"));
		// The item id recorded for the save is 107, the opened deal's id.
		assertEquals("107", PushTest.saved().get("item_id").getAsString());
	}

	static String share(DealDetailsViewPagerActivity activity) {
		// ShareActionProvider hands its intent to the chooser model of its default history file,
		// so that model's intent is what the share item would send.
		return ActivityChooserModel.get(activity, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent()
				.getStringExtra(Intent.EXTRA_TEXT);
	}

	/**
	 * Whether the action bar shows the save item.
	 */
	static boolean saveShown(DealDetailsViewPagerActivity activity) {
		View save = activity.findViewById(R.id.menu_item_save);
		// The view is null when the menu has no such item. isShown also requires every parent to
		// be visible.
		return save != null && save.isShown();
	}

	/**
	 * Builds the details activity for the intent, which makes its menu, and runs the steps on it
	 * while the service answers nothing (its handler waits for the lock held here), so the deal
	 * arrives after them.
	 */
	static ActivityController<DealDetailsViewPagerActivity> openHeld(Intent intent,
			Consumer<ActivityController<DealDetailsViewPagerActivity>> steps) {
		// The lock is held through the whole build and the steps, and released on return, after
		// which the deal can arrive.
		synchronized (StubService.class) {
			ActivityController<DealDetailsViewPagerActivity> controller = Robolectric
					.buildActivity(DealDetailsViewPagerActivity.class, intent).setup();
			steps.accept(controller);
			return controller;
		}
	}

	/**
	 * Builds the intent a deal notification carries: the NotificationAction action and a deal_id
	 * extra.
	 */
	static Intent notified(String dealId) {
		return new Intent(RuntimeEnvironment.getApplication(), DealDetailsViewPagerActivity.class)
				.setAction("NotificationAction").putExtra("deal_id", dealId);
	}

	@Test
	public void aDealLinkOpensItsDeal() throws Exception {
		MainActivity main = TestSupport.startMainActivity();
		// A deal seen before leaves neither its save nor its share to the link's menu.
		openFirstListedDeal(main);
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zalnonor://deals/101"));
		// The link is resolved against the manifest to find the activity that handles it, and the
		// intent is pointed at that class so Robolectric can build it.
		link.setClassName(main, main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		// The check runs inside openHeld, so it sees the menu before the link's deal is answered.
		DealDetailsViewPagerActivity details = openHeld(link, c -> assertFalse(saveShown(c.get()))).get();
		TestSupport.waitFor(() -> details.findViewById(R.id.buy_now_button) != null);
		assertEquals("Slim fit jeans for $25", text(details, R.id.deal_title_text_view));
		assertEquals("Shop Acme Outfitters", text(details, R.id.buy_now_button));
		assertTrue(saveShown(details));
		assertTrue(share(details).endsWith("/go/deals/101"));
	}

	@Test
	public void aNotifiedDealThatFailsToLoadIsReported() throws Exception {
		// Every request for deals by id fails, so the notified deal cannot load. It is reported by
		// toast, and the latest dialog is not left showing.
		StubService.fail("/api/v1/deals?ids=");
		Robolectric.buildActivity(DealDetailsViewPagerActivity.class, notified("101")).setup();
		TestSupport.waitFor(() -> "Error finding deal.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aDealThatArrivesWhileTheUserIsAwayIsShownOnReturn() throws Exception {
		Consumer<ActivityController<DealDetailsViewPagerActivity>> leave = c -> {
			// Pausing, saving state and stopping is how leaving the app goes. Idling the main
			// looper then runs what those steps posted, so it is left empty.
			c.pause().saveInstanceState(new Bundle()).stop();
			shadowOf(Looper.getMainLooper()).idle();
		};
		// From a notification: once the deal's message is on the main looper, which was left idle,
		// it runs while the activity is stopped.
		ActivityController<DealDetailsViewPagerActivity> notified = openHeld(notified("101"), leave);
		// Polls for up to 20 seconds until the service's answer posts a message. The looper stops
		// being idle once that message is queued.
		long end = System.currentTimeMillis() + 20000;
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		// Running that message now handles the deal while the activity is still stopped, before
		// start and resume bring it back.
		shadowOf(Looper.getMainLooper()).idle();
		notified.start().resume();
		TestSupport.waitFor(() -> notified.get().findViewById(R.id.buy_now_button) != null);
		assertEquals("Slim fit jeans for $25", text(notified.get(), R.id.deal_title_text_view));

		// From a deal link: the answer is taken in while the activity is stopped.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zalnonor://deals/107"), notified.get(), DealDetailsViewPagerActivity.class);
		List<ActivityController<DealDetailsViewPagerActivity>> linked = new ArrayList<>();
		// Here the wait for the link's answer wraps the whole openHeld call, so the answer lands
		// while the activity is stopped and before it restarts.
		TestSupport.waitForAnswers("/api/v1/deals/107", 1, () -> linked.add(openHeld(link, leave)));
		linked.get(0).start().resume();
		TestSupport.waitFor(() -> linked.get(0).get().findViewById(R.id.buy_now_button) != null);
		assertEquals("13-inch laptop $399", text(linked.get(0).get(), R.id.deal_title_text_view));
	}
}
