/*
 * Base fragment for a list of service results of type T, with pull-to-refresh and a load-more
 * footer that subclasses can switch on. onCreateView inflates the layout, sends the list's click,
 * long-click and scroll events to this fragment, and starts the first fetch through
 * executeServiceCall unless restored state already has rows. The base executeServiceCall and
 * executeLoadMoreServiceCallForOffset only drive the refresh indicator and the footer; they make
 * no request. Scrolling past loadPosition asks for the next page. A failed response either fills
 * the list with an error adapter or shows the footer's retry button.
 */
package com.zalnonor.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zalnonor.MainActivity;
import com.zalnonor.R;
import com.zalnonor.errors.ErrorActionListener;
import com.zalnonor.errors.ErrorBaseAdapter;
import com.zalnonor.sdk.services.ServiceError;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.ServiceResponseListener;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public abstract class AbstractListViewFragment<T> extends Fragment implements OnRefreshListener, AdapterView.OnItemClickListener,
														AdapterView.OnItemLongClickListener, ServiceResponseListener<T>, ErrorActionListener, AbsListView.OnScrollListener, FragmentConstants {
		
	protected ListView mListView;
	protected PullToRefreshLayout mPullToRefreshLayout;
	
	private View mLoadMoreView;
	private View mLoadMoreProgressBar;
	private Button mLoadMoreRetryButton;
	
	/**
	 * Page size used for the paging math. loadPosition is computed from it when fields are
	 * initialised, so changing this value later does not move the first trigger row.
	 */
	protected int DEFAULT_FETCH_SIZE = 30;
	
	
	/**
	 * Row index that triggers the next page once it is the first visible row. It starts at half a
	 * page (15 with the default 30) and grows by one page each time a page is requested.
	 */
	protected int loadPosition = DEFAULT_FETCH_SIZE/2;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mPullToRefreshLayout = (PullToRefreshLayout) inflater.inflate(R.layout.common_fragment_list_view, container, false);
		
		mListView = (ListView) mPullToRefreshLayout.findViewById(R.id.list_view);
	
		mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnScrollListener(this);
        
		if (shouldPullToRefresh()) {
			ActionBarPullToRefresh.from(getActivity())
			        // Mark the ListView as pullable
			        .theseChildrenArePullable(mListView)
			        // We need to insert the PullToRefreshLayout into the Fragment's ViewGroup
			        .listener(this).setup(mPullToRefreshLayout);
			        
		} else {
			// With no refresh listener the user cannot start a refresh by pulling, but the
			// fragment still calls setRefreshing and setRefreshComplete on this layout.
			ActionBarPullToRefresh.from(getActivity())
			        .setup(mPullToRefreshLayout);
		}
		
        
        // The host activity must be MainActivity; any other host fails this cast.
        MainActivity mainActivity = (MainActivity) getActivity();
        
        // The fetch is skipped only for a restored view whose list already has rows. A first
        // creation, a missing adapter or an empty adapter all trigger a fetch.
        if (savedInstanceState == null || mListView.getAdapter() == null || mListView.getAdapter().getCount() == 0){
        	executeServiceCall();
        }
        
        mainActivity.invalidateOptionsMenu();
        
        return mPullToRefreshLayout;
	}
	
	protected boolean shouldPullToRefresh() {
		return false;
	}
	
	protected boolean shouldLoadMore() {
		return false;
	}
	
	@Override
	public void onRefreshStarted(View view) {
		// After a refresh, the next page triggers at row 15 again, as on the first load.
		loadPosition = DEFAULT_FETCH_SIZE/2;
		executeServiceCall();
	}
	
	public void executeServiceCall() {
		// The base behaviour only turns on the refresh indicator; onSuccessResponse and
		// onErrorResponse turn it off.
		mPullToRefreshLayout.setRefreshing(true);
	}
	
	/**
	 * The footer is inflated once and reused, and added to the list only once. The base class
	 * does not fetch anything.
	 */
	public void executeLoadMoreServiceCallForOffset(final int offset) {
		if (mLoadMoreView == null) {
			mLoadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more_view, null);
			mLoadMoreProgressBar = mLoadMoreView.findViewById(R.id.load_more_progress);
			mLoadMoreRetryButton = (Button) mLoadMoreView.findViewById(R.id.load_more_retry_button);
		}
		
		if (mListView.getFooterViewsCount() == 0) {
			mListView.addFooterView(mLoadMoreView);
		}
	}
	
	
	@Override
	public void onSuccessResponse(ServiceResponse<T> response) {
		mPullToRefreshLayout.setRefreshComplete();
	}
	
	@Override
	public void onErrorResponse(ServiceError error) {
		mPullToRefreshLayout.setRefreshComplete();
		
		// With no footer, the error fills the list through ErrorBaseAdapter, which gets this
		// fragment as its ErrorActionListener. Once a footer has been inflated, errors switch it
		// to the retry button instead and leave the current adapter in place.
		if (mLoadMoreView == null) {
			mListView.setAdapter(new ErrorBaseAdapter(getActivity(), this, error.errorType));
		} else {
			mLoadMoreProgressBar.setVisibility(View.GONE);
			mLoadMoreRetryButton.setVisibility(View.VISIBLE);
			
			setupLoadMoreRetryButton();
		}
	}
	
	private void setupLoadMoreRetryButton() {
	
		mLoadMoreRetryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Requests the page that failed again. loadPosition has already moved on by one
				// page: a failure at offset 30 leaves loadPosition at 45, and 45 / 30 * 30 = 30
				// with integer division.
				executeLoadMoreServiceCallForOffset(loadPosition / DEFAULT_FETCH_SIZE * DEFAULT_FETCH_SIZE);
				
				mLoadMoreProgressBar.setVisibility(View.VISIBLE);
				mLoadMoreRetryButton.setVisibility(View.GONE);
			}
		});
	}
	

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}
	
	@Override
	public void retryServiceCall() {
		// Restarts the full first-page fetch, not a load-more page.
		executeServiceCall();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		// Only the first visible row is compared, and each scroll callback triggers at most one
		// page.
		if (firstVisibleItem >= loadPosition && shouldLoadMore()) {
			// Offset of the page after the one that contains loadPosition. For example, 15 gives
			// (int)(1 + 0.5) * 30 = 30, and then 45 gives (int)(1 + 1.5) * 30 = 60.
			int offset = ((int) (1 + ((double) loadPosition / DEFAULT_FETCH_SIZE))) * DEFAULT_FETCH_SIZE; 
			
			executeLoadMoreServiceCallForOffset(offset);
			// Moving the trigger one page further stops later scroll callbacks from requesting the
			// same offset again.
			loadPosition += DEFAULT_FETCH_SIZE;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
