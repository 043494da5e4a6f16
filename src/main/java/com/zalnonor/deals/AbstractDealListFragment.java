package com.zalnonor.deals;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;

import com.zalnonor.common.AbstractListViewFragment;
import com.zalnonor.common.ZalnoNorAnimation;
import com.zalnonor.deals.details.DealDetailsViewPagerActivity;
import com.zalnonor.errors.ErrorBaseAdapter;
import com.zalnonor.saveditems.Syncing;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.services.ServiceError;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.clients.DealServiceClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base for deal lists. The first setDeals call, or the first after the error row took the list's
 * place, builds the adapter over the list it is given, and later calls append to that list.
 * isLoading blocks layout toggles while a request is in flight.
 */
public abstract class AbstractDealListFragment extends AbstractListViewFragment<Deal> implements DealFragmentActionListener, Animation.AnimationListener {

    private DealsBaseAdapter mDealsAdapter;
    private List<Deal> mDealsList;
    private boolean isLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a fresh creation drops the adapter, so the next setDeals builds a new one and fades
        // the list in. A recreation from saved state keeps the existing field values.
        if (savedInstanceState == null) {
            mDealsAdapter = null;
            isLoading = false;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected boolean shouldPullToRefresh() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Syncing.dataHasBeenUpdated(getActivity())) {
            // The flag is cleared before the background work starts, so a second resume does not
            // queue another update. The update walks a copy, since the UI thread may change the
            // list meanwhile. Any exception from the update is only printed.
            Syncing.setDataHasBeenUpdated(getActivity(), false);
            final List<Deal> deals = mDealsList == null ? null : new ArrayList<Deal>(mDealsList);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                public void run() {
                    try {
                        DealServiceClient dealServiceClient = new DealServiceClient(getActivity());
                        dealServiceClient.updateSavedStatusForItems(deals);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            executor.shutdown();
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        super.onRefreshStarted(view);
        // clearData empties mDealsList itself, because the adapter shares that list object.
        // Before the first setDeals there is no adapter and nothing to clear.
        if (mDealsAdapter != null) {
            mDealsAdapter.clearData();
        }
    }

    @Override
    protected boolean shouldLoadMore() {
        return true;
    }

    public void setDeals(List<Deal> deals) {
        if (mDealsAdapter == null || mListView.getAdapter() instanceof ErrorBaseAdapter) {
            // The adapter stores this same list object, so later addAll and clearData calls change
            // what the list view shows. A failed refresh put the error row in its place, so the
            // answer to Retry builds it afresh.
            mDealsList = deals;
            mDealsAdapter = new DealsBaseAdapter(getActivity(), mDealsList);
            mListView.setAdapter(mDealsAdapter);
            AlphaAnimation alphaAnimation = ZalnoNorAnimation.getZalnoNorAlphaAnimation();
            alphaAnimation.setAnimationListener(this);
            mListView.startAnimation(alphaAnimation);
        } else {
            mDealsList.addAll(deals);
            mDealsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Leaves the list fully opaque once the fade has finished.
        mListView.setAlpha(1.0f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void executeServiceCall() {
        super.executeServiceCall();
        isLoading = true;
    }

    @Override
    public void onSuccessResponse(ServiceResponse<Deal> response) {
        super.onSuccessResponse(response);
        isLoading = false;
    }

    @Override
    public void onErrorResponse(ServiceError error) {
        super.onErrorResponse(error);
        isLoading = false;
    }

    @Override
    public void setAlternateLayout() {
        // Toggle requests are ignored while a request is in flight, and before any deals arrived.
        if (!isLoading && mDealsAdapter != null) {
            mDealsAdapter.setAlternateLayout();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Intent intent = new Intent(getActivity(), DealDetailsViewPagerActivity.class);
        // position indexes mDealsList directly, so list rows must map one-to-one onto deals.
        intent.putExtra(DealDetailsViewPagerActivity.DEAL_LIST_EXTRA, (Parcelable) mDealsList.get(position));
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so a normal item click does not also fire.
        Deal deal = mDealsList.get(position);
        Syncing.showDialogueForToggleSave(getActivity(), deal);
        return true;
    }
}
