package com.zalnonor.sdk.services.clients;

import android.content.Context;

import com.zalnonor.sdk.services.RequestQueueManager;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.ServiceResponseListener;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subscribes this device's push registration to a user. The answer, the stored subscription, is
 * passed on as a JSON object; the listener may be null.
 */
public class PushServiceClient extends AbstractServiceClient<JSONObject> {

	private static final String TAG = PushServiceClient.class.getSimpleName();

	public PushServiceClient(Context context, ServiceResponseListener<JSONObject> serviceResponseListener) {
		super(context, serviceResponseListener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResponse(JSONObject response) {
		super.onResponse(response);

		ServiceResponse<JSONObject> serviceResponse = new ServiceResponse<JSONObject>();
		serviceResponse.setTotalCount(1);
		serviceResponse.setResults(Arrays.asList(response));

		if (responseListener != null) {
			responseListener.onSuccessResponse(serviceResponse);
		}
	}

	/**
	 * Queues the subscription. Nothing is sent while the device has no registration id yet.
	 */
	public void queuePushSubscribe(String registrationId, String userId) {
		if (registrationId == null) {
			return;
		}
		JSONObject body = new JSONObject();
		try {
			body.put("registration_id", registrationId);
			body.put("user_id", userId);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		RequestQueueManager.getInstance(ctx).getRequestQueue().add(createDefaultPOSTRequest("api/v1/push_subscriptions", body, TAG, null));
	}
}
