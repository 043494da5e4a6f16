// Stand-in for the slide-expandable list library's AbstractSlideExpandableListAdapter: wraps a ListAdapter so that each row's toggle button shows or hides its expandable view, one row open at a time.
package com.expandablelistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

public abstract class AbstractSlideExpandableListAdapter implements WrapperListAdapter {

	/** Told when a row opens, or when the open row is closed by its toggle button. */
	public interface OnItemExpandCollapseListener {
		void onExpand(View itemView, int position, View button);

		void onCollapse(View itemView, int position, View button);
	}

	private final ListAdapter mWrapped;
	private OnItemExpandCollapseListener mListener;
	/** Position of the open row, or -1. */
	private int mOpenPosition = -1;
	/** The expandable view showing the open row, or null once it was rebound to another row. */
	private View mOpenView;

	public AbstractSlideExpandableListAdapter(ListAdapter wrapped) {
		mWrapped = wrapped;
	}

	/** The view in a row that opens and closes it, or null. */
	protected abstract View getExpandToggleButton(View parent);

	/** The view in a row that is shown when the row is open, or null. */
	protected abstract View getExpandableView(View parent);

	public void setItemExpandCollapseListener(OnItemExpandCollapseListener listener) {
		mListener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = mWrapped.getView(position, convertView, parent);
		final View button = getExpandToggleButton(row);
		final View target = getExpandableView(row);
		if (button != null && target != null) {
			if (target == mOpenView && position != mOpenPosition) {
				mOpenView = null;
			}
			target.setVisibility(position == mOpenPosition ? View.VISIBLE : View.GONE);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(position, button, target);
				}
			});
		}
		return row;
	}

	private void toggle(int position, View button, View target) {
		if (position == mOpenPosition) {
			target.setVisibility(View.GONE);
			mOpenPosition = -1;
			mOpenView = null;
			if (mListener != null) {
				mListener.onCollapse(target, position, button);
			}
		} else {
			if (mOpenView != null) {
				mOpenView.setVisibility(View.GONE);
			}
			target.setVisibility(View.VISIBLE);
			mOpenPosition = position;
			mOpenView = target;
			if (mListener != null) {
				mListener.onExpand(target, position, button);
			}
		}
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return mWrapped;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return mWrapped.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return mWrapped.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mWrapped.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mWrapped.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return mWrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mWrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return mWrapped.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return mWrapped.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return mWrapped.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return mWrapped.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return mWrapped.isEmpty();
	}
}
