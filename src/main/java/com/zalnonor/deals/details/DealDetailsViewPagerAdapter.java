package com.zalnonor.deals.details;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalnonor.sdk.models.Deal;

import java.util.List;

/**
 * A {@link FragmentStatePagerAdapter} that returns a deal details fragment
 * for each deal in the list.
 */
public class DealDetailsViewPagerAdapter extends FragmentStatePagerAdapter {

	private List<Deal> mDeals;

	/**
	 * The list is kept as passed, not copied. Page positions follow its order, and each page gets
	 * a new DealDetailsFragment.
	 */
	public DealDetailsViewPagerAdapter(FragmentManager fm, List<Deal> deals) {
		super(fm);
		mDeals = deals;
	}

	@Override
	public Fragment getItem(int position) {
		return DealDetailsFragment.newInstance(mDeals.get(position));
	}

	@Override
	public int getCount() {
		return mDeals.size();
	}
}
