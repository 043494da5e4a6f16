/*
 * Drawer section for coupons: a tab-strip pager holding an online page and an in-store page,
 * searching deals and coupons, and logging a view path on every resume.
 */
package com.zalnonor.coupons;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnonor.R;
import com.zalnonor.analytics.AnalyticsParameters;
import com.zalnonor.analytics.AnalyticsPathNames;
import com.zalnonor.analytics.ZalnoNorAnalytics;
import com.zalnonor.common.AbstractTabStripViewPagerFragment;
import com.zalnonor.common.DrawerSectionFragment;
import com.zalnonor.common.FragmentConstants;
import com.zalnonor.common.FragmentViewPagerAdapter;
import com.zalnonor.sdk.services.SearchType;

import java.util.ArrayList;
import java.util.List;

public class CouponsViewPagerFragment extends AbstractTabStripViewPagerFragment
        implements DrawerSectionFragment, FragmentConstants, AnalyticsParameters, AnalyticsPathNames {

    public static CouponsViewPagerFragment newInstance() {
        CouponsViewPagerFragment couponsViewPagerFragment = new CouponsViewPagerFragment();

        Bundle args = new Bundle();
        // The title travels in the arguments, so it survives the fragment being recreated.
        args.putString("FragmentTitle", "Coupons");
        couponsViewPagerFragment.setArguments(args);

        return couponsViewPagerFragment;
    }

    @Override
    public int getDrawerPosition() {
        return 2;
    }

    @Override
    public boolean hasAlternateLayout() {
        return false;
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.DEALS_AND_COUPONS;
    }

    @Override
    public boolean hasSaveIcon() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set up pager adapter.
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        // List order is page order: online coupons first, printable second.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(OnlineCouponsFragment.newInstance());
        fragments.add(PrintableCouponsFragment.newInstance());

        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(),
                fragments);

        viewPager.setAdapter(fragmentViewPagerAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen logs the path again.
        ZalnoNorAnalytics.trackPath(getActivity(), "Coupons/MainView");
    }
}
