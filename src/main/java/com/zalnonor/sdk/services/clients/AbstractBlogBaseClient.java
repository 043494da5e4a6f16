package com.zalnonor.sdk.services.clients;

import android.content.Context;

import com.zalnonor.sdk.services.ServiceResponseListener;

import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Base of the clients of the blog, which lives on its own host.
 */
public abstract class AbstractBlogBaseClient<T> extends AbstractServiceClient<T> {

	public AbstractBlogBaseClient(Context context, ServiceResponseListener<T> serviceResponseListener) {
		super(context, serviceResponseListener);
	}

	/**
	 * Builds the full URL against the blog host.
	 *
	 * {@inheritDoc}
	 */
	@Override
	protected URL getURL(String resourcePath, List<NameValuePair> urlParameters) {
		return getURL(BLOG_HOST, resourcePath, urlParameters);
	}
}
