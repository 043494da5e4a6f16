/*
 * Fetches the category list with a GET request whose reply is a JSON array rather than an object.
 * queueCategories builds the request with the base class helper and adds it to the shared Volley
 * queue. When the reply arrives, jsonArrayListener turns each array element into a Category with
 * Gson and passes the collected list to the response listener. A parse failure is wrapped in a
 * ParseError and routed through onErrorResponse.
 */
package com.zalnonor.sdk.services.clients;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.zalnonor.sdk.models.Category;
import com.zalnonor.sdk.services.RequestQueueManager;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.ServiceResponseListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CategoriesServiceClient extends AbstractServiceClient<Category> {

	private static final String TAG = CategoriesServiceClient.class.getSimpleName();

	/**
	 * Handles the array reply of queueCategories. Each element is turned back into a string and
	 * mapped to one Category, so an array of three objects gives a results list of three in the
	 * same order.
	 */
	private Response.Listener<JSONArray> jsonArrayListener = new Response.Listener<JSONArray>() {
		@Override
		public void onResponse(JSONArray response) {
			try {
				Gson gson = createGson();

				ServiceResponse<Category> serviceResponse = new ServiceResponse<Category>();

				ArrayList<Category> categories = new ArrayList<Category>();

				for (int i = 0; i < response.length(); i++) {
					JSONObject categoriesJSON = response.getJSONObject(i);

					Category category = gson.fromJson(categoriesJSON.toString(), Category.class);
					categories.add(category);
				}

				serviceResponse.setResults(categories);

				if (responseListener != null) {
					responseListener.onSuccessResponse(serviceResponse);
				}
			} catch (Exception e) {
				e.printStackTrace();
				onErrorResponse(new ParseError(e));
			}
		}
	};

	public CategoriesServiceClient(Context context, ServiceResponseListener<Category> serviceResponseListener) {
		super(context, serviceResponseListener);
	}


	public void queueCategories() {
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();

		// No query parameters are sent, so the list stays empty. The array listener above is
		// passed so the JSONArray reply is parsed here.
		JsonArrayRequest request = super.createDefaultArrayGETRequest("api/v1/categories", TAG, urlParameters, jsonArrayListener);
		RequestQueue requestQueue = RequestQueueManager.getInstance(ctx).getRequestQueue();

		requestQueue.add(request);
	}
}
