package com.zalnonor.sdk.services;

import java.util.ArrayList;
import java.util.List;

/**
 * One successful answer of a service client: the mapped items and the total number of items the
 * service holds for the query. The items are kept in an ArrayList, so callers may cast the list.
 */
public class ServiceResponse<T> {

	private ArrayList<T> results = new ArrayList<T>();
	private int totalCount;

	public List<T> getResults() {
		return results;
	}

	public void setResults(List<T> results) {
		this.results = new ArrayList<T>(results);
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
