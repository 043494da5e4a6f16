/*
 * Supplies the rows of a navigation drawer list. Each position shows the title at that index with
 * its icon, and the position set through setSelectedIndex is drawn in a highlight color with its
 * alternate icon. The three arrays are read in parallel by position, and getCount follows the
 * titles array, so both drawable arrays need at least as many entries. Row views are inflated once
 * and then recycled through a ViewHolder kept in the view's tag.
 */
package com.zalnonor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnonor.common.ZalnoNorFont;

public class DrawerBaseAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflator;
	private String[] mDrawerSectionTitles;
	private Drawable[] mDrawerSectionDrawables;
	private Drawable[] mDrawerSelectedSectionDrawables;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectedIndex is called.
	 */
	private int mSelectedIndex = -1;
	private Context mContext;

	public DrawerBaseAdapter(Context context, String[] titles,
			Drawable[] drawables, Drawable[] selectedDrawables) {
		mContext = context;
		mLayoutInflator = LayoutInflater.from(mContext);
		mDrawerSectionTitles = titles;
		mDrawerSectionDrawables = drawables;
		mDrawerSelectedSectionDrawables = selectedDrawables;
	}

	@Override
	public int getCount() {
		return mDrawerSectionTitles.length;
	}

	@Override
	public Object getItem(int position) {
		return mDrawerSectionTitles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = mLayoutInflator
					.inflate(R.layout.list_item_drawer, null);

			holder = new ViewHolder();
			holder.drawerSectionTextView = (TextView) convertView
					.findViewById(R.id.drawer_section_text_view);
			holder.drawerSectionTextView
					.setTypeface(ZalnoNorFont.getInstance(mContext)
							.getLightTypeFace());
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.drawerSectionTextView.setText(mDrawerSectionTitles[position]);
		// Both branches set the color and the icon because a recycled row may still carry the
		// selected style from another position.
		if (position == mSelectedIndex) {
			holder.drawerSectionTextView.setTextColor(mContext.getResources()
					.getColor(R.color.bd_blue_mid));
			// setCompoundDrawables draws each drawable at its current bounds, so the caller must
			// set bounds on these drawables beforehand.
			holder.drawerSectionTextView.setCompoundDrawables(
					mDrawerSelectedSectionDrawables[position], null, null, null);
		} else {
			holder.drawerSectionTextView.setTextColor(mContext.getResources()
					.getColor(R.color.gray_mid));
			holder.drawerSectionTextView.setCompoundDrawables(
					mDrawerSectionDrawables[position], null, null, null);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView drawerSectionTextView;
	}

	/**
	 * This only stores the index, so rows show the new highlight only once they are rebound, for
	 * example after notifyDataSetChanged.
	 */
	public void setSelectedIndex(int index) {
		mSelectedIndex = index;
	}

}
