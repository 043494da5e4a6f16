/*
 * Opens the first listed deal from the main activity, then checks Robolectric's captured log for
 * the messages each analytics call along the way wrote. Each expected message is looked up under
 * its own log tag.
 */
package com.zalnonor;

import static org.junit.Assert.assertTrue;

import com.zalnonor.deals.details.DealDetailsViewPagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startService();
		// The details activity keeps its deal in a static field, so it is cleared here; otherwise
		// a deal left by an earlier test in the same JVM would carry into this one.
		DealDetailsViewPagerActivity.mDeal = null;
	}

	private static void assertLogged(String tag, String text) {
		// Passes if any message logged under the tag contains the text. It is a substring match,
		// so extra fields around the text do not matter. The failure message names both the tag
		// and the text.
		assertTrue(tag + " lacks " + text, ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text)));
	}

	@Test
	public void trackedPathsReachFlurryAndGoogleAnalyticsAndAppEventsReachTheLogger() throws Exception {
		DealDetailsTest.openFirstListedDeal(TestSupport.startMainActivity());

		assertLogged("FlurryAgent", "logEvent: ApplicationStart");
		assertLogged("FlurryAgent", "logEvent: Drawer/Deals");
		assertLogged("GoogleAnalytics", "hitType=screenview, screenName=Drawer/Deals}");
		assertLogged("FlurryAgent", "logEvent: Deals/DetailView {dealId=107, dealName=13-inch laptop $399}");
		assertLogged("GoogleAnalytics", "{action=107, category=dealId, hitType=event");
		assertLogged("AppEventsLogger", "activateApp: 0");
	}
}
