/*
 * Shows the newest deals. newInstance tags the fragment with the title "Newest". The first load
 * queues a request from offset zero, load more queues one from the given offset, and the fragment
 * itself receives each response. Each page of results goes to setDeals, which either builds the
 * list or extends it.
 */
package com.zalnonor.deals;

import android.os.Bundle;

import com.zalnonor.common.FragmentConstants;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.clients.DealServiceClient;

public class NewestDealsFragment extends AbstractDealListFragment implements FragmentConstants {

    public static NewestDealsFragment newInstance() {
        NewestDealsFragment newestDealsFragment = new NewestDealsFragment();
        Bundle args = new Bundle();
        args.putString("FragmentTitle", "Newest");
        newestDealsFragment.setArguments(args);
        return newestDealsFragment;
    }

    @Override
    public void executeServiceCall() {
        // The base call comes first, so the loading flag is set before the request is queued.
        super.executeServiceCall();
        DealServiceClient dealServiceClient = new DealServiceClient(getActivity(), this);
        dealServiceClient.queueNewestDeals(0);
    }

    @Override
    public void executeLoadMoreServiceCallForOffset(int offset) {
        super.executeLoadMoreServiceCallForOffset(offset);
        DealServiceClient dealServiceClient = new DealServiceClient(getActivity(), this);
        // The offset is passed to the client unchanged.
        dealServiceClient.queueNewestDeals(offset);
    }

    @Override
    public void onSuccessResponse(ServiceResponse<Deal> response) {
        super.onSuccessResponse(response);
        setDeals(response.getResults());
    }
}
