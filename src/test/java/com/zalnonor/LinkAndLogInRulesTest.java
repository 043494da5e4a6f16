package com.zalnonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalnonor.ZalnoNorApplication.LogInType;
import com.zalnonor.sdk.util.ZalnoNorURIItem;
import com.zalnonor.sdk.util.ZalnoNorURIParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkAndLogInRulesTest {

	private static void assertItem(String link, ZalnoNorURIItem.ItemType type, String id, String tid) {
		ZalnoNorURIItem item = ZalnoNorURIParser.getURIItemForURI(link);
		assertEquals(type, item.getItemType());
		assertEquals(id, item.getItemId());
		assertEquals(tid, item.getTid());
	}

	@Test
	public void linksNameTheirItemAndTrackingIdAndMalformedLinksNothing() {
		assertItem("zalnonor://deals/101?tid=abc", ZalnoNorURIItem.ItemType.DEAL, "101", "abc");
		assertItem("zalnonor://coupons/201", ZalnoNorURIItem.ItemType.COUPON, "201", null);
		// A stores link keeps its id but has no item type.
		assertItem("zalnonor://stores/5", null, "5", null);
		// A link with no id, a non-link and null all parse to null.
		assertNull(ZalnoNorURIParser.getURIItemForURI("zalnonor://deals"));
		assertNull(ZalnoNorURIParser.getURIItemForURI("not a link"));
		assertNull(ZalnoNorURIParser.getURIItemForURI(null));
	}

	@Test
	public void logInTypesParseFromTheirExactNamesOnly() {
		assertEquals(LogInType.FACEBOOK, LogInType.toLoginType("FACEBOOK"));
		assertEquals(LogInType.REGULAR, LogInType.toLoginType("REGULAR"));
		// Matching is case-sensitive; anything unmatched, including empty and null, falls back to
		// LOGGED_OUT.
		assertEquals(LogInType.LOGGED_OUT, LogInType.toLoginType("facebook"));
		assertEquals(LogInType.LOGGED_OUT, LogInType.toLoginType(""));
		assertEquals(LogInType.LOGGED_OUT, LogInType.toLoginType(null));
	}
}
