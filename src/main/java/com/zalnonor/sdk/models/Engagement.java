package com.zalnonor.sdk.models;

import com.google.gson.annotations.SerializedName;

/**
 * A user's engagement with an item, e.g. item type "deal" and item id "42" for a saved deal.
 */
public class Engagement {

	@SerializedName("item_type") private String itemType;
	@SerializedName("item_id") private String itemId;

	public String getItemType() {
		return itemType;
	}

	public String getItemId() {
		return itemId;
	}
}
