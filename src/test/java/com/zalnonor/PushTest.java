/*
 * Delivers push messages as the system would, through the broadcast receiver that starts
 * GcmIntentService, and checks the notification it posts and where its content intent and Save
 * action lead. A deal push opens deal details and keeps the link's tracking id for the go link.
 * Its Save leads a signed-out user through sign-in, after which the device subscription and the
 * saved deal reach the stub service. A coupon push opens the coupon over home, and Save saves it
 * for a signed-in user. The last test checks that the wake lock is released and that a later push
 * leaves earlier intents uncancelled.
 */
package com.zalnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnonor.deals.details.DealDetailsViewPagerActivity;
import com.zalnonor.pushnotifications.GcmIntentService;
import com.zalnonor.sdk.googleplayservices.GooglePlayUtil;
import com.zalnonor.sdk.network.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private MainActivity mActivity;

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		// The static deal and the active Facebook session are cleared, since both outlive a single
		// test.
		DealDetailsViewPagerActivity.mDeal = null;
		com.facebook.Session.setActiveSession(null);
		mActivity = TestSupport.startMainActivity();
	}

	/**
	 * Delivers a GCM message as the system does: to the manifest's receiver, which starts the
	 * service; returns the notification that the service posts under the id, or null.
	 */
	private Notification push(String message, int id, String url) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The id travels as a string extra. The category must match the receiver's filter for the
		// broadcast to be delivered.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.zalnonor")
				.putExtra("message", message).putExtra("notification_id", String.valueOf(id)).putExtra("url", url));
		// Lets the broadcast reach the receiver before its started service is read.
		TestSupport.idleFor(100);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		// Runs the service's work on the test thread, so the notification exists when this
		// returns.
		Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	/**
	 * The first item that the service holds as saved by user 1, or null.
	 */
	static JsonObject saved() throws Exception {
		JsonArray saved = TestSupport.serviceState().getAsJsonObject("engagements").getAsJsonArray("1");
		// The service state keys engagements by user id; a missing or empty list reads as null.
		return saved == null || saved.size() == 0 ? null : saved.get(0).getAsJsonObject();
	}

	@Test
	public void aDealPushOpensTheDealAndItsSaveLeadsThroughSignIn() throws Exception {
		// The push subscription checked at the end needs the registration id to exist first.
		TestSupport.waitFor(() -> GooglePlayUtil.getRegistrationId(mActivity) != null);
		Notification notification = push("Today's pick", 7, "zalnonor://deals/101?tid=abc");
		assertEquals("Today's pick", shadowOf(notification).getContentTitle());
		// The push link's tid is stored on the session as soon as the push is handled.
		assertEquals("abc", Session.getInstance(mActivity).getTID());

		DealDetailsViewPagerActivity details = DealDetailsTest.open(shadowOf(notification.contentIntent).getSavedIntent());
		assertEquals("Slim fit jeans for $25", DealDetailsTest.text(details, R.id.deal_title_text_view));
		// The link's tracking id goes with the deal's go link.
		details.findViewById(R.id.buy_now_button).performClick();
		assertTrue(shadowOf(details).getNextStartedActivity().getDataString().endsWith("/go/deals/101?tid=abc"));

		assertEquals("Save", notification.actions[0].title);
		notification.actions[0].actionIntent.send();
		TestSupport.idleFor(100);
		Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("SignInAction", signIn.getAction());
		// Home opens beneath the log-in screen and drops the answers to its two loads; they land before the test goes on.
		MainActivity[] main = new MainActivity[1];
		// Held in an array so the lambda can hand the built activity out.
		TestSupport.waitForAnswers("/api/v1/deals?", 2, () -> main[0] = Robolectric.buildActivity(MainActivity.class, signIn).setup().get());
		main[0].findViewById(R.id.brads_deals_sign_in_button).performClick();
		AccountTest.fillPopover("shopper@example.com", "secret123");

		// Both the subscription and the saved deal reach the service only after sign-in.
		TestSupport.waitFor(() -> TestSupport.serviceState().getAsJsonArray("push_subscriptions").size() > 0
				&& saved() != null);
		JsonObject subscription = TestSupport.serviceState().getAsJsonArray("push_subscriptions").get(0).getAsJsonObject();
		assertEquals(GooglePlayUtil.getRegistrationId(mActivity), subscription.get("registration_id").getAsString());
		assertEquals("1", subscription.get("user_id").getAsString());
		assertEquals("101", saved().get("item_id").getAsString());
	}

	@Test
	public void aCouponPushOpensTheCouponAndItsSaveWhileSignedInSavesIt() throws Exception {
		// Signed in before the push, so Save saves the coupon directly.
		Session.getInstance(mActivity).setUserId("1");
		Notification notification = push("Today's pick", 7, "zalnonor://coupons/201");
		TestSupport.openHome(() -> Robolectric.buildActivity(MainActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup());
		TestSupport.waitFor(() -> AccountTest.popover() != null
				&& TestSupport.texts(AccountTest.popover().getContentView()).contains("Acme Outfitters: 20% off everything"));

		notification.actions[0].actionIntent.send();
		TestSupport.waitFor(() -> saved() != null);
		assertEquals("coupon", saved().get("item_type").getAsString());
		assertEquals("201", saved().get("item_id").getAsString());
	}

	@Test
	public void everyPushReleasesItsWakeLockAndALaterPushKeepsTheEarlierOnesIntents() throws Exception {
		// A push with no message or link must still release the wake lock.
		push(null, 6, null);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		Notification first = push("Today's pick", 7, "zalnonor://deals/101");
		// Uses a different notification id, so its intents must not replace the first one's.
		push("Another pick", 8, "zalnonor://deals/101");
		assertFalse(shadowOf(first.contentIntent).isCanceled());
		assertFalse(shadowOf(first.actions[0].actionIntent).isCanceled());
	}
}
