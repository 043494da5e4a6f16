/*
 * Shows the most popular deals, titled "Popular". It follows the same steps as the newest list but
 * queues a most-popular request: offset zero on the first load and the given offset when more rows
 * are needed. Each successful page is passed to setDeals, which builds or extends the shared list.
 */
package com.zalnonor.deals;

import android.os.Bundle;

import com.zalnonor.common.FragmentConstants;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.clients.DealServiceClient;

public class PopularDealsFragment extends AbstractDealListFragment implements FragmentConstants {

    public static PopularDealsFragment newInstance() {
        PopularDealsFragment popularDealsFragment = new PopularDealsFragment();
        Bundle args = new Bundle();
        args.putString("FragmentTitle", "Popular");
        popularDealsFragment.setArguments(args);
        return popularDealsFragment;
    }

    @Override
    public void executeServiceCall() {
        super.executeServiceCall();
        DealServiceClient dealServiceClient = new DealServiceClient(getActivity(), this);
        dealServiceClient.queueMostPopularDeals(0);
    }

    @Override
    public void executeLoadMoreServiceCallForOffset(int offset) {
        super.executeLoadMoreServiceCallForOffset(offset);
        DealServiceClient dealServiceClient = new DealServiceClient(getActivity(), this);
        // The offset is passed to the client unchanged.
        dealServiceClient.queueMostPopularDeals(offset);
    }

    @Override
    public void onSuccessResponse(ServiceResponse<Deal> response) {
        // The base handler clears the loading flag before the new page reaches setDeals.
        super.onSuccessResponse(response);
        setDeals(response.getResults());
    }
}
