/*
 * Shows one row per category, each with a header (label and arrow) and an expandable area that is
 * filled with one clickable row per sub-category. getView styles a row as selected when its
 * position equals mCurrentPositionSelected and as normal otherwise. While binding the selected
 * row, it remembers that row's header layout, so setPreviousViewSelectedToNormal can later restyle
 * it in place without a rebind. Clicks on sub-category rows are forwarded to the
 * CategoriesSelectionListener passed to the constructor.
 */
package com.zalnonor.categories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnonor.R;
import com.zalnonor.common.ZalnoNorFont;
import com.zalnonor.sdk.models.Category;

import java.util.List;

/**
 * Adapter for displaying all of the categories in the Categories List View
 * 
 */
public class CategoriesBaseAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflator;
	private List<Category> mCategoryList;
	private CategoriesSelectionListener mCategorySelectionListener;
	/**
	 * Position of the row drawn in the selected style. The initial value, -1, matches no row, so
	 * every row is drawn normally until setCurrentPositionSelected is called.
	 */
	private int mCurrentPositionSelected = -1;

	/**
	 * Caches the four child views of a row and is stored as the row's tag, so a recycled row is
	 * rebound without repeating the findViewById lookups.
	 */
	static class ViewHolder {
		TextView categoryTextView;
		ImageView arrowImageView;
		RelativeLayout rootCategoryLayout;
		LinearLayout subCategoryLayout;
	}

	public CategoriesBaseAdapter(Context context, List<Category> categoriesList,
			CategoriesSelectionListener categorySelectionListener) {
		mContext = context;
		mLayoutInflator = LayoutInflater.from(context);
		mCategoryList = categoriesList;
		mCategorySelectionListener = categorySelectionListener;
	}

	@Override
	public int getCount() {
		return mCategoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCategoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		Category category = mCategoryList.get(position);
		ViewHolder viewHolder;
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// attached. Otherwise the holder is read back from the tag set here earlier.
		if (convertView == null) {
			convertView = mLayoutInflator.inflate(R.layout.list_item_categories, null);
			viewHolder = new ViewHolder();
			viewHolder.categoryTextView = (TextView) convertView.findViewById(R.id.category_text_view);
			viewHolder.rootCategoryLayout = (RelativeLayout) convertView.findViewById(R.id.expandable_toggle_button);
			viewHolder.subCategoryLayout = (LinearLayout) convertView.findViewById(R.id.expandable);
			viewHolder.arrowImageView = (ImageView) convertView.findViewById(R.id.expand_image_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (category != null) {
			viewHolder.categoryTextView.setText(category.getName());
			// Sub-category rows are rebuilt on every bind, so a recycled row is emptied first.
			// Without this it would keep the entries of the category it showed before.
			viewHolder.subCategoryLayout.removeAllViews();
			viewHolder.arrowImageView.invalidate();
			if (mCurrentPositionSelected == position) {
				// Selected view UI
				viewHolder.rootCategoryLayout.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
				viewHolder.subCategoryLayout.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
				viewHolder.categoryTextView.setTextColor(mContext.getResources().getColor(R.color.bd_blue_mid));
				viewHolder.categoryTextView.setTypeface(ZalnoNorFont.getInstance(mContext).getBoldTypeFace());
				viewHolder.arrowImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.category_arrow_expanded));
				// Remembers the header layout of the selected row for
				// setPreviousViewSelectedToNormal.
				if (mPreviousViewSelected != viewHolder.rootCategoryLayout) {
					mPreviousViewSelected = viewHolder.rootCategoryLayout;
				}
			} else {
				// Normal view UI
				viewHolder.rootCategoryLayout.setBackgroundColor(mContext.getResources().getColor(R.color.off_white));
				viewHolder.subCategoryLayout.setBackgroundColor(mContext.getResources().getColor(R.color.off_white));
				viewHolder.categoryTextView.setTextColor(mContext.getResources().getColor(R.color.gray_dark));
				viewHolder.categoryTextView.setTypeface(ZalnoNorFont.getInstance(mContext).getTypeFace());
				viewHolder.arrowImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.category_arrow));
			}
			// Inflates one clickable row per entry in getSubCategories(), so an empty array leaves
			// the expandable area empty. Each row's click passes its own entry to the selection
			// listener.
			for (int i = 0; i < category.getSubCategories().length; i++) {
				final Category subCategory = category.getSubCategories()[i];
				LinearLayout subCategoryItem = (LinearLayout) mLayoutInflator.inflate(R.layout.sub_category_item, null);
				subCategoryItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mCategorySelectionListener.categorySelected(subCategory);
					}
				});
				TextView subCategoryTextView = (TextView) subCategoryItem.findViewById(R.id.sub_category_text_view);
				// Index 0 gets an "All " prefix, so an entry named Shoes shows as "All Shoes".
				// Every later entry shows its plain name.
				if (i == 0) {
					subCategoryTextView.setText("All " + subCategory.getName());
				} else {
					subCategoryTextView.setText(subCategory.getName());
				}
				viewHolder.subCategoryLayout.addView(subCategoryItem);
			}
		}
		return convertView;
	}

	public void setCurrentPositionSelected(int currentPosition) {
		mCurrentPositionSelected = currentPosition;
	}

	private RelativeLayout mPreviousViewSelected = null;

	/**
	 * Forgets the remembered header, so setPreviousViewSelectedToNormal does nothing until another
	 * selected row is bound.
	 */
	public void clearPreviousSelectedView() {
		mPreviousViewSelected = null;
	}

	/**
	 * Walks the direct children of the remembered header. Each TextView gets the normal colour and
	 * typeface, and each ImageView gets the collapsed arrow. When no header is remembered, nothing
	 * happens.
	 */
	public void setPreviousViewSelectedToNormal() {
		if (mPreviousViewSelected != null) {
			mPreviousViewSelected.setBackgroundColor(mContext.getResources().getColor(R.color.off_white));
			for (int i = 0; i < mPreviousViewSelected.getChildCount(); i++) {
				if (mPreviousViewSelected.getChildAt(i) instanceof TextView) {
					TextView textView = ((TextView) mPreviousViewSelected.getChildAt(i));
					textView.setTextColor(mContext.getResources().getColor(R.color.gray_dark));
					textView.setTypeface(ZalnoNorFont.getInstance(mContext).getTypeFace());
				} else if (mPreviousViewSelected.getChildAt(i) instanceof ImageView) {
					ImageView imageView = ((ImageView) mPreviousViewSelected.getChildAt(i));
					imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.category_arrow));
				}
			}
		}
	}
}
