/*
 * Checks how TopItems counts deals per merchant and per category. Deals are written as JSON and
 * read by Gson. The listener stores the result and the thread it came on, and awaitResult runs the
 * main looper until the result arrives, then checks that thread is the main looper's. Each test
 * then checks the ordered entries: the deal that stands for an item, and its count.
 */
package com.zalnonor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.google.gson.Gson;
import com.zalnonor.TestSupport;
import com.zalnonor.sdk.models.Deal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopItemsTest {

	private List<Entry<Deal, Integer>> mResult;
	private Thread mCallbackThread;

	private final CallbackListener<List<Entry<Deal, Integer>>> mListener = new CallbackListener<List<Entry<Deal, Integer>>>() {
		@Override
		public void onCallback(List<Entry<Deal, Integer>> result) {
			mResult = result;
			mCallbackThread = Thread.currentThread();
		}
	};

	/**
	 * Deals with the given merchant ids and comma-separated category names ("" for none).
	 */
	private static List<Deal> deals(String... merchantAndCategories) {
		StringBuilder json = new StringBuilder();
		for (String item : merchantAndCategories) {
			// The -1 limit keeps the empty text after a trailing colon, so "1:" gives no
			// categories instead of failing on parts[1]; "1:shoes,jeans" becomes merchant 1 with
			// the categories shoes and jeans.
			String[] parts = item.split(":", -1);
			String categories = parts[1].isEmpty() ? "" : "{\"name\":\"" + parts[1].replace(",", "\"},{\"name\":\"") + "\"}";
			json.append(json.length() == 0 ? "[" : ",").append("{\"merchant\":{\"id\":\"").append(parts[0])
					.append("\"},\"categories\":[").append(categories).append("]}");
		}
		return Arrays.asList(new Gson().fromJson(json + "]", Deal[].class));
	}

	/**
	 * Waits for the callback, which must arrive on the main looper, not on the counting thread.
	 */
	private void awaitResult() throws Exception {
		// A result left from an earlier call would pass at once, so a second call in one test must
		// clear mResult first.
		assertNull(mResult);
		TestSupport.waitFor(() -> mResult != null);
		assertSame(Looper.getMainLooper().getThread(), mCallbackThread);
	}

	private void assertEntry(int index, Deal deal, int count) {
		assertSame(deal, mResult.get(index).getKey());
		assertEquals(count, (int) mResult.get(index).getValue());
	}

	@Test
	public void topStoresCountDealsPerMerchantKeepingTheFirstDealAndTheTopN() throws Exception {
		// Merchant 1 has deals 0, 2 and 4, merchant 2 has deals 1 and 5, and merchant 3 only deal
		// 3; the top 2 keep merchants 1 and 2, each keyed by its first deal.
		List<Deal> deals = deals("1:a", "2:a", "1:b", "3:a", "1:a", "2:b");
		TopItems.getTopItemsInDeals(deals, 2, TopItems.TopItemType.TOP_STORES, mListener);
		awaitResult();
		assertEquals(2, mResult.size());
		assertEntry(0, deals.get(0), 3);
		assertEntry(1, deals.get(1), 2);
	}

	@Test
	public void topCategoriesByDealCountOnlyDealsWithOneCategory() throws Exception {
		// Only deals 0, 2 and 5 (shoes) and deal 4 (jeans) have exactly one category; deals 1 and
		// 3 are not counted, so a limit of 5 still gives two entries.
		List<Deal> deals = deals("1:shoes", "1:shoes,jeans", "1:shoes", "1:", "1:jeans", "1:shoes");
		TopItems.getTopItemsInDeals(deals, 5, TopItems.TopItemType.TOP_CATEGORIES, mListener);
		awaitResult();
		assertEquals(2, mResult.size());
		assertEntry(0, deals.get(0), 3);
		assertEntry(1, deals.get(4), 1);
	}

	@Test
	public void topCategoriesInDealsCountEachCategoryOfADealAndShowEachByItsOwnCopyOfAnotherDeal() throws Exception {
		// Shoes is in deals 0, 1 and 2, jeans in 0 and 3, and tvs only in 4, so the top 2 leave
		// tvs out; deal 5's null categories must not throw.
		List<Deal> deals = deals("1:shoes,jeans", "2:shoes", "3:shoes", "4:jeans", "5:tvs", "6:");
		deals.get(5).setCategories(null);
		TopItems.getTopCategoriesInDeals(deals, 2, mListener);
		awaitResult();
		assertEquals(Arrays.asList("1:shoes:3", "4:jeans:2"), shown());
		// The shoes entry shows merchant 1 with one category while deal 0 keeps both, so entries
		// hold copies and the input is left unchanged.
		assertEquals(2, deals.get(0).getCategories().length);

		// With one deal in both categories, each entry still names its own category.
		mResult = null;
		TopItems.getTopCategoriesInDeals(deals("1:shoes,jeans"), 2, mListener);
		awaitResult();
		assertEquals(Arrays.asList("1:shoes:1", "1:jeans:1"), shown());
	}

	/**
	 * Each entry as merchant id, the name of its deal's one category, and count.
	 */
	private List<String> shown() {
		List<String> shown = new ArrayList<String>();
		for (Entry<Deal, Integer> entry : mResult) {
			Deal deal = entry.getKey();
			assertEquals(1, deal.getCategories().length);
			shown.add(deal.getMerchant().getMerchantId() + ":" + deal.getCategories()[0].getName() + ":" + entry.getValue());
		}
		return shown;
	}
}
