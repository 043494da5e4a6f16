/*
 * Adapts a coupon list, shared by reference with its owner, to list rows. When the list is empty
 * it reports one row and draws a "no results" item; otherwise each row shows a coupon's merchant
 * logo, "merchant: title" and short expiry date, reusing recycled rows through a ViewHolder tag.
 */
package com.zalnonor.coupons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalnonor.R;
import com.zalnonor.sdk.models.Coupon;
import com.zalnonor.sdk.services.RequestQueueManager;

import java.text.DateFormat;
import java.util.List;

public class CouponsBaseAdapter extends BaseAdapter {
    
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Coupon> mCouponsList;
    
    public CouponsBaseAdapter (Context context, List<Coupon> couponsList) {
        mContext = context;
        mCouponsList = couponsList;
        
        if ( mContext != null ) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        
    }
    
    public void clearData() {
        // This empties the owner's list too, since it is the same object.
        mCouponsList.clear();
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // An empty list still reports one row, for the no-results item: 0 coupons give a count of
        // 1, 5 give 5.
        return mCouponsList.size() == 0 ? 1 : mCouponsList.size();
    }
    
    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the coupon.
        return position;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {

        if (mCouponsList.size() == 0) {
            // Inflated fresh each time and given no tag, so it is never taken for a recycled
            // coupon row.
            convertView = mLayoutInflater.inflate(R.layout.list_item_no_results, parentView, false);
            // A click listener that does nothing makes the row handle its own taps, so the list's
            // item-click callback does not fire for it.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    
                }
            });
        } else {
                
          ViewHolder holder;
          
          // a recycled "no results" view carries no holder and cannot be reused here
          if (convertView == null || convertView.getTag() == null) {
    
              convertView = mLayoutInflater.inflate(R.layout.list_item_coupon, parentView, false);
              holder = new ViewHolder();
              holder.couponNetworkImageView = (NetworkImageView) convertView.findViewById(R.id.deal_network_image_view);
              holder.couponTitleTextView = (TextView) convertView.findViewById(R.id.deal_title_text_view);
              holder.expirationTextView = (TextView) convertView.findViewById(R.id.deal_editor_info_text_view);
                  
              convertView.setTag(holder);
          } else {
              holder = (ViewHolder) convertView.getTag();
          }
    
          Coupon coupon = mCouponsList.get(position);
          // A null entry leaves the recycled row showing whatever it last held.
          if (coupon != null) {
              
              RequestQueueManager requestQueueManager = RequestQueueManager.getInstance(mContext);
              holder.couponNetworkImageView.setImageUrl(coupon.getMerchant().getMerchantLogos().get("250x80"),
                      requestQueueManager.getImageLoader());
              holder.couponTitleTextView.setText(coupon.getMerchant().getName() + ": " + coupon.getTitle());
              java.text.DateFormat dateFormat = DateFormat.getDateInstance(java.text.DateFormat.SHORT);
              holder.expirationTextView.setText("Expires: "+ dateFormat.format(coupon.getExpiresOn()));
          }
      }
      
      return convertView;
  }

    
    /**
     * Caches the row's views in its tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        NetworkImageView couponNetworkImageView;
        TextView couponTitleTextView;
        TextView expirationTextView;
    }
}
