package com.zalnonor.sdk.services.clients;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalnonor.sdk.models.BlogPost;
import com.zalnonor.sdk.models.BlogResponse;
import com.zalnonor.sdk.services.RequestQueueManager;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.ServiceResponseListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BlogServiceClient extends AbstractBlogBaseClient<BlogPost> {

	private static final String TAG = BlogServiceClient.class.getName();

	public BlogServiceClient(Context context, ServiceResponseListener<BlogPost> serviceResponseListener) {
		super(context, serviceResponseListener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResponse(JSONObject response) {
		// Any exception from the base handler or from parsing is caught below and reaches the
		// listener as an error.
		try {
			super.onResponse(response);

			Gson gson = createGson();

			ServiceResponse<BlogPost> serviceResponse = new ServiceResponse<BlogPost>();
			// The total count is fixed at 1, whatever number of posts the page holds.
			serviceResponse.setTotalCount(1);

			BlogResponse blogResponse = gson.fromJson(response.toString(), BlogResponse.class);
			List<BlogPost> blogPosts = new ArrayList<BlogPost>();
			blogPosts.addAll(Arrays.asList(blogResponse.getPosts()));
			serviceResponse.setResults(blogPosts);

			if (responseListener != null) {
				responseListener.onSuccessResponse(serviceResponse);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onErrorResponse(new ParseError(e));
		}
	}

	/**
	 * Queues a GET request with the correct parameters to retrieve
	 * the blog list, if a context is available.
	 *
	 * @param page the page of blog posts that should be retrieved
	 */
	public void queueBlogPosts(int page) {
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();

		urlParameters.add(new BasicNameValuePair("page", String.valueOf(page)));
		// Page size is fixed at 30 posts; page selects which block of 30 to return.
		urlParameters.add(new BasicNameValuePair("count", String.valueOf(30)));

		JsonObjectRequest request = super.createDefaultGETRequest("news/api/get_posts", TAG, urlParameters);
		// Without a context the request is built but never queued, and the listener is never
		// called.
		if (ctx != null) {
			RequestQueue requestQueue = RequestQueueManager.getInstance(ctx).getRequestQueue();

			requestQueue.add(request);
		}
	}
}
