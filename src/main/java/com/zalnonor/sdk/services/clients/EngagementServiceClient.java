/*
 * Reads and changes the signed-in user's saved items on a separate engagement host over HTTPS. The
 * user id always comes from the Session. Reads put it into the api/v2/users/{id}/engagements path
 * on the shared zalnoNorRequest and either block in getEngagments or are queued in
 * queueEngagments. Saves and deletes build one-off POST or DELETE requests that carry the id as
 * user_id and add them to the shared Volley queue. When no user is signed in, synchronous reads
 * return null, queued reads report a ServiceError, and writes do nothing.
 */
package com.zalnonor.sdk.services.clients;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.zalnonor.sdk.models.Coupon;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.models.Engagement;
import com.zalnonor.sdk.models.Merchant;
import com.zalnonor.sdk.network.Session;
import com.zalnonor.sdk.services.RequestQueueManager;
import com.zalnonor.sdk.services.ServiceError;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.ServiceResponseListener;
import com.google.gson.Gson;

import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class EngagementServiceClient extends AbstractServiceClient<Engagement> {

	private static final String TAG = EngagementServiceClient.class.getSimpleName();

	/**
	 * Maps a JSON array reply to one Engagement per element. Unlike onResponse below, a parse
	 * failure here only prints the stack trace, so the listener gets neither a success nor an
	 * error.
	 */
	private Response.Listener<JSONArray> jsonArrayListener = new Response.Listener<JSONArray>() {
		@Override
		public void onResponse(JSONArray response) {
			try {
				Gson gson = createGson();

				ServiceResponse<Engagement> serviceResponse = new ServiceResponse<Engagement>();

				ArrayList<Engagement> engagements = new ArrayList<Engagement>();

				for (int i = 0; i < response.length(); i++) {
					JSONObject engagementsJSON = response.getJSONObject(i);

					Engagement engagement = gson.fromJson(engagementsJSON.toString(), Engagement.class);
					engagements.add(engagement);
				}

				serviceResponse.setResults(engagements);

				if (responseListener != null) {
					responseListener.onSuccessResponse(serviceResponse);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public EngagementServiceClient(Context context) {
		super(context);
	}

	/**
	 * Builds the full URL against the engagement service host.
	 *
	 * {@inheritDoc}
	 */
	@Override
	protected URL getURL(String resourcePath, List<NameValuePair> urlParameters) {
		// Passes a fixed host to the three-argument getURL, so every URL built through getURL in
		// this class resolves against the engagement host instead of the default one.
		return getURL("service-host.example", resourcePath, urlParameters);
	}

	/**
	 * Returns null without sending any request when no user is signed in. Otherwise it points the
	 * shared request at the user's engagements and downloads them synchronously.
	 */
	public List<Engagement> getEngagments(String queryParameter) throws Exception {
		List<Engagement> engagements = null;
		Session session = Session.getInstance(ctx);
		String userId = session.getUserId();

		if (userId == null) {
			return engagements;
		}

		setupEngagementsRequest(queryParameter, userId);
		engagements = downloadData();

		return engagements;
	}

	/**
	 * Always asks for the save engagement type. item_types is added only when queryParameter is
	 * non-null, so passing deal limits the reply to saved deals, while null returns every item
	 * type.
	 */
	public void setupEngagementsRequest(String queryParameter, String userId) {
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();

		urlParameters.add(new BasicNameValuePair("engagement_types", "save"));

		if (queryParameter != null) {
			urlParameters.add(new BasicNameValuePair("item_types", queryParameter));
		}

		// For example, user id u1 gives api/v2/users/u1/engagements.
		String engagementPath = MessageFormat.format("api/v2/users/{0}/engagements", userId);
		URL url = getURL(engagementPath, urlParameters);
		zalnoNorRequest.setUrl(url);
		zalnoNorRequest.setJsonMappingType(Engagement.class);
	}

	public EngagementServiceClient(Context ctx, ServiceResponseListener<Engagement> responseListener) {
		super(ctx, responseListener);
	}

	@Override
	protected boolean shouldAddMobileFlag() {
		return false;
	}

	/**
	 * Engagement requests use HTTPS.
	 *
	 * {@inheritDoc}
	 */
	@Override
	protected String getHTTPScheme() {
		return "https";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResponse(JSONObject response) {
		// The base handler runs first. Any exception from it or from Gson becomes a ParseError
		// passed to onErrorResponse.
		try {
			super.onResponse(response);

			Gson gson = createGson();

			// A single-object reply becomes a one-element list with a total count of 1.
			Engagement engagement = gson.fromJson(response.toString(), Engagement.class);
			ArrayList<Engagement> engagementList = new ArrayList<Engagement>();
			engagementList.add(engagement);

			ServiceResponse<Engagement> serviceResponse = new ServiceResponse<Engagement>();
			serviceResponse.setTotalCount(1);
			serviceResponse.setResults(engagementList);

			if (responseListener != null) {
				responseListener.onSuccessResponse(serviceResponse);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onErrorResponse(new ParseError(e));
		}
	}

	@Override
	@Deprecated
	protected String getURI(String resourcePath, List<NameValuePair> urlParameters) {
		// Like getURL above, this sends the deprecated string form of the URI to the same fixed
		// engagement host.
		return getURI("service-host.example", resourcePath, urlParameters);
	}

	/**
	 * A null query parameter means no item_types filter, so saved items of every type are
	 * requested.
	 */
	public void queueEngagements() {
		queueEngagments(null);
	}

	/**
	 * Queues a download of the user's saved engagements. The user must be
	 * signed in; otherwise a ServiceError is passed to the responseListener.
	 */
	public void queueEngagments(String queryParameter) {
		Session session = Session.getInstance(ctx);
		String userId = session.getUserId();

		// The error carries only the SERVICE_ERROR type. If there is no listener, the call ends
		// without any effect.
		if (userId == null) {
			ServiceError error = new ServiceError();
			error.errorType = ServiceError.ErrorType.SERVICE_ERROR;
			if (responseListener != null) {
				responseListener.onErrorResponse(error);
			}
		} else {
			setupEngagementsRequest(queryParameter, userId);
			downloadDataAsync(responseListener);
		}
	}

	/**
	 * Queues a save engagement for the deal.
	 */
	public void saveDeal(Deal deal) {
		String dealId = deal.getDealId();
		saveItem("deal", dealId);
	}

	/**
	 * Queues a save engagement for the coupon.
	 */
	public void saveCoupon(Coupon coupon) {
		String couponId = coupon.getCouponId();
		saveItem("coupon", couponId);
	}

	/**
	 * Queues a save engagement for the merchant.
	 */
	public void saveMerchant(Merchant merchant) {
		String merchantId = merchant.getMerchantId();
		saveItem("merchant", merchantId);
	}

	/**
	 * Queues a POST that saves the item of the given type and id for the
	 * signed-in user.
	 */
	public void saveItem(String itemType, String itemId) {
		// The request is queued only if a user is signed in at the time of the call.
		engagementActionWithJsonObjectRequest(Request.Method.POST, itemType, itemId);
	}

	/**
	 * Queues removal of the saved engagement for the deal.
	 */
	public void deleteDeal(Deal deal) {
		String dealId = deal.getDealId();
		deleteItem("deal", dealId);
	}

	/**
	 * Queues removal of the saved engagement for the coupon.
	 */
	public void deleteCoupon(Coupon coupon) {
		String couponId = coupon.getCouponId();
		deleteItem("coupon", couponId);
	}

	/**
	 * Queues removal of the saved engagement for the merchant.
	 */
	public void deleteMerchant(Merchant merchant) {
		String merchantId = merchant.getMerchantId();
		deleteItem("merchant", merchantId);
	}

	/**
	 * Uses the same path as saveItem and differs only in the HTTP method, DELETE instead of POST.
	 */
	public void deleteItem(String itemType, String itemId) {
		engagementActionWithJsonObjectRequest(Request.Method.DELETE, itemType, itemId);
	}


	/**
	 * Saves and deletes both use api/v2/engagements/{type}/{id}/save.json. For example, type deal
	 * and id 42 give api/v2/engagements/deal/42/save.json. The user id is sent as the user_id
	 * query parameter. With no signed-in user, nothing is queued and no listener is called.
	 */
	public void engagementActionWithJsonObjectRequest(int method, String itemType, String itemId) {
		String engagementPath = MessageFormat.format("api/v2/engagements/{0}/{1}/save.json", new Object[] { itemType, itemId });
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
		Session session = Session.getInstance(ctx);
		String userId = session.getUserId();
		if (userId != null) {
			urlParameters.add(new BasicNameValuePair("user_id", userId));
			Request request = null;
			if (method == Request.Method.POST) {
				request = super.createDefaultPOSTRequest(engagementPath, null, TAG, urlParameters);
			}
			if (method == Request.Method.DELETE) {
				request = super.createDefaultDELETERequest(engagementPath, TAG, urlParameters);
			}
			RequestQueue requestQueue = RequestQueueManager.getInstance(ctx).getRequestQueue();

			requestQueue.add(request);
		}
	}

}
