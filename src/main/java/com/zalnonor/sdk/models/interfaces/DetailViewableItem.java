package com.zalnonor.sdk.models.interfaces;

import android.content.Context;

/**
 * An item shown on a details page: title, subtitle, image, content and a button leading to its go
 * link.
 */
public interface DetailViewableItem {

	public String getTitleText();

	public String getSubTitleText();

	public String getImageUrl();

	public String getContentText(Context context);

	public String getButtonTitle();

	public String getButtonGoLink(Context context);
}
