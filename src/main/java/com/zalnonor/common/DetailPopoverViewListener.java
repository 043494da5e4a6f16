/*
 * Receives the share, save and go-link button presses of a detail popover.
 */
package com.zalnonor.common;

public interface DetailPopoverViewListener {
		public void onSharePressed();
		public void onSavePressed();
		public void onGoLinkPressed();
	}
