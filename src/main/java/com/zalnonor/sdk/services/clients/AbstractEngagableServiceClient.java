package com.zalnonor.sdk.services.clients;

import android.content.Context;

import com.zalnonor.sdk.models.Engagement;
import com.zalnonor.sdk.models.interfaces.Engageable;
import com.zalnonor.sdk.services.ServiceResponseListener;

import java.util.List;

/**
 * A client of items a signed-in user can save. Downloaded items carry their saved state, read
 * from the user's engagements before the items reach the listener.
 */
public abstract class AbstractEngagableServiceClient<T extends Engageable> extends AbstractServiceClient<T> {

	public AbstractEngagableServiceClient(Context context) {
		super(context);
	}

	public AbstractEngagableServiceClient(Context context, ServiceResponseListener<T> serviceResponseListener) {
		super(context, serviceResponseListener);
	}

	/**
	 * A failure to read the saved state leaves the items unsaved rather than failing the download.
	 *
	 * {@inheritDoc}
	 */
	@Override
	protected void didParseResults(List<T> results) {
		try {
			updateSavedStatusForItems(results);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Blocking: sets each item's saved state from the signed-in user's engagements of the items'
	 * type. Without a signed-in user the items are left as they are. Must not run on the main
	 * thread.
	 */
	public void updateSavedStatusForItems(List<T> items) throws Exception {
		if (items == null || items.isEmpty()) {
			return;
		}
		String itemType = items.get(0).getEngagableItemType();
		List<Engagement> engagements = new EngagementServiceClient(ctx).getEngagments(itemType);
		if (engagements == null) {
			return;
		}
		for (T item : items) {
			boolean saved = false;
			for (Engagement engagement : engagements) {
				saved |= itemType.equals(engagement.getItemType()) && item.getEngagableItemId().equals(engagement.getItemId());
			}
			item.setSavedStatus(saved);
		}
	}
}
