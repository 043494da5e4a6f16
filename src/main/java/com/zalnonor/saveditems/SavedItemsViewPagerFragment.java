/*
 * Shows the user's saved stores, deals and coupons as three pages of a view pager. Each start
 * fetches the saved engagements, sorts their item ids by type and starts one lookup per type. Each
 * lookup stores a results page and bumps a shared counter; when the counter reaches three, the
 * pages are installed and the refresh indicator stops. If the engagements fetch fails, one error
 * page replaces all three. Long-pressing a row opens a save/remove dialog whose success refetches
 * everything and reselects that row's page.
 */
package com.zalnonor.saveditems;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.view.View;
import android.widget.AdapterView;

import com.zalnonor.R;
import com.zalnonor.analytics.AnalyticsParameters;
import com.zalnonor.analytics.AnalyticsPathNames;
import com.zalnonor.analytics.ZalnoNorAnalytics;
import com.zalnonor.common.AbstractTabStripViewPagerFragment;
import com.zalnonor.common.DrawerSectionFragment;
import com.zalnonor.common.FragmentConstants;
import com.zalnonor.common.FragmentViewPagerAdapter;
import com.zalnonor.common.ResultsFragment;
import com.zalnonor.errors.ErrorActionListener;
import com.zalnonor.sdk.models.Coupon;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.models.Engagement;
import com.zalnonor.sdk.models.Merchant;
import com.zalnonor.sdk.services.SearchType;
import com.zalnonor.sdk.services.ServiceError;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.ServiceResponseListener;
import com.zalnonor.sdk.services.clients.CouponServiceClient;
import com.zalnonor.sdk.services.clients.DealServiceClient;
import com.zalnonor.sdk.services.clients.EngagementServiceClient;
import com.zalnonor.sdk.services.clients.MerchantServiceClient;

import java.util.ArrayList;
import java.util.List;

public class SavedItemsViewPagerFragment extends
    AbstractTabStripViewPagerFragment implements FragmentConstants, DrawerSectionFragment,
    AnalyticsParameters, AnalyticsPathNames, ServiceResponseListener<Engagement>, ErrorActionListener {

  // Saved Deals
  private List<Deal> mSavedDeals;
  /**
   * Holds the deals page from the latest round: a list page on success or empty ids, an error page
   * on failure.
   */
  private ResultsFragment mSavedDealsResultsFragment;

  // Saved Coupons
  private List<Coupon> mSavedCoupons;
  private ResultsFragment mSavedCouponsResultsFragment;

  // Saved Retailers
  private List<Merchant> mSavedStores;
  private ResultsFragment mSavedStoresResultsFragment;

  /**
   * Backs the pager adapter and holds either the three result pages or a single error page. It is
   * created in onStart, so onErrorResponse and setupFragmentsAndNotifyAdapter depend on onStart
   * having run first.
   */
  private List<Fragment> mFragments;
  private FragmentViewPagerAdapter mFragmentAdapter;
  /**
   * Counts lookups finished in the current round. Reaching three installs the pages and resets it
   * to zero.
   */
  private int mServicesFinished = 0;

  private PagerTabStrip mTabStrip;

  /**
   * Page selected once the pages are installed: 0 is stores, 1 is deals and 2 is coupons, matching
   * the order in setupFragmentsAndNotifyAdapter.
   */
  private int currentItemIndex = 1;

  public static SavedItemsViewPagerFragment newInstance() {
    SavedItemsViewPagerFragment fragment = new SavedItemsViewPagerFragment();
    Bundle args = new Bundle();
    args.putString("FragmentTitle", "Saved Items");
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mTabStrip = (PagerTabStrip) view.findViewById(R.id.tab_strip);
    // Hidden so no tabs show before any pages exist; setupFragmentsAndNotifyAdapter makes it
    // visible.
    mTabStrip.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onStart() {
    super.onStart();

    // A new list and adapter on each start drop the pages from any earlier visit.
    mFragments = new ArrayList<Fragment>();
    mFragmentAdapter =
        new FragmentViewPagerAdapter(getChildFragmentManager(), mFragments);
    // The refresh indicator stays on until all three lookups have reported back, or the
    // engagements lookup has failed.
    mPullToRefreshLayout.setRefreshing(true);
    // Each start reopens on the deals page, whatever page a long-press left selected.
    currentItemIndex = 1;
    EngagementServiceClient client = new EngagementServiceClient(getActivity(), this);
    client.queueEngagements();
  }
  
  @Override
  public void onResume() {
    super.onResume();
    ZalnoNorAnalytics.trackPath(getActivity(), "SavedItems/MainView");
  }

  @Override
  public int getDrawerPosition() {
    return 5;
  }

  @Override
  public SearchType getSearchType() {
    return SearchType.DEALS_AND_COUPONS;
  }

  @Override
  public boolean hasAlternateLayout() {
    return false;
  }

  @Override
  public boolean hasSaveIcon() {
    return false;
  }

  @Override
  public void onSuccessResponse(ServiceResponse<Engagement> response) {
    // Only the exact types "deal", "coupon" and "merchant" are kept; other types are dropped. For
    // example, engagements deal A, merchant M, coupon C and deal B give dealIds [A, B], couponIds
    // [C] and merchantIds [M].
    ArrayList<String> dealIds = new ArrayList<String>();
    ArrayList<String> couponIds = new ArrayList<String>();
    ArrayList<String> merchantIds = new ArrayList<String>();
    for (Engagement engagement : response.getResults()) {
      if (engagement.getItemType().equals("deal")) {
        dealIds.add(engagement.getItemId());
        continue;
      }

      if (engagement.getItemType().equals("coupon")) {
        couponIds.add(engagement.getItemId());
        continue;
      }

      if (engagement.getItemType().equals("merchant")) {
        merchantIds.add(engagement.getItemId());
      }
    }

    // All three lookups are started even for empty lists, because each reports to the counter and
    // the pages appear only once it reaches three.
    getSavedDealsForIds(dealIds);
    getSavedCouponsForIds(couponIds);
    getSavedMerchantsForIds(merchantIds);
  }

  /**
   * Without the saved engagements no lookup can start, so a single error page offers Retry.
   */
  @Override
  public void onErrorResponse(ServiceError error) {
    // The error page is built with this fragment, so its Retry leads to retryServiceCall.
    mFragments.clear();
    mFragments.add(ResultsFragment.newErrorInstance(error.errorType, this));
    mFragmentAdapter.notifyDataSetChanged();
    mViewPager.setAdapter(mFragmentAdapter);
    mPullToRefreshLayout.setRefreshing(false);
  }

  @Override
  public void retryServiceCall() {
    // Unlike onStart, a retry keeps the page index from the previous round.
    mPullToRefreshLayout.setRefreshing(true);
    EngagementServiceClient client = new EngagementServiceClient(getActivity(), this);
    client.queueEngagements();
  }

  private void getSavedDealsForIds(ArrayList<String> ids) {
    // With no ids, no request is sent; an empty page is built and counted at once. No long-click
    // listener is needed because it has no rows.
    if (ids.size() == 0) {
      mSavedDeals = new ArrayList<Deal>();
      mSavedDealsResultsFragment = ResultsFragment.newDealInstance((ArrayList<Deal>) mSavedDeals);
      increaseServicesExecutedAndUpdateUIIfNeeded();
    } else {
      DealServiceClient dealServiceClient =
          new DealServiceClient(getActivity(), new ServiceResponseListener<Deal>() {
            @Override
            public void onSuccessResponse(ServiceResponse<Deal> response) {
              // The long-press listener looks rows up by position in this list, so it must be the
              // same list the page shows.
              mSavedDeals = response.getResults();
              mSavedDealsResultsFragment =
                  ResultsFragment.newDealInstance((ArrayList<Deal>) mSavedDeals);
              // The long-press listener is attached only to success pages. Error and empty pages
              // get none.
              mSavedDealsResultsFragment.addOnItemLongClickListener(mDealItemLongClickListener);
              increaseServicesExecutedAndUpdateUIIfNeeded();
            }

            @Override
            public void onErrorResponse(ServiceError error) {
              // A failed lookup still counts toward the three; the deals page shows the error.
              mSavedDealsResultsFragment =
                  ResultsFragment.newErrorInstance(error.errorType, SavedItemsViewPagerFragment.this);
              increaseServicesExecutedAndUpdateUIIfNeeded();
            }
          });
      // Ids are sent in the order the engagements listed them.
      dealServiceClient.queueDealsWithIds(ids.toArray(new String[ids.size()]));
    }
  }

  private void getSavedCouponsForIds(ArrayList<String> ids) {
    if (ids.size() == 0) {
      mSavedCoupons = new ArrayList<Coupon>();
      // newCouponInstance takes the list as a List, so no cast is needed here, unlike the deals
      // page.
      mSavedCouponsResultsFragment = ResultsFragment.newCouponInstance(mSavedCoupons);
      increaseServicesExecutedAndUpdateUIIfNeeded();
    } else {
      CouponServiceClient couponServiceClient =
          new CouponServiceClient(getActivity(), new ServiceResponseListener<Coupon>() {
            @Override
            public void onSuccessResponse(ServiceResponse<Coupon> response) {
              mSavedCoupons = response.getResults();
              mSavedCouponsResultsFragment = ResultsFragment.newCouponInstance(mSavedCoupons);
              mSavedCouponsResultsFragment.addOnItemLongClickListener(mCouponItemLongClickListener);
              increaseServicesExecutedAndUpdateUIIfNeeded();
            }

            @Override
            public void onErrorResponse(ServiceError error) {
              mSavedCouponsResultsFragment =
                  ResultsFragment.newErrorInstance(error.errorType, SavedItemsViewPagerFragment.this);
              increaseServicesExecutedAndUpdateUIIfNeeded();
            }
          });

      couponServiceClient.queueCouponsWithIds(ids.toArray(new String[ids.size()]));
    }
  }

  private void getSavedMerchantsForIds(ArrayList<String> ids) {
    if (ids.size() == 0) {
      mSavedStores = new ArrayList<Merchant>();
      // "Stores" is passed to newStoreInstance with the list; the empty and success store pages
      // are built the same way.
      mSavedStoresResultsFragment = ResultsFragment.newStoreInstance(mSavedStores, "Stores");
      increaseServicesExecutedAndUpdateUIIfNeeded();
    } else {
      MerchantServiceClient merchantServiceClient =
          new MerchantServiceClient(getActivity(), new ServiceResponseListener<Merchant>() {
            @Override
            public void onSuccessResponse(ServiceResponse<Merchant> response) {
              mSavedStores = response.getResults();
              mSavedStoresResultsFragment = ResultsFragment.newStoreInstance(mSavedStores, "Stores");
              mSavedStoresResultsFragment.addOnItemLongClickListener(mMerchantItemLongClickListener);
              increaseServicesExecutedAndUpdateUIIfNeeded();
            }

            @Override
            public void onErrorResponse(ServiceError error) {
              mSavedStoresResultsFragment =
                  ResultsFragment.newErrorInstance(error.errorType, SavedItemsViewPagerFragment.this);
              increaseServicesExecutedAndUpdateUIIfNeeded();
            }
          });

      merchantServiceClient.queueMerchantsWithIds(ids.toArray(new String[ids.size()]));
    }
  }

  private void increaseServicesExecutedAndUpdateUIIfNeeded() {
    // The order of replies does not matter. For example, empty deals count at once (1), coupons
    // reply (2), stores reply (3), and only then are the pages installed.
    mServicesFinished++;
    if (mServicesFinished == 3) {
      setupFragmentsAndNotifyAdapter();
    }
  }

  private void setupFragmentsAndNotifyAdapter() {
    mFragments.clear();
    // This order fixes the page indexes: stores 0, deals 1, coupons 2. currentItemIndex and the
    // three long-press listeners rely on it.
    mFragments.add(mSavedStoresResultsFragment);
    mFragments.add(mSavedDealsResultsFragment);
    mFragments.add(mSavedCouponsResultsFragment);

    mFragmentAdapter.notifyDataSetChanged();
    // The adapter is set again after the list changes, then setCurrentItem selects the page chosen
    // for this round.
    mViewPager.setAdapter(mFragmentAdapter);
    mViewPager.setCurrentItem(currentItemIndex);
    mPullToRefreshLayout.setRefreshing(false);

    mTabStrip.setVisibility(View.VISIBLE);
    // Without the reset, later rounds would pass three and the pages would never be refreshed
    // again.
    mServicesFinished = 0;
  }

  /**
   * Looks up the pressed store by position in mSavedStores. Syncing calls the completion only
   * after a successful save or remove, which then refetches everything and reopens the stores
   * page. Returning true marks the long click as handled.
   */
  private AdapterView.OnItemLongClickListener mMerchantItemLongClickListener =
      new AdapterView.OnItemLongClickListener() {

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      Merchant merchant = mSavedStores.get(position);

      Syncing.showDialogueForToggleSave(getActivity(), merchant,
          new Syncing.SyncingCompletionListener() {
        @Override
        public void didFinishSyncing() {
          mPullToRefreshLayout.setRefreshing(true);
          // Index 0 is the stores page in setupFragmentsAndNotifyAdapter.
          currentItemIndex = 0;
          EngagementServiceClient client =
              new EngagementServiceClient(getActivity(), SavedItemsViewPagerFragment.this);
          client.queueEngagements();
        }
      });

      return true;
    }
  };

  private AdapterView.OnItemLongClickListener mDealItemLongClickListener =
      new AdapterView.OnItemLongClickListener() {

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      // Looks up the pressed deal by position in mSavedDeals, the list shown on the deals page.
      Deal deal = mSavedDeals.get(position);

      Syncing.showDialogueForToggleSave(getActivity(), deal,
          new Syncing.SyncingCompletionListener() {
        @Override
        public void didFinishSyncing() {
          mPullToRefreshLayout.setRefreshing(true);
          // After a change to a deal, the refetch lands back on the deals page, index 1.
          currentItemIndex = 1;
          EngagementServiceClient client =
              new EngagementServiceClient(getActivity(), SavedItemsViewPagerFragment.this);
          client.queueEngagements();
        }
      });

      return true;
    }
  };

  private AdapterView.OnItemLongClickListener mCouponItemLongClickListener =
      new AdapterView.OnItemLongClickListener() {

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      // Looks up the pressed coupon by position in mSavedCoupons. If the user is not logged in or
      // the request fails, Syncing never calls the completion, so no refetch starts.
      Coupon coupon = mSavedCoupons.get(position);

      Syncing.showDialogueForToggleSave(getActivity(), coupon,
          new Syncing.SyncingCompletionListener() {
        @Override
        public void didFinishSyncing() {
          mPullToRefreshLayout.setRefreshing(true);
          // After a change to a coupon, the refetch lands back on the coupons page, index 2.
          currentItemIndex = 2;
          EngagementServiceClient client =
              new EngagementServiceClient(getActivity(), SavedItemsViewPagerFragment.this);
          client.queueEngagements();
        }
      });

      return true;
    }
  };
}
