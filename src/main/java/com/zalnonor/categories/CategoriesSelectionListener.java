package com.zalnonor.categories;

import com.zalnonor.sdk.models.Category;

/**
 * Interface used for reporting the {@linkplain Category} that the 
 * user selected.
 * 
 */
public interface CategoriesSelectionListener {
	/**
	 * Called with the sub-category row the user tapped in the list.
	 */
	void categorySelected(Category category);
}
