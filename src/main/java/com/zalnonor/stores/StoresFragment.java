/*
 * Shows the Stores drawer section as a pull-to-refresh list filled from the popular-merchants
 * service call. The adapter runs in preview mode, so a trailing row opens search. Tapping a
 * merchant opens a popover built around a StoreDetailPopoverView, and a long press offers a
 * save-toggle dialog. Both click handlers index into mTopStores from the last successful response.
 * The popup window field lets the popover's button callbacks dismiss the window.
 */
package com.zalnonor.stores;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zalnonor.MainActivity;
import com.zalnonor.analytics.AnalyticsPathNames;
import com.zalnonor.analytics.ZalnoNorAnalytics;
import com.zalnonor.common.AbstractListViewFragment;
import com.zalnonor.common.ZalnoNorPopoverPresenter;
import com.zalnonor.common.DetailPopoverViewListener;
import com.zalnonor.common.DetailPopoverViewProvider;
import com.zalnonor.common.DrawerSectionFragment;
import com.zalnonor.common.FragmentConstants;
import com.zalnonor.saveditems.Syncing;
import com.zalnonor.sdk.models.Merchant;
import com.zalnonor.sdk.network.Session;
import com.zalnonor.sdk.services.SearchType;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.clients.MerchantServiceClient;

import java.util.List;

/**
 * This class impelements the view for the Stores section.
 */
public class StoresFragment extends AbstractListViewFragment<Merchant> implements DrawerSectionFragment, FragmentConstants, AnalyticsPathNames {

    /**
     * Set only in onSuccessResponse. Positions from the click handlers index into this list, and
     * its size marks the trailing row.
     */
    private List<Merchant> mTopStores;
    /**
     * Assigned when a popover is shown. The listener callbacks run later and dismiss whatever
     * window this field then refers to.
     */
    private PopupWindow mStoreDetailsPopupWindow;
    
    /**
     * Create a new instance of StoresFragment.
     */
    public static StoresFragment newInstance() {
        StoresFragment storesFragment = new StoresFragment();
        
        Bundle args = new Bundle();
        // The section title is passed through the arguments bundle under the "FragmentTitle" key.
        args.putString("FragmentTitle", "Stores");
        storesFragment.setArguments(args);
        
        return storesFragment;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // Track
        ZalnoNorAnalytics.trackPath(getActivity(), "Stores/MainView");
    }
    
    /* (non-Javadoc)
     * @see com.zalnonor.common.AbstractListViewFragment#shouldPullToRefresh()
     */
    @Override
    protected boolean shouldPullToRefresh() {
        return true;
    }

    /* (non-Javadoc)
     * @see com.zalnonor.common.AbstractListViewFragment#executeServiceCall()
     */
    @Override
    public void executeServiceCall(){
        // The superclass call comes first, before this fragment queues its own request and passes
        // itself to receive the response.
        super.executeServiceCall();
        
        MerchantServiceClient merchantServiceClient = new MerchantServiceClient(getActivity(), this);
        // Queues the popular-merchants request; its results arrive in onSuccessResponse.
        merchantServiceClient.queuePopularMerchants(0);
    }
    
    /* (non-Javadoc)
     * @see com.zalnonor.common.AbstractListViewFragment#onSuccessResponse(com.zalnonor.sdk.services.ServiceResponse)
     */
    @Override
    public void onSuccessResponse(ServiceResponse<Merchant> serviceResponse) {        
        super.onSuccessResponse(serviceResponse);
        
        mTopStores = serviceResponse.getResults();
        // Preview mode true adds the trailing row, whose position equals mTopStores.size() and
        // which onItemClick treats as a search request.
        mListView.setAdapter(new StoresBaseAdapter(getActivity(), mTopStores, true));
    }
    
    @Override
    public int getDrawerPosition() {
        return 4;
    }
    
    /* (non-Javadoc)
     * @see com.zalnonor.common.AbstractListViewFragment#getSearchType()
     */
    @Override
    public SearchType getSearchType() {
        return SearchType.MERCHANT;
    }

    /* (non-Javadoc)
     * @see com.zalnonor.common.AbstractListViewFragment#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        final MainActivity mainActivity = (MainActivity) getActivity();
        
        // With 5 stores, position 5 is the trailing row, so it enables the activity's search query
        // instead of opening a popover.
        if (position == mTopStores.size()) {
            mainActivity.enableSearchQuery();
        } else {                       
            
            Merchant merchant = mTopStores.get(position);
            
            StoreDetailPopoverView storeDetailPopoverView = DetailPopoverViewProvider.getStoreDetailPopoverView(mainActivity, merchant, new DetailPopoverViewListener() {

                @Override
                public void onSavePressed() {
                    String userID = Session.getInstance(mainActivity).getUserId();
                    
                    // Only a user without a user ID gets the popover closed here; otherwise it
                    // stays open.
                    if (userID == null) {
                        mStoreDetailsPopupWindow.dismiss(); 
                    }
                }

                @Override
                public void onSharePressed() {
                }

                @Override
                public void onGoLinkPressed() {
                    // Following the store link closes the popover.
                    mStoreDetailsPopupWindow.dismiss(); 
                }
            });

            // Shows the popover at the view's fixed 200 dp height in pixels, and keeps the
            // returned window so the callbacks above can dismiss it.
            mStoreDetailsPopupWindow = ZalnoNorPopoverPresenter.showPopoverInView(getActivity(), storeDetailPopoverView, storeDetailPopoverView.getStaticHeight()); 
            
        }
    }

    /* (non-Javadoc)
     * @see com.zalnonor.common.AbstractListViewFragment#onItemLongClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The trailing "view all stores" row has no merchant
        if (position < mTopStores.size()) {
            Merchant merchant = mTopStores.get(position);
            Syncing.showDialogueForToggleSave(getActivity(), merchant);
        }
        
        // Returning true marks the long press as handled, including a press on the trailing row
        // that has no merchant.
        return true;
    }
    
    @Override
    public boolean hasAlternateLayout() {
        return false;
    }

    @Override
    public boolean hasSaveIcon() {
        return false;
    }

}
