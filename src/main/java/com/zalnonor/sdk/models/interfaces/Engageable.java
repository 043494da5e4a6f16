package com.zalnonor.sdk.models.interfaces;

import android.content.Context;

/**
 * An item a signed-in user can save: its type ("deal", "coupon" or "merchant") and id name it on
 * the engagement service.
 */
public interface Engageable {

	public String getEngagableItemType();

	public String getEngagableItemId();

	public void setSavedStatus(boolean val);

	public boolean getSavedStatus();

	public String getEngageableTitle();

	public String getEngageableDescription(Context context);
}
