/*
 * Base fragment whose inflated root is a ViewPager that contains a PullToRefreshLayout.
 * onCreateView inflates that layout, finds the pull-to-refresh layout inside the pager and sets it
 * up with no refresh listener, so subclasses can show the indicator through mPullToRefreshLayout.
 * It returns the pager as the fragment's view.
 */
package com.zalnonor.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnonor.R;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public abstract class AbstractTabStripViewPagerFragment extends Fragment {
	protected ViewPager mViewPager;
	protected PullToRefreshLayout mPullToRefreshLayout;
	
	public boolean isInListLayout = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mViewPager = (ViewPager) inflater.inflate(R.layout.common_fragment_tab_strip_view_pager, container, false);
		
		mPullToRefreshLayout = (PullToRefreshLayout) mViewPager.findViewById(R.id.pull_to_refresh_layout);
	
		ActionBarPullToRefresh.from(getActivity())
        // We need to insert the PullToRefreshLayout into the Fragment's ViewGroup
        .setup(mPullToRefreshLayout);
		
		return mViewPager;
	}
	
}
