/*
 * Coupon list page for online coupons: it asks CouponServiceClient for the first page at offset 0
 * and for later pages at the given offset, and hands each successful batch to setCoupons, which
 * starts or extends the list.
 */
package com.zalnonor.coupons;

import android.os.Bundle;

import com.zalnonor.common.FragmentConstants;
import com.zalnonor.sdk.models.Coupon;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.clients.CouponServiceClient;

public class OnlineCouponsFragment extends AbstractCouponListFragment implements FragmentConstants {

    
    public static OnlineCouponsFragment newInstance() {
        OnlineCouponsFragment onlineCouponsFragment = new OnlineCouponsFragment();

        Bundle args = new Bundle();
        args.putString("FragmentTitle", "Online");
        onlineCouponsFragment.setArguments(args);

        return onlineCouponsFragment;
    }

    @Override
    public void executeServiceCall() {
        
        super.executeServiceCall();
        
        // Offset 0 requests the first page; this fragment is the client's response listener.
        new CouponServiceClient(getActivity(), this).queueOnlineCoupons(0);
    }

    @Override
    public void executeLoadMoreServiceCallForOffset(int offset) {

        super.executeLoadMoreServiceCallForOffset(offset);

        CouponServiceClient couponServiceClient = new CouponServiceClient(getActivity(), this);
        couponServiceClient.queueOnlineCoupons(offset);
    }
    
    @Override
    public void onSuccessResponse(ServiceResponse<Coupon> response) {
        
        super.onSuccessResponse(response);

        // The batch is appended unless no adapter exists yet or an error row is showing, in which
        // case it starts a new list.
        setCoupons(response.getResults());
    }
}
