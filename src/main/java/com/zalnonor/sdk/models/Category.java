package com.zalnonor.sdk.models;

import com.google.gson.annotations.SerializedName;

/**
 * A deal category. Root categories have a null parent URI; CategoriesSingleton fills in the sub
 * categories of each root.
 */
public class Category {

	private String id;
	private String name;
	private String slug;
	private String uri;
	@SerializedName("parent_uri") private String parentUri;
	private transient Category[] subCategories;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSlug() {
		return slug;
	}

	public String getUri() {
		return uri;
	}

	public String getParentUri() {
		return parentUri;
	}

	public Category[] getSubCategories() {
		return subCategories;
	}

	public void setSubCategories(Category[] subCategories) {
		this.subCategories = subCategories;
	}
}
