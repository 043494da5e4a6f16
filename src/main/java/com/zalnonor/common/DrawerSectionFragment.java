package com.zalnonor.common;

import com.zalnonor.sdk.services.SearchType;

/**
 * Per-section settings: search type, drawer position, save icon and alternate-layout toggle.
 */
public interface DrawerSectionFragment {
	public SearchType getSearchType();
	public int getDrawerPosition();
	public boolean hasSaveIcon();
	
	/**
	 *   This is for list view fragments; should check if a toggle for an alternate layout
	 *   should appear.
	 */
	public boolean hasAlternateLayout();
}
