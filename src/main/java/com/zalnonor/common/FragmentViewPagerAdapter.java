package com.zalnonor.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages over a list of fragments, each titled by its "FragmentTitle" argument. The list is kept by
 * reference, so a caller may refill it and call notifyDataSetChanged to show the new pages.
 */
public class FragmentViewPagerAdapter extends FragmentStatePagerAdapter implements FragmentConstants {

	private List<Fragment> mFragments;

	public FragmentViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
		super(fragmentManager);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	/**
	 * Every page is rebuilt on notifyDataSetChanged, since a refilled list holds new fragments.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mFragments.get(position).getArguments().getString(FRAGMENT_TITLE_ARGS_TAG);
	}
}
