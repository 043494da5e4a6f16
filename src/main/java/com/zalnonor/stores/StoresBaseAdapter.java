/*
 * Adapts a merchant list for a ListView and produces one of three row kinds. An empty list gives a
 * single no-results row, preview mode adds a trailing "view all stores" row, and every other
 * position gets a merchant row with logo and name. Merchant rows reuse recycled views through a
 * ViewHolder kept in the view's tag. The trailing row's tag is cleared, so it is never mistaken
 * for a merchant row.
 */
package com.zalnonor.stores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalnonor.R;
import com.zalnonor.sdk.models.Merchant;
import com.zalnonor.sdk.services.RequestQueueManager;

import java.util.List;

/**
 * Base adapter to show a list of {@link Merchant}s.
 */
public class StoresBaseAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Merchant> mMerchantArray;
    /**
     * When true, getCount reports one extra row after the merchants.
     */
    private boolean mIsPreview;
    
    public StoresBaseAdapter(Context context, List<Merchant> merchantArray, boolean isPreview) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mMerchantArray = merchantArray;
        mIsPreview = isPreview;
    }

    /**
     * Caches the two child views of a merchant row, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        NetworkImageView merchantNetworkImageView;       
        TextView merchantNameTextView;
    }

    @Override
    public int getCount() {
        // An empty list still yields one row, the no-results row, even in preview mode.
        if (mMerchantArray.size() == 0) {
            return 1;
        }
        
        // The preview adds a trailing "view all stores" row
        if (mIsPreview) {
            // For example, 5 merchants in preview mode give 6 rows: positions 0 to 4 are merchants
            // and position 5 is the trailing row.
            return mMerchantArray.size() + 1;
        } else {
            return mMerchantArray.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // The position equal to the list size is the trailing row, which has no merchant, so null
        // is returned for it.
        if (position == mMerchantArray.size()) {
            return null;
        } else {
            return mMerchantArray.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        // This is checked before the position test, because on an empty list position 0 also
        // equals the list size.
        if (mMerchantArray.size() == 0) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_no_results, parentView, false);
            // The empty click listener makes the row consume taps itself, so the list's item-click
            // handling does not run for the no-results row.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Do nothing
                }
                
            });
        } else if (position == mMerchantArray.size()) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_view_all_stores, parentView, false);
            // A null tag marks this view as non-merchant, so if it is recycled, the check below
            // inflates a fresh merchant row instead of casting the tag.
            convertView.setTag(null);
        } else {
            ViewHolder viewHolder;
            
            // A view is only reused when it carries a ViewHolder tag; a missing view or a null tag
            // leads to a new merchant row being inflated.
            if (convertView == null || convertView.getTag() == null) {
                convertView = mLayoutInflater.inflate(R.layout.list_item_merchant, parentView, false);
    
                viewHolder = new ViewHolder();
                viewHolder.merchantNetworkImageView = (NetworkImageView) convertView.findViewById(R.id.merchant_image_view);             
                viewHolder.merchantNameTextView = (TextView) convertView.findViewById(R.id.merchant_name_text_view);
    
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
    
            // Merchant object
            Merchant merchant = mMerchantArray.get(position);
            
            if (merchant != null) {          
                // Store logo
                RequestQueueManager requestQueueManager = RequestQueueManager.getInstance(mContext);
                viewHolder.merchantNetworkImageView.setImageUrl(merchant.getMerchantLogos().get("250x80"), requestQueueManager.getImageLoader());

                // Store name
                viewHolder.merchantNameTextView.setText(merchant.getName());
            }

        }
        
        return convertView;
    }

}
