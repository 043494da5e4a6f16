/*
 * Shows search results in a pager. On view creation it reads the query and type from its arguments
 * and queues a search with itself as listener. A success builds a deals page and a coupons page
 * from the first result and reveals the tab strip; an error shows a single error page whose retry
 * clears the pager and queues the search again. Page selection decides whether the layout switch
 * is offered, and that switch acts only on the first page.
 */
package com.zalnonor.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.zalnonor.MainActivity;
import com.zalnonor.R;
import com.zalnonor.common.AbstractTabStripViewPagerFragment;
import com.zalnonor.common.DrawerSectionFragment;
import com.zalnonor.common.FragmentConstants;
import com.zalnonor.common.FragmentViewPagerAdapter;
import com.zalnonor.common.ResultsFragment;
import com.zalnonor.deals.DealFragmentActionListener;
import com.zalnonor.errors.ErrorActionListener;
import com.zalnonor.sdk.models.Coupon;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.models.SearchResult;
import com.zalnonor.sdk.services.SearchType;
import com.zalnonor.sdk.services.ServiceError;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.ServiceResponseListener;
import com.zalnonor.sdk.services.clients.SearchServiceClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchResultsViewPagerFragment
	extends AbstractTabStripViewPagerFragment
	implements DrawerSectionFragment, ServiceResponseListener<SearchResult>, FragmentConstants, ErrorActionListener,
                ViewPager.OnPageChangeListener, DealFragmentActionListener {
	
	// Variables
	private List<Fragment> mFragments;
    private String mSearchQuery;
	private SearchType mSearchType;
    /**
     * Starts true because the pager opens on the first page, the deals page.
     */
    private boolean mHasAlternateLayout = true;
	// View references
	private ViewPager mViewPager;
	private PagerTabStrip mTabStrip;
	
	
	/**
	 * The arguments bundle holds the query, as the fragment title, and the type, so a fragment
	 * that the system recreates searches for the same.
	 */
	public static SearchResultsViewPagerFragment newInstance( String searchQuery, SearchType searchType ) {
		SearchResultsViewPagerFragment searchResultsViewPagerFragment = new SearchResultsViewPagerFragment();
		
		// Save the search parameters.
		searchResultsViewPagerFragment.mSearchQuery = searchQuery;
		// These fields are overwritten from the arguments in onViewCreated, so the bundle is what
		// the search finally uses.
		searchResultsViewPagerFragment.mSearchType = searchType;
		
		// Adding arguments to the new fragment
		Bundle args = new Bundle();
		args.putString( "FragmentTitle", searchQuery );
		args.putSerializable( "SearchType", searchType );
		
		searchResultsViewPagerFragment.setArguments( args );
		
		return searchResultsViewPagerFragment;
	}
	
	@Override
	public void onDestroy() {
		Log.d( "Test", "On Destroy..." );
		super.onDestroy();
	}
	
	@Override
	public int getDrawerPosition() {
		return -1;
	}
	
	@Override
	public void onViewCreated( View view, Bundle savedInstanceState ) {
		super.onViewCreated( view, savedInstanceState );
		
		// Find references to views
		mViewPager = (ViewPager)view.findViewById( R.id.pager );
		mTabStrip = (PagerTabStrip)view.findViewById( R.id.tab_strip );
		// Kept hidden until a successful response shows it; an error response leaves it hidden.
		mTabStrip.setVisibility( View.GONE );
		mViewPager.setOnPageChangeListener( this );
		
		// A recreated fragment has only its arguments
		mSearchQuery = getArguments().getString( "FragmentTitle" );
		// The arguments hold the query under the title key, as set by newInstance.
		mSearchType = (SearchType)getArguments().getSerializable( "SearchType" );
		
		// Load the search page
		executeServiceCall();
	}
	
	@Override
	public void onSuccessResponse( ServiceResponse<SearchResult> response ) {
		Deal[] dealsArray;
		Coupon[] couponsArray;
		
		Log.d( "Test", "On Success..." );
		
		// Rebuilt on each success. With a null or empty result list it stays empty, so the pager
		// gets no pages and setAlternateLayout returns early, yet the tab strip is still shown.
		mFragments = new ArrayList<Fragment>();
		
		if( response.getResults() != null && response.getResults().size() > 0 ) {
			// Only the first result is used; any further entries are ignored.
			SearchResult searchResult = response.getResults().get( 0 );
			
			Log.d( "Test", "Adding deal fragment..." );
			
			// Add the list of deals
			dealsArray = searchResult.getRecords().getDeals();
			// Deals must be added first: onPageSelected treats position 0 as deals, and
			// setAlternateLayout casts element 0 to a DealFragmentActionListener.
			mFragments.add( ResultsFragment.newDealInstance( new ArrayList<Deal>( Arrays.asList( dealsArray ) ) ) );
			
			Log.d( "Test", "Adding coupon fragment..." );
			
			// Add the list of coupons
			couponsArray = searchResult.getRecords().getCoupons();
			// Unlike the deals, the coupons go in as the fixed-size list view that Arrays.asList
			// returns.
			mFragments.add( ResultsFragment.newCouponInstance( Arrays.asList( couponsArray ) ) );
		}
		
		Log.d( "Test", "Setting adapter..." );
		
		// Add the fragments
		mViewPager.setAdapter( new FragmentViewPagerAdapter( getChildFragmentManager(), mFragments ) );
		
		Log.d( "Test", "Adapter set..." );
		
		// Make the PagerTabStrip visible
		mTabStrip.setVisibility( View.VISIBLE );
	}
	
	private void executeServiceCall() {
		// A new client is made for each call, with this fragment as listener, so both responses
		// come back here.
		SearchServiceClient searchServiceClient = new SearchServiceClient( getActivity(), this );
		
		searchServiceClient.queueSearchWithQuery( mSearchQuery, mSearchType );
	}
	
	@Override
	public void onErrorResponse( ServiceError error ) {
		List<Fragment> fragments = new ArrayList<Fragment>();
		// Passing this as the ErrorActionListener makes the error page's retry call
		// retryServiceCall. mFragments keeps its earlier value.
		fragments.add( ResultsFragment.newErrorInstance( error.errorType, this ) );
		
		mViewPager.setAdapter( new FragmentViewPagerAdapter( getChildFragmentManager(), fragments ) );
	}
	
	@Override
	public SearchType getSearchType() {
		// Returns NONE whatever type this fragment searched with.
		return SearchType.NONE;
	}
	
	@Override
	public void retryServiceCall() {
		// Clears the error page from the pager while the new request is pending.
		mViewPager.setAdapter( null );
		
		executeServiceCall();
	}

    @Override
    public boolean hasAlternateLayout() {
        return mHasAlternateLayout;
    }

    @Override
    public void onPageScrollStateChanged( int state ) {

    }

    @Override
    public void onPageScrolled( int position, float positionOffset, int positionOffsetPix ) {

    }

    @Override
    public void onPageSelected( int position ) {
        // For example, moving to the coupons page at position 1 sets this false, and the menu is
        // rebuilt without the switch.
        mHasAlternateLayout = position == 0;

        // Invalidate the options menu to redraw the layout icon
        MainActivity mainActivity = (MainActivity)getActivity();
        // The cast needs the host activity to be a MainActivity.
        mainActivity.invalidateOptionsMenu();
    }

    @Override
    public void setAlternateLayout(){
        // Before results, or with none, there is no deals page to switch.
        if( mFragments == null || mFragments.isEmpty() ) {
            return;
        }
        // The flag is inherited from the parent fragment and flips on each call, even though only
        // the first page changes.
        isInListLayout = !isInListLayout;
        // Because we can't easily synchronize all of the screens' layouts, we'll just set this on the first tab.
        DealFragmentActionListener dealFragmentActionListner = (DealFragmentActionListener)mFragments.get( 0 );
        dealFragmentActionListner.setAlternateLayout();
    }

    @Override
    public boolean hasSaveIcon() {
        return false;
    }
}
