/*
 * Fetches deals and coupons together for either a category slug or a merchant, and shows them as
 * two tabs of ResultsFragment, or one error page. Both service replies go to
 * setResultFragmentsIfDone, which builds the pager only when the second reply arrives, using the
 * shared completion flag and the mIsError flag. Later pages requested by either tab re-queue both
 * calls, and successful replies append to the existing tab fragments. The selected page and the
 * merchant decide which menu actions the activity offers.
 */
package com.zalnonor.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnonor.MainActivity;
import com.zalnonor.R;
import com.zalnonor.deals.DealFragmentActionListener;
import com.zalnonor.errors.ErrorActionListener;
import com.zalnonor.sdk.models.Coupon;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.models.Merchant;
import com.zalnonor.sdk.services.SearchType;
import com.zalnonor.sdk.services.ServiceError;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.ServiceResponseListener;
import com.zalnonor.sdk.services.clients.CouponServiceClient;
import com.zalnonor.sdk.services.clients.DealServiceClient;
import com.zalnonor.stores.StoreFragmentActionProvider;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;

/**
 * Built through one of its two factories, which set either mCategorySlug or mMerchant but not
 * both.
 */
public class ResultsViewPagerFragment extends AbstractTabStripViewPagerFragment
        implements
                DrawerSectionFragment,
                ErrorActionListener,
                LoadMoreListener,
                ViewPager.OnPageChangeListener,
                DealFragmentActionListener,
                StoreFragmentActionProvider {

    private ViewPager mViewPager;
    private PagerTabStrip mTabStrip;
    private List<Fragment> mFragments;
    private Merchant mMerchant;
    private String mCategorySlug;

    private Fragment mDealsFragment;
    private Fragment mCouponsFragment;
    private Fragment mErrorFragment;

    /**
     * Reads true after exactly one of the two replies of a round has arrived, and goes back to
     * false once the pages are built.
     */
    private boolean mCompletedOneServiceCall = false;
    private boolean mIsError = false;
    /**
     * Starts true because page 0, deals, is shown first. onPageSelected updates it.
     */
    private boolean mHasAlternateLayout = true;

    /**
     * The first successful reply creates the deals tab and counts toward completion. Later replies
     * only append to that tab.
     */
    private ServiceResponseListener<Deal> mDealServiceResponseListener = new ServiceResponseListener<Deal>() {

        @Override
        public void onSuccessResponse(ServiceResponse<Deal> dealServiceResponse) {
            if (mDealsFragment != null) {
                ResultsFragment resultsFragment = (ResultsFragment) mDealsFragment;
                resultsFragment.addDeals(dealServiceResponse.getResults());
            } else {
                // The results are copied into a new ArrayList, which the tab and its adapter then
                // share and grow.
                ResultsFragment resultsFragment = ResultsFragment.newDealInstance(new ArrayList<Deal>(
                        dealServiceResponse.getResults()));
                resultsFragment.setLoadMoreListener(ResultsViewPagerFragment.this);
                mDealsFragment = resultsFragment;
                setResultFragmentsIfDone();
            }
        }

        @Override
        public void onErrorResponse(ServiceError serviceError) {
            // Only the first error of a round builds the error page. Every error still counts as
            // one of the two replies.
            if (!mIsError) {
                mErrorFragment = ResultsFragment.newErrorInstance(serviceError.errorType,
                        ResultsViewPagerFragment.this);
                mIsError = true;
            }
            setResultFragmentsIfDone();
        }
    };

    /**
     * Mirrors the deal listener for the coupon tab, with the same first-reply and append rules.
     */
    private ServiceResponseListener<Coupon> mCouponServiceResponseListener = new ServiceResponseListener<Coupon>() {

        @Override
        public void onSuccessResponse(ServiceResponse<Coupon> couponServiceResponse) {
            if (mCouponsFragment != null) {
                ResultsFragment resultsFragment = (ResultsFragment) mCouponsFragment;
                resultsFragment.addCoupons(couponServiceResponse.getResults());
            } else {
                ResultsFragment resultsFragment = ResultsFragment.newCouponInstance(couponServiceResponse
                        .getResults());
                resultsFragment.setLoadMoreListener(ResultsViewPagerFragment.this);
                mCouponsFragment = resultsFragment;
                setResultFragmentsIfDone();
            }
        }

        @Override
        public void onErrorResponse(ServiceError serviceError) {
            if (!mIsError) {
                mErrorFragment = ResultsFragment.newErrorInstance(serviceError.errorType,
                        ResultsViewPagerFragment.this);
                mIsError = true;
            }
            setResultFragmentsIfDone();
        }
    };

    /**
     * No argument bundle is set here. ResultsFragment adds the title bundle itself when it opens a
     * merchant pager.
     */
    public static ResultsViewPagerFragment newCategoryInstance(String categorySlug) {
        ResultsViewPagerFragment resultsViewPagerFragment = new ResultsViewPagerFragment();
        resultsViewPagerFragment.mCategorySlug = categorySlug;
        return resultsViewPagerFragment;
    }

    public static ResultsViewPagerFragment newMerchantInstance(Merchant merchant) {
        ResultsViewPagerFragment resultsViewPagerFragment = new ResultsViewPagerFragment();
        resultsViewPagerFragment.mMerchant = merchant;
        return resultsViewPagerFragment;
    }

    @Override
    public int getDrawerPosition() {
        return -1;
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.NONE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mTabStrip = (PagerTabStrip) view.findViewById(R.id.tab_strip);
        // The tab strip stays hidden until two result tabs exist, and the spinner runs until the
        // first round completes.
        mTabStrip.setVisibility(View.GONE);
        mPullToRefreshLayout.setRefreshing(true);
        executeServiceCallForPage(0);
    }

    /**
     * Queues both calls with the same page offset, so each round always produces one deal reply
     * and one coupon reply.
     */
    private void executeServiceCallForPage(int pageOffset) {
        if (mCategorySlug != null) {
            DealServiceClient dealServiceClient = new DealServiceClient(getActivity(),
                    mDealServiceResponseListener);
            dealServiceClient.queueDealsWithCategorySlug(mCategorySlug, pageOffset);

            CouponServiceClient couponServiceClient = new CouponServiceClient(getActivity(),
                    mCouponServiceResponseListener);

            couponServiceClient.queueCouponsWithCategorySlug(mCategorySlug, pageOffset);
        }

        if (mMerchant != null) {
            DealServiceClient dealServiceClient = new DealServiceClient(getActivity(),
                    mDealServiceResponseListener);
            // The merchant's slug is passed as the merchant id for both calls.
            dealServiceClient.queueDealsWithMerchantId(mMerchant.getSlug(), pageOffset);

            CouponServiceClient couponServiceClient = new CouponServiceClient(getActivity(),
                    mCouponServiceResponseListener);

            couponServiceClient.queueCouponsWithMerchantId(mMerchant.getSlug(), pageOffset);
        }
    }

    // The deal and coupon calls both report here; fragments are set once the second one finishes.
    private void setResultFragmentsIfDone() {
        // Example: the deal reply arrives and the flag goes from false to true, with nothing shown
        // yet. Then the coupon reply finds it true, builds the pages and resets it for the next
        // round.
        if (!mCompletedOneServiceCall) {
            mCompletedOneServiceCall = true;
        } else {
            setResultFragments();
            mCompletedOneServiceCall = false;
        }
    }

    private void setResultFragments() {
        mFragments = new ArrayList<Fragment>();

        // An error in either call replaces both tabs with the single error page.
        if (mIsError) {
            mFragments.add(mErrorFragment);
        } else {
            mFragments.add(mDealsFragment);
            mFragments.add(mCouponsFragment);
            mTabStrip.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on every completed round, over the fragments held at that moment.
        mViewPager.setAdapter(new FragmentViewPagerAdapter(getChildFragmentManager(), mFragments));
        mViewPager.setOnPageChangeListener(this);
        mPullToRefreshLayout.setRefreshing(false);
        // Cleared so the next round starts without a stale error.
        mIsError = false;
    }

    @Override
    public void retryServiceCall() {
        // The old pages are dropped first, so nothing is shown while the new round runs.
        mViewPager.setAdapter(null);
        // Both calls start over, so both replies build new tabs and count toward completion.
        mDealsFragment = null;
        mCouponsFragment = null;
        // The pull-to-refresh layout is set up again before the spinner is shown for the new
        // round.
        ActionBarPullToRefresh.from(getActivity()).setup(mPullToRefreshLayout);
        mPullToRefreshLayout.setRefreshing(true);
        executeServiceCallForPage(0);
    }

    @Override
    public void loadMoreForOffset(int pageOffset) {
        executeServiceCallForPage(pageOffset);
    }

    @Override
    public boolean hasAlternateLayout() {
        return mHasAlternateLayout;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Alternate layout is offered only on the deals page, and refreshing the options menu makes
     * the activity ask hasAlternateLayout again.
     */
    @Override
    public void onPageSelected(int position) {
        mHasAlternateLayout = position == 0;
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.invalidateOptionsMenu();
    }

    @Override
    public void setAlternateLayout() {
        // Before both calls have answered there are no pages to switch.
        if (mFragments == null) {
            return;
        }
        // Tracks the toggle in the inherited flag, then forwards it to page 0, which is the deals
        // tab or, after an error, the error page.
        isInListLayout = !isInListLayout;
        DealFragmentActionListener dealFragmentActionListner = (DealFragmentActionListener) mFragments
                .get(0);
        dealFragmentActionListner.setAlternateLayout();
    }

    /**
     * Only merchant pagers offer the save icon, and getStore then returns that merchant. It
     * returns null for a category.
     */
    @Override
    public boolean hasSaveIcon() {
        return mMerchant != null;
    }

    @Override
    public Merchant getStore() {
        return mMerchant;
    }
}
