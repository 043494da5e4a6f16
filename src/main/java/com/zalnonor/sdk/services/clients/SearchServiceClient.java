package com.zalnonor.sdk.services.clients;

import android.content.Context;

import com.zalnonor.sdk.models.SearchResult;
import com.zalnonor.sdk.services.SearchType;
import com.zalnonor.sdk.services.ServiceResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Searches api/v1/search. The whole answer maps to one SearchResult.
 */
public class SearchServiceClient extends AbstractServiceClient<SearchResult> {

	public SearchServiceClient(Context context, ServiceResponseListener<SearchResult> serviceResponseListener) {
		super(context, serviceResponseListener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void commonInit() {
		super.commonInit();

		zalnoNorRequest.setJsonMappingType(SearchResult.class);
	}

	/**
	 * Queues a search for the query; the search type decides what is searched, NONE sends no type.
	 */
	public void queueSearchWithQuery(String query, SearchType searchType) {
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();

		urlParameters.add(new BasicNameValuePair("query", query));
		if (searchType != null && searchType.getQueryValue() != null) {
			urlParameters.add(new BasicNameValuePair("type", searchType.getQueryValue()));
		}

		zalnoNorRequest.setUrl(getURL("api/v1/search", urlParameters));

		downloadDataAsync(responseListener);
	}
}
