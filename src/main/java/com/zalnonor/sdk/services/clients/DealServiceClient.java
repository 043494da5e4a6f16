/*
 * Requests deal lists from the deals endpoint, either blocking for a single deal or queued for the
 * response listener. Each method builds its query parameters, turns them into a URL with getURL
 * and writes it onto the one zalnoNorRequest shared by the client, replacing whatever URL the
 * previous call left there. commonInit configures that request to map the reply's deals key onto
 * Deal objects. Paged methods ask for 30 deals starting at the given offset.
 */
package com.zalnonor.sdk.services.clients;

import android.content.Context;

import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.services.ServiceResponseListener;

import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DealServiceClient extends AbstractEngagableServiceClient<Deal> {

	/**
	 * The toString values are sent as the sort query parameter, so NEWEST is sent as sort start
	 * and MOST_POPULAR as sort popularity.
	 */
	public enum DealSortOption {
		NEWEST {
			@Override
			public String toString() {
				return "start";
			}
		},
		MOST_POPULAR {
			@Override
			public String toString() {
				return "popularity";
			}
		}
	}

	public DealServiceClient(Context context) {
		super(context);
	}

	public DealServiceClient(Context ctx, ServiceResponseListener<Deal> responseListener) {
		super(ctx, responseListener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void commonInit() {
		// The base setup runs first, and the deal-specific key path and mapping type are then
		// written onto zalnoNorRequest.
		super.commonInit();

		zalnoNorRequest.setJsonMappingKeyPath("deals");
		zalnoNorRequest.setJsonMappingType(Deal.class);
	}

	/**
	 * Downloads synchronously and returns only the first deal. An empty reply list makes get(0)
	 * throw IndexOutOfBoundsException, and exceptions from downloadData reach the caller.
	 */
	public Deal getDealForItemId(String itemId) throws Exception {
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
		urlParameters.add(new BasicNameValuePair("ids", itemId));

		URL url = getURL("api/v1/deals", urlParameters);
		zalnoNorRequest.setUrl(url);

		List<Deal> deals = downloadData();

		return deals.get(0);
	}

	public void queueNewestDeals(int offset) {
		queueDeals(DealSortOption.NEWEST, offset);
	}

	public void queueMostPopularDeals(int offset) {
		queueDeals(DealSortOption.MOST_POPULAR, offset);
	}

	/**
	 * For example, MOST_POPULAR with offset 60 sends offset 60, limit 30 and sort popularity,
	 * which covers results 60 to 89. The next page is at offset 90.
	 */
	public void queueDeals(DealSortOption sortOption, int offset) {
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();

		urlParameters.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		urlParameters.add(new BasicNameValuePair("limit", String.valueOf(30)));
		urlParameters.add(new BasicNameValuePair("sort", sortOption.toString()));

		URL url = getURL("api/v1/deals", urlParameters);
		zalnoNorRequest.setUrl(url);

		downloadDataAsync(responseListener);
	}

	/**
	 * Filters by the black-friday-deal flag slug and sends no sort parameter, so the order is
	 * whatever the server returns by default.
	 */
	public void queueBlackFridayDeals(int offset) {
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();

		urlParameters.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		urlParameters.add(new BasicNameValuePair("limit", String.valueOf(30)));
		urlParameters.add(new BasicNameValuePair("flag_slug", "black-friday-deal"));

		URL url = getURL("api/v1/deals", urlParameters);
		zalnoNorRequest.setUrl(url);

		downloadDataAsync(responseListener);
	}

	public void queueDealsWithMerchantId(String merchantId, int offset) {
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();

		urlParameters.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		urlParameters.add(new BasicNameValuePair("limit", String.valueOf(30)));
		urlParameters.add(new BasicNameValuePair("merchant_id", merchantId));

		URL url = getURL("api/v1/deals", urlParameters);
		zalnoNorRequest.setUrl(url);

		downloadDataAsync(responseListener);
	}

	/**
	 * The deal id goes into the path, so id 42 gives api/v1/deals/42/related, and the paging stays
	 * in the query.
	 */
	public void queueRelatedDealsWithDealId(String dealId, int offset) {
		String relatedDealPath = MessageFormat.format("api/v1/deals/{0}/related", dealId);

		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();

		urlParameters.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		urlParameters.add(new BasicNameValuePair("limit", String.valueOf(30)));

		URL url = getURL(relatedDealPath, urlParameters);
		zalnoNorRequest.setUrl(url);

		downloadDataAsync(responseListener);
	}

	/**
	 * Unlike the merchant query, this one also restricts the results to state live.
	 */
	public void queueDealsWithCategorySlug(String categorySlug, int offset) {
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();

		urlParameters.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		urlParameters.add(new BasicNameValuePair("limit", String.valueOf(30)));
		urlParameters.add(new BasicNameValuePair("category_slug", categorySlug));
		urlParameters.add(new BasicNameValuePair("state", "live"));

		URL url = getURL("api/v1/deals", urlParameters);
		zalnoNorRequest.setUrl(url);

		downloadDataAsync(responseListener);
	}

	/**
	 * Joins the ids with commas, so {"1","2"} is sent as ids 1,2. With an empty array pathIds
	 * stays null and null is added as the value.
	 */
	public void queueDealsWithIds(String[] ids) {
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

		URL url = getURL("api/v1/deals", urlParameters);
		zalnoNorRequest.setUrl(url);

		downloadDataAsync(responseListener);
	}

}
