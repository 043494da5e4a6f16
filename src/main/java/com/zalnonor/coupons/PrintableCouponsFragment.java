/*
 * Coupon list page for printable, in-store coupons, fetched through CouponServiceClient from
 * offset 0 and then at each offset asked for by load-more. Each successful batch goes to
 * setCoupons, which starts or extends the shared list.
 */
package com.zalnonor.coupons;

import android.os.Bundle;

import com.zalnonor.common.FragmentConstants;
import com.zalnonor.sdk.models.Coupon;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.clients.CouponServiceClient;

public class PrintableCouponsFragment extends AbstractCouponListFragment implements FragmentConstants {
    
    public static PrintableCouponsFragment newInstance() {
        PrintableCouponsFragment printableCouponsFragment = new PrintableCouponsFragment();

        Bundle args = new Bundle();
        args.putString("FragmentTitle", "In-Store");
        printableCouponsFragment.setArguments(args);

        return printableCouponsFragment;
    }

    @Override
    public void executeServiceCall() {
        
        super.executeServiceCall();
        
        // Offset 0 requests the first page; this fragment receives the response.
        new CouponServiceClient(getActivity(), this).queuePrintableCoupons(0);
    }

    @Override
    public void executeLoadMoreServiceCallForOffset(final int offset) {
        
        super.executeLoadMoreServiceCallForOffset(offset);
            CouponServiceClient couponServiceClient = new CouponServiceClient(getActivity(), this);
            couponServiceClient.queuePrintableCoupons(offset); 
    }
    
    @Override
    public void onSuccessResponse(ServiceResponse<Coupon> response) {
        
        super.onSuccessResponse(response);

        // Appends the batch, or starts a new list when there is no adapter yet or an error row is
        // showing.
        setCoupons(response.getResults());
    }
}
