/*
 * Turns a shared list of deals into list rows, and shows a single no-results row while the list is
 * empty. Each row uses the normal or the small layout, chosen by a flag that setAlternateLayout
 * flips. getView spots a recycled row of the wrong layout by comparing its height with a
 * density-scaled threshold, and inflates a fresh row in that case. The list object is held rather
 * than copied, so clearData, and changes the caller makes through the same reference, appear after
 * notifyDataSetChanged. Each bound row shows the deal's image, its headline, its editor and the
 * time since it started, rounded down to the largest whole unit.
 */
package com.zalnonor.deals;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalnonor.R;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.services.RequestQueueManager;

import java.util.Date;
import java.util.List;

public class DealsBaseAdapter extends BaseAdapter {

    /**
     * Pixel height of 230dp on the current display; a row at least this tall counts as the normal
     * layout. The field is static, so each constructor given a non-null context overwrites it for
     * every instance.
     */
    private static int MIN_LARGE_ITEM_HEIGHT;
    private boolean mSmallAlternateLayout = false;

    /* Member Variables */
    private Context mContext;
    private List<Deal> mDealsList;
    private LayoutInflater mLayoutInflater;

    static class ViewHolder {
        NetworkImageView dealNetworkImageView;
        TextView dealTitleTextView;
        TextView dealEditorInfoTextView;
    }

    public DealsBaseAdapter(Context context, List<Deal> dealsList) {
        mContext = context;
        mDealsList = dealsList;
        if (mContext != null) {
            mLayoutInflater = LayoutInflater.from(mContext);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // applyDimension scales by display density; on a screen with density 2.0, 230dp gives
            // 460 pixels.
            MIN_LARGE_ITEM_HEIGHT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230F, displayMetrics);
        }
    }

    public void clearData() {
        mDealsList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list still reports one row, so getView gets a position at which to draw the
        // no-results row.
        return mDealsList.size() == 0 ? 1 : mDealsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDealsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setAlternateLayout() {
        // notifyDataSetChanged makes the list view rebind its visible rows, and getView then
        // replaces recycled rows that no longer match the layout.
        mSmallAlternateLayout = !mSmallAlternateLayout;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        View view;
        if (mDealsList.size() == 0) {
            view = mLayoutInflater.inflate(R.layout.list_item_no_results, parentView, false);
            // The empty listener makes the no-results row take its own taps, so the list's item
            // click handler is not called for a position that has no deal.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            ViewHolder holder;
            boolean shouldInflateViewConvertView = false;
            // In small mode a recycled row at least the threshold tall belongs to the other
            // layout, and so does one shorter than the threshold in normal mode.
            if (convertView != null &&
                    ((convertView.getHeight() >= MIN_LARGE_ITEM_HEIGHT && mSmallAlternateLayout) || (convertView.getHeight() < MIN_LARGE_ITEM_HEIGHT && !mSmallAlternateLayout))) {
                // we should inflate the convert view again because list mode has changed
                shouldInflateViewConvertView = true;
            }
            // A recycled no-results row carries no holder, so it is inflated again as well.
            if (convertView == null || shouldInflateViewConvertView || convertView.getTag() == null) {
                convertView = mLayoutInflater.inflate(mSmallAlternateLayout ? R.layout.list_item_deal_small : R.layout.list_item_deal, parentView, false);

                // setup the parent view layout holder
                holder = new ViewHolder();
                holder.dealNetworkImageView = (NetworkImageView) convertView.findViewById(R.id.deal_network_image_view);
                holder.dealTitleTextView = (TextView) convertView.findViewById(R.id.deal_title_text_view);
                holder.dealEditorInfoTextView = (TextView) convertView.findViewById(R.id.deal_editor_info_text_view);

                // Storing the holder as the tag lets a recycled row skip the findViewById lookups.
                convertView.setTag(holder);
            } else {
                // re-use the layout holder
                holder = (ViewHolder) convertView.getTag();
            }

            Deal deal = mDealsList.get(position);
            // A null entry leaves the row showing whatever the recycled view held before.
            if (deal != null) {
                RequestQueueManager requestQueueManager = RequestQueueManager.getInstance(mContext);
                // The image URL is the map entry under the "310x310" key, loaded through the
                // shared request queue's image loader.
                holder.dealNetworkImageView.setImageUrl(deal.getDealImages().get("310x310"), requestQueueManager.getImageLoader());
                holder.dealTitleTextView.setText(deal.getHeadline());
                Date currentDate = new Date();
                // Whole minutes between now and the deal's start. Integer division drops the
                // remainder, and a start in the future gives a negative count that stays in
                // minutes.
                long timeSincePosted = (currentDate.getTime() - deal.getStartsOn().getTime()) / 60000L;
                String incrementOfTime;
                if (timeSincePosted == 1) {
                    incrementOfTime = "minute";
                } else {
                    incrementOfTime = "minutes";
                }
                // Each step divides by the next unit and truncates. For example, 3000 minutes
                // become 50 hours and then 2 days, and 64800 minutes become 45 days and then 1
                // month. A unit is singular only when the count is exactly 1.
                if (timeSincePosted >= 60) {
                    timeSincePosted = timeSincePosted / 60;
                    if (timeSincePosted == 1) {
                        incrementOfTime = "hour";
                    } else {
                        incrementOfTime = "hours";
                    }
                    if (timeSincePosted >= 24) {
                        timeSincePosted = timeSincePosted / 24;
                        if (timeSincePosted == 1) {
                            incrementOfTime = "day";
                        } else {
                            incrementOfTime = "days";
                        }
                        if (timeSincePosted >= 30) {
                            timeSincePosted = timeSincePosted / 30;
                            if (timeSincePosted == 1) {
                                incrementOfTime = "month";
                            } else {
                                incrementOfTime = "months";
                            }
                        }
                    }
                }
                holder.dealEditorInfoTextView.setText("Posted by " + deal.getEditor() + " " + (int) timeSincePosted + " " + incrementOfTime + " ago.");
            }
            view = convertView;
        }
        return view;
    }
}
