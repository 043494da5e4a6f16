/*
 * Requests merchant lists from the merchants endpoint and delivers them through the response
 * listener. Each method turns its query parameters into a URL with getURL and writes it onto the
 * shared zalnoNorRequest, which commonInit configures to map the reply's merchants key onto
 * Merchant objects. It then starts an asynchronous download. Each call replaces the URL set by the
 * previous one.
 */
package com.zalnonor.sdk.services.clients;

import android.content.Context;

import com.zalnonor.sdk.models.Merchant;
import com.zalnonor.sdk.services.ServiceResponseListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MerchantServiceClient extends AbstractEngagableServiceClient<Merchant> {

	public MerchantServiceClient(Context ctx, ServiceResponseListener<Merchant> responseListener) {
		super(ctx, responseListener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void commonInit() {
		super.commonInit();

		zalnoNorRequest.setJsonMappingKeyPath("merchants");
		zalnoNorRequest.setJsonMappingType(Merchant.class);
	}

	public void queuePopularMerchants(int offset) {
		// Uses a default page size of 50, so offset 100 covers results 100 to 149.
		queuePopularMerchants(offset, 50);
	}

	public void queuePopularMerchants(int offset, int pageSize) {
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();

		urlParameters.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		urlParameters.add(new BasicNameValuePair("limit", String.valueOf(pageSize)));
		urlParameters.add(new BasicNameValuePair("sort", "popularity"));

		URL url = getURL("api/v1/merchants", urlParameters);
		zalnoNorRequest.setUrl(url);

		downloadDataAsync(responseListener);
	}

	/**
	 * Joins the ids with commas, so {"7","8","9"} is sent as ids 7,8,9. With an empty array
	 * pathIds stays null and null is added as the value.
	 */
	public void queueMerchantsWithIds(String[] ids) {
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();

		String pathIds = null;

		for (String id : ids) {
			if (pathIds == null) {
				pathIds = id;
			} else {
				pathIds += "," + id;
			}
		}

		urlParameters.add(new BasicNameValuePair("ids", pathIds));

		URL url = getURL("api/v1/merchants", urlParameters);
		zalnoNorRequest.setUrl(url);

		downloadDataAsync(responseListener);
	}

}
