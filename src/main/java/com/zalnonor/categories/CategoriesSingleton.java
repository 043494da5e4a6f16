package com.zalnonor.categories;

import android.os.Handler;
import android.os.Message;

import com.zalnonor.sdk.models.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A singleton class used for building the root categories from the categories response from the 
 * server outside the main UI Thread.
 * 
 */
public class CategoriesSingleton {

	private static CategoriesSingleton mInstance = null;
	/**
	 * Null until the first build finishes. It is assigned on the worker thread.
	 */
	private Category[] mRootCategories;
	
	/**
	 * Hands the built roots to the listener on this Handler's looper thread, not on the worker
	 * thread.
	 */
	private final static Handler mCallback = new Handler() {
		@Override
		public void handleMessage(Message message) {
			CategoriesCallback categoriesCallback = (CategoriesCallback) message.obj;
			categoriesCallback.sortingListener.didBuildCategories(categoriesCallback.rootCategories);
		}
	};
	
	private final static Comparator<Category> mCategoryAlphaComparator = new Comparator<Category>() {
		@Override
		public int compare(Category category1, Category category2) {
			// Case-sensitive. Both names must be non-null.
			return category1.getName().compareTo(category2.getName());
		}
	};
	
	private final static Comparator<Category> mCategoryURIComparator = new Comparator<Category>() {
		@Override
		public int compare(Category category1, Category category2) {
			// Case-sensitive. It is only used on categories whose parent URI is non-null.
			return category1.getParentUri().compareTo(category2.getParentUri());
		}
	};

	private CategoriesSingleton() {
	}

	public static CategoriesSingleton getInstance() {
		if (mInstance == null) {
			mInstance = new CategoriesSingleton();
		}
		return mInstance;
	}

	public Category[] getRootCategories() {
		return mRootCategories;
	}
	
	public void buildRootCategoriesFromAllCategories(final List<Category> categories, final CategoriesSortingListener sortingListener) {
		if (categories != null) {
			// Each call creates its own single-thread executor, so concurrent calls build
			// independently. It is shut down once its one task has run.
			ExecutorService executorService = Executors.newSingleThreadExecutor();
			executorService.execute(new Runnable () {
				@Override
				public void run() {
					// Starts from all categories. A category stays a root only if its parent URI
					// is null.
					List<Category> rootCategories = new ArrayList<Category>(categories);
					List<Category> nonRootCategories = new ArrayList<Category>();
					
					/*
					 * Create List of all root categories and another List of all non root categories
					 */
					for (Category category : categories) {
						if (category.getParentUri() != null) {
							nonRootCategories.add(category);
							// Removes the first element equal to this category.
							rootCategories.remove(category);
						} 
					}
					
					/* 
					 * Sort our Lists, rootCategories by category name, and nonRootCategories by parent URI
					 */
					Collections.sort(rootCategories, mCategoryAlphaComparator);
					Collections.sort(nonRootCategories, mCategoryURIComparator);
					/* 
					 * Iterate over the root categories and collect their sub categories from the sorted
					 * list of non root categories
					 */
					for (int i = 0; i < rootCategories.size(); i++) {
						Category rootCategory = rootCategories.get(i);
						List<Category> subCategories = new ArrayList<Category>();
						// The scan covers every non root category and skips each whose parent URI
						// does not match this root's URI, ignoring case, as roots are in name order.
						for(int j = 0; j < nonRootCategories.size(); j++) {
							Category category = nonRootCategories.get(j);
							if (!category.getParentUri().equalsIgnoreCase(rootCategory.getUri())) {
								continue;
							}
							subCategories.add(category);
						}
						/* 
						 * Sort the subcategories, put the root category first and set them on the root category
						 */
						Collections.sort(subCategories, mCategoryAlphaComparator);
						// The root goes first so the adapter can show it as the "All <name>"
						// entry.
						subCategories.add(0, rootCategory);
						rootCategory.setSubCategories(subCategories.toArray(new Category[subCategories.size()]));
					}
					// Published before the message is sent, so getRootCategories sees the result
					// by the time the listener runs.
					mRootCategories = rootCategories.toArray(new Category[rootCategories.size()]);
					
					CategoriesCallback categoriesCallback = new CategoriesCallback();
					categoriesCallback.rootCategories = mRootCategories;
					categoriesCallback.sortingListener = sortingListener;
					
					Message message = new Message();
					message.obj = categoriesCallback;
					message.setTarget(mCallback);
					message.sendToTarget();
				}
			});
			executorService.shutdown();
		}
	}
	
	private class CategoriesCallback {
		Category[] rootCategories;
		CategoriesSortingListener sortingListener;
	}
}
