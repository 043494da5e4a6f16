/*
 * Builds the home screen: four horizontal pagers of item fragments under clickable headers, inside
 * a pull-to-refresh scroll view. onCreateView wires the headers, the pagers and the refresh
 * gesture, then starts a load. A pull, or a resume after saved items changed, starts the same
 * load. Each load asks for popular deals and splits them into the top and trending pagers. It then
 * ranks categories from those same deals through TopItems, and only after that requests popular
 * merchants for the store pager. showUI runs once the merchant request finishes, ending the
 * refresh and showing every section; a failed deal request instead ends the refresh with a toast.
 */
package com.zalnonor.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.zalnonor.DrawerNavigationListener;
import com.zalnonor.MainActivity;
import com.zalnonor.R;
import com.zalnonor.analytics.AnalyticsPathNames;
import com.zalnonor.analytics.ZalnoNorAnalytics;
import com.zalnonor.common.CallbackListener;
import com.zalnonor.common.DrawerSectionFragment;
import com.zalnonor.common.FragmentConstants;
import com.zalnonor.common.ResultsViewPagerFragment;
import com.zalnonor.common.TopItems;
import com.zalnonor.deals.details.DealDetailsViewPagerActivity;
import com.zalnonor.saveditems.Syncing;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.models.Merchant;
import com.zalnonor.sdk.services.SearchType;
import com.zalnonor.sdk.services.ServiceError;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.ServiceResponseListener;
import com.zalnonor.sdk.services.clients.DealServiceClient;
import com.zalnonor.sdk.services.clients.MerchantServiceClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * The Home Fragment view that hosts several different small card views.  Populates its Cards asynchronously
 * Hooks into the Pull Down to Refresh lib
*/
public class HomeFragment extends Fragment implements FragmentConstants, DrawerSectionFragment,
        OnRefreshListener, ServiceResponseListener<Deal>, AnalyticsPathNames {

    /**
     * Size of the top deals pager and the split point of each deal response: the first this many
     * deals go to top deals, and the rest go to trending.
     */
    private static int NUMBER_OF_DEAL_ITEMS = 10;
    /**
     * Each of the category, store and trending pagers gets this many small item fragments. The
     * store request asks for the same count.
     */
    private static int NUMBER_OF_CATEGORY_ITEMS = 8;

    /**
     * Root of the inflated layout and also the refresh container; executeServiceCall turns its
     * indicator on, and showUI or onErrorResponse turns it off.
     */
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * The one child registered as pullable in onCreateView.
     */
    private ScrollView mScrollView;
    /**
     * Set by newInstance and never put into the arguments bundle; a fragment that the system
     * rebuilds takes its activity instead. The header click listeners depend on it.
     */
    DrawerNavigationListener mDrawerNavigationListener;

    /**
     * Replaced on every successful load; onCreateView reads their counts to decide whether to load
     * again.
     */
    private HomeViewPagerAdapter mTopDealAdapter;
    private HomeViewPagerAdapter mPopularCategoriesAdapter;
    private HomeViewPagerAdapter mTrendingDealsAdapter;
    private HomeViewPagerAdapter mPopularStoresAdapter;

    /**
     * Built once per view creation in setupViewPagersFromRootView and handed to each adapter that
     * setupUIForDealsResponse builds for the matching pager.
     */
    private List<HomeItemFragment> mTopDealFragments;
    private List<HomeItemFragment> mPopularCategoryFragments;
    private List<HomeItemFragment> mTrendingDealFragments;
    private List<HomeItemFragment> mPopularStoreFragments;

    private ViewPager mTopDealsViewPager;
    private ViewPager mPopularCategoriesViewPager;
    private ViewPager mPopularStoresViewPager;
    private ViewPager mTrendingDealsViewPager;

    /**
     * Section headers that showUI makes visible; setupViewPagerHeadersFromRootView looks up the
     * same ids again to attach click listeners.
     */
    private View mTopDealTitleHeader;
    private View mPopularCategoryTitleHeader;
    private View mPopularStoreTitleHeader;
    private View mTrendingDealTitleHeader;

    /**
     * Latest deal response; setupUIForDealsResponse splits it by index and also feeds it whole to
     * the category ranking.
     */
    private List<Deal> mDeals;


    /**
     * The title argument is put as null for this fragment.
     */
    public static HomeFragment newInstance(DrawerNavigationListener drawerNavigationListener) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("FragmentTitle", null);
        fragment.setArguments(args);
        fragment.mDrawerNavigationListener = drawerNavigationListener;

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast here and the refresh setup below both need the layout root to be a
        // PullToRefreshLayout.
        mPullToRefreshLayout = (PullToRefreshLayout) inflater.inflate(R.layout.fragment_home, container, false);
        // The fallback requires the host activity to implement DrawerNavigationListener, or the
        // cast throws ClassCastException.
        if (mDrawerNavigationListener == null) {
            mDrawerNavigationListener = (DrawerNavigationListener) getActivity();
        }

        mTopDealTitleHeader = mPullToRefreshLayout.findViewById(R.id.top_deals_header);
        mPopularCategoryTitleHeader = mPullToRefreshLayout.findViewById(R.id.popular_categories_header);
        mPopularStoreTitleHeader = mPullToRefreshLayout.findViewById(R.id.popular_stores_header);
        mTrendingDealTitleHeader = mPullToRefreshLayout.findViewById(R.id.trending_deals_header);

        mScrollView = (ScrollView) mPullToRefreshLayout.findViewById(R.id.home_scroll_view);

        // Headers and pagers are wired before the refresh setup and before any load, since
        // executeServiceCall and the response handlers use the pagers and fragment lists set here.
        setupViewPagerHeadersFromRootView(mPullToRefreshLayout);
        setupViewPagersFromRootView(mPullToRefreshLayout);

        // Registers this fragment as the refresh listener, so a pull calls onRefreshStarted.
        ActionBarPullToRefresh.from(getActivity())
                .theseChildrenArePullable(mScrollView)
                .listener(this)
                .setup(mPullToRefreshLayout);

        // Only run the service call if the view is being created for the first time (no savedInstanceState),
        // or if we don't have data in our in-memory adapters right now
        if (savedInstanceState == null || mTopDealAdapter == null || mTopDealAdapter.getCount() == 0 || mPopularCategoriesAdapter == null || mPopularCategoriesAdapter.getCount() == 0 || mPopularStoresAdapter == null || mPopularStoresAdapter.getCount() == 0 || mTrendingDealsAdapter == null || mTrendingDealsAdapter.getCount() == 0) {
            executeServiceCall();

            // Execute the same service call once more after a 333ms delay
            Handler handler = new Handler();
            // The no-argument Handler binds to the looper of the thread running onCreateView, so
            // the delayed call runs on the UI thread; each call turns the indicator on and queues
            // its own request.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    executeServiceCall();
                }
            }, 333);
        }

        return mPullToRefreshLayout;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Logs the home path on every resume, not only on first creation.
        ZalnoNorAnalytics.trackPath(getActivity(), "Home/MainView");

        // Hit the server again if the saved items data has been updated
        if (Syncing.dataHasBeenUpdated(getActivity())) {
            // The flag is cleared before the reload, so later resumes skip the reload until saved
            // items change again.
            Syncing.setDataHasBeenUpdated(getActivity(), false);
            executeServiceCall();
        }
    }


    /**
     * The top deals and trending deals headers share one listener and lead to the same drawer
     * position.
     */
    private void setupViewPagerHeadersFromRootView(View rootView) {
        RelativeLayout topDealsHeader = (RelativeLayout) rootView.findViewById(R.id.top_deals_header);
        topDealsHeader.setOnClickListener(getSeeAllDealsOnClickListener());

        RelativeLayout popularCategoriesHeader = (RelativeLayout) rootView.findViewById(R.id.popular_categories_header);
        popularCategoriesHeader.setOnClickListener(getSeeAllCategoriesOnClickListener());

        RelativeLayout popularStoresHeader = (RelativeLayout) rootView.findViewById(R.id.popular_stores_header);
        popularStoresHeader.setOnClickListener(getSeeAllStoresOnClickListener());

        RelativeLayout trendingDealsHeader = (RelativeLayout) rootView.findViewById(R.id.trending_deals_header);
        trendingDealsHeader.setOnClickListener(getSeeAllDealsOnClickListener());
    }

    private View.OnClickListener getSeeAllDealsOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerNavigationListener.navigateToDrawerPosition(1);
            }
        };
    }

    private View.OnClickListener getSeeAllCategoriesOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 3 is also the section that a category item tap marks as selected.
                mDrawerNavigationListener.navigateToDrawerPosition(3);
            }
        };
    }

    private View.OnClickListener getSeeAllStoresOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 4 is also the section that a store item tap marks as selected.
                mDrawerNavigationListener.navigateToDrawerPosition(4);
            }
        };
    }

    /**
     * Looks up the four pagers, attaches swipe tracking, builds their item fragments and sets
     * negative page margins so neighboring pages overlap into view.
     */
    private void setupViewPagersFromRootView(View rootView) {
        mTopDealsViewPager = (ViewPager) rootView.findViewById(R.id.top_deals_view_pager);
        mPopularCategoriesViewPager = (ViewPager) rootView.findViewById(R.id.popular_categories_view_pager);
        mPopularStoresViewPager = (ViewPager) rootView.findViewById(R.id.popular_stores_view_pager);
        mTrendingDealsViewPager = (ViewPager) rootView.findViewById(R.id.trending_deals_view_pager);

        mTopDealsViewPager.setOnPageChangeListener(getOnPageChangeListenerForPath("Home/TopDealsSwiped"));
        mPopularCategoriesViewPager.setOnPageChangeListener(getOnPageChangeListenerForPath("Home/PopularCategoriesSwiped"));
        mPopularStoresViewPager.setOnPageChangeListener(getOnPageChangeListenerForPath("Home/PopularStoresSwiped"));
        mTrendingDealsViewPager.setOnPageChangeListener(getOnPageChangeListenerForPath("Home/TrendingDealsSwiped"));

        // Top deals use big items and the other three pagers use small ones; every list numbers
        // its items from 0.
        mTopDealFragments = getFragmentsList(NUMBER_OF_DEAL_ITEMS, getDealItemOnClickListener());
        mPopularCategoryFragments = getSmallFragmentsList(NUMBER_OF_CATEGORY_ITEMS, getCategoryItemOnClickListener());
        mPopularStoreFragments = getSmallFragmentsList(NUMBER_OF_CATEGORY_ITEMS, getStoreItemOnClickListener());
        mTrendingDealFragments = getSmallFragmentsList(NUMBER_OF_CATEGORY_ITEMS, getDealItemOnClickListener());

        // translate the 200 dp px to pixels
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // applyDimension multiplies dp by the screen density: at density 2.0, 200 dp gives 400 px,
        // and the int cast drops any fraction.
        int topDealPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, displayMetrics);
        // The negative margin pulls each next page 200 dp closer, so parts of several pages show
        // at once; keeping four pages alive on each side keeps those visible neighbors laid out.
        mTopDealsViewPager.setOffscreenPageLimit(4);
        mTopDealsViewPager.setPageMargin(-topDealPx);

        // translate the 230 dp px to pixels
        int otherItemsPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230, displayMetrics);
        // The small-item pagers overlap by 230 dp and keep five pages alive on each side.
        mPopularCategoriesViewPager.setOffscreenPageLimit(5);
        mPopularCategoriesViewPager.setPageMargin(-otherItemsPx);

        mPopularStoresViewPager.setOffscreenPageLimit(5);
        mPopularStoresViewPager.setPageMargin(-otherItemsPx);

        mTrendingDealsViewPager.setOffscreenPageLimit(5);
        mTrendingDealsViewPager.setPageMargin(-otherItemsPx);
    }

    /**
     * Sends the given path each time a page becomes selected; the scroll callbacks do nothing.
     */
    private ViewPager.OnPageChangeListener getOnPageChangeListenerForPath(final String path) {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {}

            @Override
            public void onPageSelected(int i) {
                ZalnoNorAnalytics.trackPath(getActivity(), path);
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        };
    }

    /*******************************

     On Click Listeners

     *******************************/

    private HomeItemOnClickListener getDealItemOnClickListener() {
        // Opens DealDetailsViewPagerActivity carrying only the tapped deal, put as a Parcelable
        // under DEAL_LIST_EXTRA; merchant taps do nothing for deal items.
        return new HomeItemOnClickListener() {
            @Override
            public void itemTappedAtPosition(Deal deal, int positon) {
                Intent startDealDetailsViewPagerActivityIntent = new Intent(getActivity(), DealDetailsViewPagerActivity.class);
                startDealDetailsViewPagerActivityIntent.putExtra(DealDetailsViewPagerActivity.DEAL_LIST_EXTRA, (Parcelable) deal);
                startActivity(startDealDetailsViewPagerActivityIntent);
            }
            @Override
            public void merchantTappedAtPosition(Merchant merchant, int position) {}
       };
    }

    private HomeItemOnClickListener getCategoryItemOnClickListener() {
        return new HomeItemOnClickListener() {
            @Override
            public void itemTappedAtPosition(Deal deal, int positon) {
                // The host must be MainActivity for this cast. Marks drawer section 3 and adds a
                // results fragment for the deal's first category, using its slug for the query and
                // its name as the title.
                MainActivity activity = (MainActivity) getActivity();
                activity.setDrawerSectionSelected(3);
                Fragment resultsViewPagerFragment = ResultsViewPagerFragment.newCategoryInstance(deal.getCategories()[0].getSlug());
                Bundle args = new Bundle();
                args.putString("FragmentTitle", deal.getCategories()[0].getName());
                resultsViewPagerFragment.setArguments(args);
                activity.addFragment(resultsViewPagerFragment, "Category Slug Deals");
            }
            @Override
            public void merchantTappedAtPosition(Merchant merchant, int position) {}
        };
    }

    private HomeItemOnClickListener getStoreItemOnClickListener() {
        return new HomeItemOnClickListener() {
            @Override
            public void itemTappedAtPosition(Deal deal, int positon) {}
            @Override
            public void merchantTappedAtPosition(Merchant merchant, int position) {
                // Mirrors the category path for the tapped merchant: it selects section 4, builds
                // results from the merchant and takes the title from the merchant's name. Deal
                // taps do nothing here.
                MainActivity activity = (MainActivity) getActivity();
                activity.setDrawerSectionSelected(4);
                Fragment resultsViewPagerFragment = ResultsViewPagerFragment.newMerchantInstance(merchant);
                Bundle args = new Bundle();
                args.putString("FragmentTitle", merchant.getName());
                resultsViewPagerFragment.setArguments(args);
                activity.addFragment(resultsViewPagerFragment, "Merchant Results");
            }
        };
    }


    /*******************************

     Fragment Creation from Deal/Merchant List

     *******************************/

    private List<HomeItemFragment> getFragmentsList(int num, HomeItemOnClickListener homeItemOnClickListener) {
        // Creates num big items numbered 0 to num-1, all sharing one click listener; a num of zero
        // gives an empty list.
        List<HomeItemFragment> fragments = new ArrayList<HomeItemFragment>();
        for (int i = 0; i < num; i++) {
            fragments.add(HomeItemFragment.newBigInstance(i, homeItemOnClickListener));
        }
        return fragments;
    }


    private List<HomeItemFragment> getSmallFragmentsList(int num, HomeItemOnClickListener homeItemOnClickListener) {
        // Small-item counterpart of getFragmentsList, with the same numbering and one shared
        // listener.
        List<HomeItemFragment> fragments = new ArrayList<HomeItemFragment>();
        for (int i = 0; i < num; i++) {
            fragments.add(HomeItemFragment.newSmallInstance(i, homeItemOnClickListener));
        }
        return fragments;
    }



    /**
     * The DrawerSectionFragment answers here are fixed: no alternate layout, no save icon, drawer
     * position 0 and deal-and-coupon search.
     */
    @Override
    public boolean hasAlternateLayout() { return false; }


    @Override
    public boolean hasSaveIcon() {
        return false;
    }


    @Override
    public int getDrawerPosition() {
        return 0;
    }


    @Override
    public SearchType getSearchType() {
        return SearchType.DEALS_AND_COUPONS;
    }


    /**
     * A pull runs the same load as the first display, and the indicator is cleared by showUI or
     * onErrorResponse.
     */
    @Override
    public void onRefreshStarted(View view) {
        executeServiceCall();
    }


    private void executeServiceCall() {
        // Show the refresh indicator while loading
        mPullToRefreshLayout.setRefreshing(true);

        // This fragment is the listener, so the deal response comes back to onSuccessResponse or
        // onErrorResponse below.
        DealServiceClient client = new DealServiceClient(getActivity(), this);
        // Load the most popular deals
        client.queueMostPopularDeals(0);
    }


    @Override
    public void onSuccessResponse(ServiceResponse<Deal> dealServiceResponse) {
        // An answer that lands after Home has gone is dropped; Home loads again when it returns.
        if (!isAdded()) {
            return;
        }
        // The refresh indicator stays on at this point; it ends only in showUI, after the store
        // request finishes.
        mDeals = dealServiceResponse.getResults();
        setupUIForDealsResponse();
    }

    @Override
    public void onErrorResponse(ServiceError error) {
        // Ends the refresh indicator and tells why, in the error row's words; a pull tries again.
        if (isAdded()) {
            mPullToRefreshLayout.setRefreshComplete();
            Toast.makeText(getActivity(), error.errorType == ServiceError.ErrorType.NO_CONNECTION_ERROR
                    ? R.string.error_no_connection : R.string.error_generic, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Works in three steps: the top and trending pagers get adapters at once, categories arrive
     * through the TopItems callback, and stores come from a request made inside that callback.
     * Stores therefore always load after categories.
     */
    public void setupUIForDealsResponse() {
        // Subdivide the deals into top and trending parts
        int topDealsEnd = Math.min(NUMBER_OF_DEAL_ITEMS, mDeals.size());
        List<Deal> topDeals = mDeals.subList(0, topDealsEnd);
        // subList returns views onto mDeals, not copies. With 25 results, top deals are indices
        // 0-9 and trending deals are 10-24, which is 15 deals. With ten results or fewer, trending
        // deals are empty.
        List<Deal> trendingDeals = mDeals.subList(topDealsEnd, mDeals.size());

        // Both deal adapters take the TOP_DEALS type, so trending items are drawn as deals, only
        // in the small layout.
        mTopDealAdapter = new HomeViewPagerAdapter(getChildFragmentManager(), mTopDealFragments, topDeals, TopItems.TopItemType.TOP_DEALS );
        mTopDealsViewPager.setAdapter(mTopDealAdapter);

        mTrendingDealsAdapter = new HomeViewPagerAdapter(getChildFragmentManager(), mTrendingDealFragments, trendingDeals, TopItems.TopItemType.TOP_DEALS );
        mTrendingDealsViewPager.setAdapter(mTrendingDealsAdapter);

        // Categories are ranked from the full deal list rather than only the trending part, with
        // NUMBER_OF_CATEGORY_ITEMS passed as the limit.
        TopItems.getTopCategoriesInDeals(mDeals, NUMBER_OF_CATEGORY_ITEMS, new CallbackListener<List<Map.Entry<Deal, Integer>>>() {
            @Override
            public void onCallback(List<Map.Entry<Deal, Integer>> callbackObject) {
                // The callback may arrive after the fragment is detached; returning early keeps
                // the code below from touching the child fragment manager and the activity.
                if (!isAdded()) {
                    return;
                }
                mPopularCategoriesAdapter = new HomeViewPagerAdapter(getChildFragmentManager(), mPopularCategoryFragments, getTopDealsListFromEntryList(callbackObject), TopItems.TopItemType.TOP_CATEGORIES);
                mPopularCategoriesViewPager.setAdapter(mPopularCategoriesAdapter);

                // Hook up store response after we have our category response
                MerchantServiceClient merchantServiceClient = new MerchantServiceClient(getActivity(), new ServiceResponseListener<Merchant>() {
                    @Override
                    public void onSuccessResponse(ServiceResponse<Merchant> merchantServiceResponse) {
                        if (!isAdded()) {
                            return;
                        }
                        // The store adapter is built from merchants and takes no item type.
                        mPopularStoresAdapter = new HomeViewPagerAdapter(getChildFragmentManager(), mPopularStoreFragments, merchantServiceResponse.getResults());
                        mPopularStoresViewPager.setAdapter(mPopularStoresAdapter);
                        // The store response is the only caller of showUI, on success or failure,
                        // so a successful deal load keeps the indicator on until stores answer.
                        showUI();
                    }
                    @Override
                    public void onErrorResponse(ServiceError error) {
                        // When the store request fails the sections still appear; the store pager
                        // keeps its adapter from an earlier load, or has none on the first load.
                        if (isAdded()) {
                            showUI();
                        }
                    }
                });
                merchantServiceClient.queuePopularMerchants(0, NUMBER_OF_CATEGORY_ITEMS);
            }
        });
    }


    private void showUI() {
        // Finish the refresh, show the data and headers
        mPullToRefreshLayout.setRefreshComplete();

        mTopDealTitleHeader.setVisibility(View.VISIBLE);
        mPopularCategoryTitleHeader.setVisibility(View.VISIBLE);
        mPopularStoreTitleHeader.setVisibility(View.VISIBLE);
        mTrendingDealTitleHeader.setVisibility(View.VISIBLE);

        mTopDealsViewPager.setVisibility(View.VISIBLE);
        mPopularCategoriesViewPager.setVisibility(View.VISIBLE);
        mPopularStoresViewPager.setVisibility(View.VISIBLE);
        mTrendingDealsViewPager.setVisibility(View.VISIBLE);
    }


    /**
     * Keeps each entry's deal in the ranking's order and drops its count; an empty ranking gives
     * an empty list.
     */
    private List<Deal> getTopDealsListFromEntryList(List<Map.Entry<Deal, Integer>> callbackObject) {
        List<Deal> topDealsList = new ArrayList<Deal>();
        for (int i = 0; i < callbackObject.size(); i++) {
            topDealsList.add(callbackObject.get(i).getKey());
        }
        return topDealsList;
    }


}
