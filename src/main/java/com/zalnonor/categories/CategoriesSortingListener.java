package com.zalnonor.categories;

import com.zalnonor.sdk.models.Category;

/**
 * A Listener interface for getting notified of when the {@linkplain Category}s 
 * are finished building in the {@linkplain CategoriesSingleton}.
 * 
 */
public interface CategoriesSortingListener {
	/**
	 * Receives the root categories sorted by name, each with its sub-categories set.
	 */
	void didBuildCategories(Category[] categories);
}
