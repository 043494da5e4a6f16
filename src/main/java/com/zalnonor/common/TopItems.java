/*
 * Ranks deals by how often a key repeats among them and reports the leaders asynchronously. Both
 * public methods read the caller's list on a fresh single-thread executor, tally into a HashMap,
 * sort the tallies highest first, cut the list to the requested size and pass it to
 * createAndSendCallback. That method posts a Message to the static Handler, whose handleMessage
 * hands the list to the listener on the handler's thread rather than the worker. The caller should
 * not change the deals list while a count is running.
 */
package com.zalnonor.common;

import android.os.Handler;
import android.os.Message;

import com.zalnonor.sdk.models.Category;
import com.zalnonor.sdk.models.Deal;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TopItems {

    /**
     * Chooses the counting key in getTopItemsInDeals: TOP_CATEGORIES uses the sole category's
     * name, TOP_STORES the merchant id, and TOP_DEALS no key at all.
     */
    public static enum TopItemType {
        TOP_DEALS, TOP_CATEGORIES, TOP_STORES;
    }

    /**
     * Orders entries by count, highest first; Collections.sort is stable, so equal counts keep the
     * HashMap's iteration order, which is not defined.
     */
    private final static Comparator<Entry<Deal, Integer>> mDealCountComparator = getCountComparator();

    private final static Comparator<CategoryCount> mCategoryCountComparator = new Comparator<CategoryCount>() {
        @Override
        public int compare(CategoryCount cs1, CategoryCount cs2) {
            return (cs2.count.compareTo(cs1.count));
        }
    };

    /**
     * Carries the result list and its listener together, since a Message has a single obj slot.
     */
    private static class ItemCountCallBack {
        List<Map.Entry<Deal, Integer>> topItemEntries;
        CallbackListener<List<Map.Entry<Deal, Integer>>> callbackListener;
    }

    /**
     * Running tally for one category name: the first Category object seen under that name, how
     * many deal-category pairs hit it, and those deals in input order.
     */
    private static class CategoryCount {
        Integer count = 0;
        Category category;
        List<Deal> deals;
    }

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that first
     * initializes TopItems, and every result is delivered there; that thread must have a looper.
     */
    private final static Handler mCallback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ItemCountCallBack itemCountCallback = (ItemCountCallBack) msg.obj;

            itemCountCallback.callbackListener.onCallback(itemCountCallback.topItemEntries);
        }
    };

    /**
     * Returns a fresh comparator that sorts entries of any key type by value, largest first.
     */
    private static <T> Comparator<Entry<T, Integer>> getCountComparator() {
        return new Comparator<Entry<T, Integer>>() {
            @Override
            public int compare(final Entry<T, Integer> o1, final Entry<T, Integer> o2) {
                return (o2.getValue()).compareTo(o1.getValue());
            }
        };
    }

    /**
     * Each result entry pairs the first deal seen for a key with that key's count. With TOP_STORES
     * and deals from merchants A, A, B, A the list is (first A deal, 3), (B deal, 1). A
     * numberOfTopItems of zero gives an empty list.
     */
    public static void getTopItemsInDeals(final List<Deal> deals, final int numberOfTopItems,
            final TopItemType topItemType, final CallbackListener<List<Entry<Deal, Integer>>> callbackListener) {

         // Each call builds its own single-thread executor, so counting never runs on the caller's
         // thread. It is shut down once its one task has run.
         ExecutorService executorService = Executors.newSingleThreadExecutor();
         executorService.execute(new Runnable() {
            
            @Override
            public void run() {
                HashMap<String, Entry<Deal, Integer>> itemCountHashMap = new HashMap<String, Entry<Deal, Integer>>();

                for (Deal deal : deals) {
                    // Deals left with a null key (all TOP_DEALS) share the null HashMap key and fold
                    // into one entry. For TOP_CATEGORIES, a deal whose category array is null or not
                    // exactly one long is not counted.
                    String countKey = null;

                    switch (topItemType) {
                    case TOP_CATEGORIES:
                        if (deal.getCategories() != null && deal.getCategories().length == 1) {
                            countKey = deal.getCategories()[0].getName();
                        } else {
                            continue;
                        }

                        break;
                    case TOP_STORES:
                        countKey = deal.getMerchant().getMerchantId();
                        break;
                    }

                    setCountForDeal(deal, itemCountHashMap, countKey);
                }

                List<Map.Entry<Deal, Integer>> topDealEntries = new ArrayList<Entry<Deal, Integer>>();

                for (Entry<Deal, Integer> dealEntry : itemCountHashMap.values()) {
                    topDealEntries.add(dealEntry);
                }

                Collections.sort(topDealEntries, mDealCountComparator);

                if (topDealEntries.size() > numberOfTopItems) {
                    // subList is a view over the sorted list and is handed to the listener as it
                    // is.
                    topDealEntries = topDealEntries.subList(0, numberOfTopItems);
                }

                createAndSendCallback(topDealEntries, callbackListener);
            }
        });
        // shutdown returns at once; the queued task still runs to its end and the worker thread
        // then exits, so no executor lingers per call.
        executorService.shutdown();
    }

    /**
     * The first deal seen for a key becomes the entry's deal; later deals only raise its count.
     * The entry is updated in place, so put only matters for a new key.
     */
    private static void setCountForDeal(Deal deal, HashMap<String, Entry<Deal, Integer>> itemCountHashMap,
            String countKey) {

        Entry<Deal, Integer> dealAndCount = itemCountHashMap.get(countKey);

        if (dealAndCount == null) {
            dealAndCount = new AbstractMap.SimpleEntry<Deal, Integer>(deal, 0);
        }

        Integer itemCount = dealAndCount.getValue();
        itemCount++;
        dealAndCount.setValue(itemCount);

        itemCountHashMap.put(countKey, dealAndCount);
    }

    /**
     * Unlike getTopItemsInDeals, a deal with several categories counts once in each of them, and
     * each result carries a copy of a deal cut down to one category, paired with that category's
     * count.
     */
    public static void getTopCategoriesInDeals(final List<Deal> deals, final int numberOfTopItems,
            final CallbackListener<List<Entry<Deal, Integer>>> callbackListener) {

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            
            @Override
            public void run() {
                HashMap<String, CategoryCount> categoryCountHashMap = new HashMap<String, CategoryCount>();

                for (Deal deal : deals) {
                    // A deal with no category array counts in no category.
                    if (deal.getCategories() == null) {
                        continue;
                    }
                    for (Category category : deal.getCategories()) {
                        // Categories are merged by name, so two Category objects with the same
                        // name share one tally.
                        CategoryCount categoryCount = categoryCountHashMap.get(category.getName());

                        if (categoryCount == null) {
                            categoryCount = new CategoryCount();
                            categoryCount.count = 0;
                            categoryCount.category = category;
                            categoryCount.deals = new ArrayList<Deal>();
                        }

                        categoryCount.count++;
                        categoryCount.deals.add(deal);
                        categoryCountHashMap.put(category.getName(), categoryCount);
                    }
                }

                List<CategoryCount> categoryCounts = new ArrayList<CategoryCount>();

                for (CategoryCount categoryCount : categoryCountHashMap.values()) {
                    categoryCounts.add(categoryCount);
                }

                Collections.sort(categoryCounts, mCategoryCountComparator);

                if (categoryCounts.size() > numberOfTopItems) {
                    categoryCounts = categoryCounts.subList(0, numberOfTopItems);
                }

                List<Map.Entry<Deal, Integer>> topDealEntries = new ArrayList<Entry<Deal, Integer>>();

                // this next step in a few lines of code allows us to
                // get a deal out of a Category
                for (CategoryCount categoryCount : categoryCounts) {
                    Deal dealWithOneCategory = null;

                    // Takes the first deal in this category not yet marked as showing and marks
                    // it, so one deal is not used for two top categories. Example: D1{A,B}, D2{A},
                    // D3{B} give A and B a count of 2; if A comes first it takes D1, then B skips
                    // D1 and takes D3. The mark stays on the caller's Deal. If every deal is
                    // marked, the loop ends on the last one. The list is never empty, since each
                    // tally is created with a deal.
                    for (int i = 0; i < categoryCount.deals.size(); i++) {
                        dealWithOneCategory = categoryCount.deals.get(i);

                        if (!dealWithOneCategory.isCurrentlyShowing()) {
                            dealWithOneCategory.setCurrentlyShowing(true);
                            break;
                        }
                    }

                    // A copy of the deal carries just this category, so the shared Deal, and an
                    // earlier entry shown by the same deal, keep their categories.
                    dealWithOneCategory = new Deal(dealWithOneCategory);
                    dealWithOneCategory.setCategories(new Category[] {categoryCount.category});
                    topDealEntries.add(new AbstractMap.SimpleEntry<Deal, Integer>(dealWithOneCategory, categoryCount.count));
                }

                createAndSendCallback(topDealEntries, callbackListener);
            }
        });
        executorService.shutdown();
    }

    /**
     * The list and listener go into one holder set as the Message's obj, and sendToTarget queues
     * it for mCallback, whose handleMessage calls the listener.
     */
    @SuppressWarnings("deprecation")
    private static void createAndSendCallback(List<Entry<Deal, Integer>> topDealEntries,
            CallbackListener<List<Entry<Deal, Integer>>> callbackListener) {

        ItemCountCallBack itemCountCallback = new ItemCountCallBack();
        itemCountCallback.topItemEntries = topDealEntries;
        itemCountCallback.callbackListener = callbackListener;

        Message message = new Message();
        message.obj = itemCountCallback;
        message.setTarget(mCallback);
        message.sendToTarget();
    }
}
