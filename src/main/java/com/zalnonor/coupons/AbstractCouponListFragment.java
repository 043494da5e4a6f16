/*
 * Shows coupons in a list fed in batches by subclasses, fading the list in whenever a new adapter
 * is set, opening a detail popover on tap and a save dialog on long press. setCoupons builds the
 * adapter around the first batch's list and appends later batches to that same list, which
 * onRefreshStarted clears through the adapter; taps index that list by row position.
 */
package com.zalnonor.coupons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zalnonor.analytics.AnalyticsParameters;
import com.zalnonor.analytics.AnalyticsPathNames;
import com.zalnonor.common.AbstractListViewFragment;
import com.zalnonor.common.ZalnoNorAnimation;
import com.zalnonor.common.ZalnoNorPopoverPresenter;
import com.zalnonor.common.DetailPopoverViewListener;
import com.zalnonor.common.DetailPopoverViewProvider;
import com.zalnonor.errors.ErrorBaseAdapter;
import com.zalnonor.saveditems.Syncing;
import com.zalnonor.sdk.models.Coupon;
import com.zalnonor.sdk.network.Session;

import java.util.List;

public class AbstractCouponListFragment extends AbstractListViewFragment<Coupon> implements  Animation.AnimationListener, AnalyticsParameters, AnalyticsPathNames {
    
    /**
     * The list the adapter displays; it is the list passed to the first setCoupons, so appends and
     * clears reach both.
     */
    private List<Coupon> mCouponsList;
    private CouponsBaseAdapter mCouponsAdapter;
    /**
     * The popover opened by the latest tap, kept so the save handler can close it.
     */
    private PopupWindow mCouponDetailsPopupWindow;
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // On a fresh creation the adapter is dropped, so the first batch builds a new one for the
        // new list view; on a restore an existing adapter is kept and batches append to it.
        if ( savedInstanceState == null ) {
            mCouponsAdapter = null;
        }
        
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    protected boolean shouldPullToRefresh() {
        return true;
    }
    
    @Override
    public void onRefreshStarted(View view) {        
        super.onRefreshStarted(view);
        // The adapter holds the same list as mCouponsList, so this empties both. The adapter
        // stays, so refreshed results are appended. Before the first batch there is no adapter.
        if (mCouponsAdapter != null) {
            mCouponsAdapter.clearData();
        }
    }
    
    @Override
    protected boolean shouldLoadMore() {
        return true;
    }
    
    public void setCoupons( List<Coupon> coupons ) {
        // The first batch creates the adapter around mCouponsList itself. Later batches append to
        // that list, and the adapter sees them through the shared reference. After a failed
        // refresh put the error row in its place, the next batch creates it afresh.
        if ( mCouponsAdapter == null || mListView.getAdapter() instanceof ErrorBaseAdapter ) {
            mCouponsList = coupons;
            mCouponsAdapter = new CouponsBaseAdapter(getActivity(), mCouponsList);
            
            mListView.setAdapter(mCouponsAdapter);
            
            AlphaAnimation alphaAnimation = ZalnoNorAnimation.getZalnoNorAlphaAnimation();
            alphaAnimation.setAnimationListener(this);
            mListView.startAnimation(alphaAnimation);
           
        } else {
            mCouponsList.addAll(coupons);
            mCouponsAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
            
        // Leaves the list fully opaque once the fade-in ends.
        mListView.setAlpha(1);
        
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        
        // The row position indexes mCouponsList directly, which relies on the adapter showing that
        // list in order with no extra rows.
        Coupon coupon = mCouponsList.get(position);
        
        CouponDetailPopoverView couponDetailPopoverView = DetailPopoverViewProvider.getCouponDetailPopoverView(
                getActivity(), coupon, new DetailPopoverViewListener() {
                    
                    @Override
                    public void onSharePressed() {
                    }
                    
                    @Override
                    public void onSavePressed() {
                        Session session = Session.getInstance(getActivity());
                        
                        // When the session has no user id the popover is closed on save; the field
                        // is already set by then, since this only runs on a button press.
                        if (session.getUserId() == null) {
                            mCouponDetailsPopupWindow.dismiss();
                        }
                    }
                    
                    @Override
                    public void onGoLinkPressed() {
                    }
                });
        
        mCouponDetailsPopupWindow = ZalnoNorPopoverPresenter.showPopoverInView(getActivity(), couponDetailPopoverView, couponDetailPopoverView.getStaticHeight());

    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        
        Coupon coupon = mCouponsList.get(position);
        
        Syncing.showDialogueForToggleSave(getActivity(), coupon);
        // Returning true consumes the long press, so it does not also register as a tap.
        return true;
    }


}
