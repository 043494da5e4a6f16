/*
 * Fetches a single deal by id and hands it to the response listener as a one-element result.
 * queueDealWithId puts the id into the request path and adds the GET request to the shared Volley
 * queue. onResponse lets the base handler process the reply first, then maps the whole JSON object
 * onto a Deal with Gson. Any exception along the way becomes a ParseError passed to
 * onErrorResponse.
 */
package com.zalnonor.sdk.services.clients;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.services.RequestQueueManager;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.ServiceResponseListener;
import com.google.gson.Gson;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class DealDetailServiceClient extends AbstractServiceClient<Deal> {

	private static final String TAG = DealDetailServiceClient.class.getSimpleName();

	public DealDetailServiceClient(Context context, ServiceResponseListener<Deal> serviceResponseListener) {
		super(context, serviceResponseListener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResponse(JSONObject response) {
		// Any exception from the base handler or from Gson is caught below, so the listener gets
		// either one result or an error.
		try {
			super.onResponse(response);

			Gson gson = createGson();

			ServiceResponse<Deal> serviceResponse = new ServiceResponse<Deal>();
			serviceResponse.setTotalCount(1);

			Deal deal = gson.fromJson(response.toString(), Deal.class);
			ArrayList<Deal> dealList = new ArrayList<Deal>();
			dealList.add(deal);
			serviceResponse.setResults(dealList);

			if (responseListener != null) {
				responseListener.onSuccessResponse(serviceResponse);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onErrorResponse(new ParseError(e));
		}
	}

	public void queueDealWithId(String dealId) {
		// For example, id abc gives the path api/v1/deals/abc.
		String dealDetailPath = MessageFormat.format("api/v1/deals/{0}", dealId);

		JsonObjectRequest request = super.createDefaultGETRequest(dealDetailPath, TAG);
		RequestQueue requestQueue = RequestQueueManager.getInstance(ctx).getRequestQueue();

		requestQueue.add(request);
	}
}
