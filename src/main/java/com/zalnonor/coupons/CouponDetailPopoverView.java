/*
 * Builds the coupon detail popover from the popover_coupon layout, filling in the merchant logo, a
 * "merchant: title" line and the expiry date, and styling the save button from the coupon's saved
 * flag. Its three buttons do nothing until setDetailPopoverViewListener forwards each press to the
 * listener; getStaticHeight gives a fixed height for sizing the popup.
 */
package com.zalnonor.coupons;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalnonor.R;
import com.zalnonor.common.DetailPopoverViewListener;
import com.zalnonor.saveditems.Syncing;
import com.zalnonor.sdk.models.Coupon;
import com.zalnonor.sdk.services.RequestQueueManager;

import java.text.DateFormat;

public class CouponDetailPopoverView extends RelativeLayout {
    
    private Button mGoLinkButton;
    private Button mSaveButton;
    private Button mShareButton;
    
    public CouponDetailPopoverView(Activity activity, Coupon coupon) {
        super(activity);
        
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against this with attachToRoot false resolves the XML layout params without
        // attaching, so the layout is added just once below.
        RelativeLayout inflatedlayout = (RelativeLayout) layoutInflater.inflate(R.layout.popover_coupon, this, false);
        
        RequestQueueManager requestQueueManager = RequestQueueManager.getInstance(activity);
        
        NetworkImageView couponNetworkImageView = (NetworkImageView) inflatedlayout.findViewById(R.id.coupon_network_image_view);
        // The logo comes from the merchant's logo map under the "250x80" key and loads through the
        // shared image loader.
        couponNetworkImageView.setImageUrl(coupon.getMerchant().getMerchantLogos().get("250x80"),
                requestQueueManager.getImageLoader());
        
        TextView couponTitleTextView = (TextView) inflatedlayout.findViewById(R.id.coupon_title_text_view);
        couponTitleTextView.setText(coupon.getMerchant().getName() + ": " + coupon.getTitle());
        
        TextView couponExpiresTextView = (TextView) inflatedlayout.findViewById(R.id.coupon_expires_text_view);
        java.text.DateFormat dateFormat = DateFormat.getDateInstance(java.text.DateFormat.SHORT);
        // Short date style of the default locale.
        couponExpiresTextView.setText("Expires: "+ dateFormat.format(coupon.getExpiresOn()));
                
        mGoLinkButton = (Button) inflatedlayout.findViewById(R.id.go_link_button);
        mSaveButton = (Button) inflatedlayout.findViewById(R.id.save_button);
        mShareButton = (Button) inflatedlayout.findViewById(R.id.share_button);

        removeAllViews();
        addView(inflatedlayout);
        
        updateSavedButtonState(activity, coupon);
    }
    
    public void updateSavedButtonState(Activity activity, Coupon coupon) {
        Syncing.updateSavedButtonState(activity, coupon.isSaved(), mSaveButton);
    }
    
    /**
     * Must be called after construction for the buttons to respond; a later call replaces the
     * earlier listeners.
     */
    public void setDetailPopoverViewListener (final DetailPopoverViewListener detailPopoverViewListener) {
    
        mGoLinkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPopoverViewListener.onGoLinkPressed();
            }
        });
        
        mSaveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPopoverViewListener.onSavePressed();
            }
        });
        
        mShareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPopoverViewListener.onSharePressed();
            }
        });
    }

    public Integer getStaticHeight() {
        
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        
        // A fixed 340 dp turned into pixels for this display and truncated; at a density of 2.0
        // that is 680.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 340, displayMetrics);
    }
    
    /**
     * The same button that updateSavedButtonState styles.
     */
    public Button getSaveButton () {
        return mSaveButton;
    }
}
