package com.zalnonor.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalnonor.common.TopItems;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.models.Merchant;

import java.util.List;

/**
 * The adapter class for the ViewPager class that contains the home fragments.
 */
public class HomeViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<HomeItemFragment> mHomeItemFragments = null;
    private List<Deal> mDeals = null;
    private List<Merchant> mMerchants = null;
    private TopItems.TopItemType mTopItemType = null;

    /**
     * The constructor method.
     * @param fm pass the FragmentManager
     * @param fragments pass the fragments to be set into the ViewPager
     * @param merchants pass the Merchants for the fragments to use
     */
    public HomeViewPagerAdapter(FragmentManager fm, List<HomeItemFragment> fragments, List<Merchant> merchants) {
        super(fm);
        mHomeItemFragments = fragments;
        mMerchants = merchants;
        mTopItemType = TopItems.TopItemType.TOP_STORES;
    }

    /**
     * The constructor method.
     * @param fm pass the FragmentManager
     * @param fragments pass the fragments to be set into the ViewPager
     * @param deals pass the Deals for the fragments to use
     * @param topItemType the type of top items shown
     */
    public HomeViewPagerAdapter(FragmentManager fm, List<HomeItemFragment> fragments, List<Deal> deals, TopItems.TopItemType topItemType) {
        super(fm);
        mHomeItemFragments = fragments;
        mDeals = deals;
        mTopItemType = topItemType;
    }

    /**
     * Returns the fragment for the position and sets the item for the top item type on the fragment
     * @param position the position of the fragment
     * @return Fragment the fragment class for the position
     */
    @Override
    public Fragment getItem(int position) {
        HomeItemFragment homeItemFragment = mHomeItemFragments.get(position);

        switch (mTopItemType) {
            case TOP_DEALS:
                homeItemFragment.setDeal(mDeals.get(position));
                break;
            case TOP_CATEGORIES:
                homeItemFragment.setCategory(mDeals.get(position));
                break;
            case TOP_STORES:
                homeItemFragment.setStore(mMerchants.get(position));
                break;
        }

        return homeItemFragment;
    }

    /**
     * Gets the count of the fragments, or of the items when the service returned fewer
     * @return int count
     */
    @Override
    public int getCount() {
        return Math.min(mHomeItemFragments.size(), mDeals != null ? mDeals.size() : mMerchants.size());
    }
}
