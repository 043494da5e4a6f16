/*
 * Each queue method sends its fields through queuePOST as one JSON object POSTed to its path,
 * tagged with the class name. Requests use the inherited default POST, so the answer comes back to
 * onResponse and a failure reaches the inherited onErrorResponse. onResponse maps the answer body
 * with createGson into one User and hands the listener a ServiceResponse holding just that user
 * with a total count of 1.
 */
package com.zalnonor.sdk.services.clients;

import android.content.Context;

import com.zalnonor.sdk.models.User;
import com.zalnonor.sdk.services.RequestQueueManager;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.ServiceResponseListener;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs a user in (with email and password, or with a Facebook access token) or creates an
 * account. Each answer maps to one User.
 */
public class UserServiceClient extends AbstractServiceClient<User> {

	private static final String TAG = UserServiceClient.class.getSimpleName();

	public UserServiceClient(Context context, ServiceResponseListener<User> serviceResponseListener) {
		super(context, serviceResponseListener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResponse(JSONObject response) {
		super.onResponse(response);

		ServiceResponse<User> serviceResponse = new ServiceResponse<User>();
		serviceResponse.setTotalCount(1);
		// The whole answer object is the user; createGson reads its times in the service's date
		// format.
		serviceResponse.setResults(Arrays.asList(createGson().fromJson(response.toString(), User.class)));

		if (responseListener != null) {
			responseListener.onSuccessResponse(serviceResponse);
		}
	}

	public void queueSession(String email, String password) {
		queuePOST("api/v1/sessions", "email", email, "password", password);
	}

	public void queueUserCreate(String email, String firstName, String lastName, String password) {
		queuePOST("api/v1/users", "email", email, "first_name", firstName, "last_name", lastName, "password", password);
	}

	public void queueFacebookSession(String accessToken) {
		queuePOST("api/v1/facebook_sessions", "access_token", accessToken);
	}

	/**
	 * Queues a POST of a JSON object made of the given name and value pairs.
	 */
	private void queuePOST(String resourcePath, String... namesAndValues) {
		JSONObject body = new JSONObject();
		try {
			// namesAndValues must hold an even count, each name at an even index followed by its
			// value: queueSession passes ("email", email, "password", password), giving
			// {"email":…, "password":…}.
			for (int i = 0; i < namesAndValues.length; i += 2) {
				// With org.json, putting a null value removes the name, so a null field is left
				// out of the body rather than sent as null.
				body.put(namesAndValues[i], namesAndValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		RequestQueueManager.getInstance(ctx).getRequestQueue().add(createDefaultPOSTRequest(resourcePath, body, TAG, null));
	}
}
