/*
 * Builds the Deals section's pager. onViewCreated makes two fresh child fragments, hands the list
 * to a FragmentViewPagerAdapter on the child fragment manager, and tracks a visit when the second
 * tab is selected. The DrawerSectionFragment answers tell MainActivity to highlight row 1, show
 * search for deals and coupons, offer the layout toggle and hide the save item. setAlternateLayout
 * flips the inherited isInListLayout flag and forwards the toggle to each child, and MainActivity
 * reads that flag to pick the toggle icon.
 */
package com.zalnonor.deals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnonor.R;
import com.zalnonor.analytics.AnalyticsPathNames;
import com.zalnonor.analytics.ZalnoNorAnalytics;
import com.zalnonor.common.AbstractTabStripViewPagerFragment;
import com.zalnonor.common.DrawerSectionFragment;
import com.zalnonor.common.FragmentConstants;
import com.zalnonor.common.FragmentViewPagerAdapter;
import com.zalnonor.sdk.services.SearchType;
import com.zalnonor.tapjoy.TapJoyConstants;
import com.tapjoy.TapjoyConnect;

import java.util.ArrayList;
import java.util.List;

/**
 * Deals drawer section, holding two tabs: newest deals and popular ones. The layout toggle is
 * passed on to both lists.
 */
public class DealsViewPagerFragment extends AbstractTabStripViewPagerFragment
        implements DrawerSectionFragment, DealFragmentActionListener, FragmentConstants, AnalyticsPathNames,
        TapJoyConstants {

    /**
     * Null until onViewCreated fills it; setAlternateLayout iterates it.
     */
    private List<Fragment> mFragments;

    public static DealsViewPagerFragment newInstance() {
        DealsViewPagerFragment dealsViewPagerFragment = new DealsViewPagerFragment();

        Bundle args = new Bundle();
        // The title MainActivity shows in the action bar while this section is current.
        args.putString("FragmentTitle", "Deals");
        dealsViewPagerFragment.setArguments(args);

        return dealsViewPagerFragment;
    }

    @Override
    public int getDrawerPosition() {
        // Matches index 1 of MainActivity's drawer arrays, the Deals row.
        return 1;
    }

    @Override
    public boolean hasAlternateLayout() {
        return true;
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

        // Tab order is Newest first, then Popular. New lists start in the large layout.
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        mFragments = new ArrayList<Fragment>();
        mFragments.add(NewestDealsFragment.newInstance());
        mFragments.add(PopularDealsFragment.newInstance());
        isInListLayout = false;

        viewPager.setAdapter(new FragmentViewPagerAdapter(getChildFragmentManager(), mFragments));
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 1 is Popular; returning to Newest is not tracked.
                if (position == 1) {
                    ZalnoNorAnalytics.trackPath(getActivity(), VISIT_MOST_POPULAR_DEALS);
                    TapjoyConnect.getTapjoyConnectInstance().actionComplete(TAPJOY_VISIT_MOST_POPULAR_DEALS_ENGAGEMENT_ID);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ZalnoNorAnalytics.trackPath(getActivity(), DEALS_MAIN_VIEW_PRESENTED);
    }

    @Override
    public void setAlternateLayout() {
        // For example, false becomes true, both children switch once, and MainActivity then shows
        // the grid icon.
        isInListLayout = !isInListLayout;
        for (Fragment fragment : mFragments) {
            ((DealFragmentActionListener) fragment).setAlternateLayout();
        }
    }
}
