/*
 * Builds the popover content shown for one merchant. The constructor inflates the store layout and
 * loads the logo through Volley's NetworkImageView and the shared image loader. It also sets the
 * store name and sets the save button's state from the merchant's saved flag. The two buttons do
 * nothing until setDetailPopoverViewListener attaches handlers that forward clicks to a listener.
 * Callers size the popup window with getStaticHeight rather than from the content.
 */
package com.zalnonor.stores;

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
import com.zalnonor.sdk.models.Merchant;
import com.zalnonor.sdk.services.RequestQueueManager;

/**
 * This class provides a store detail popover's view with store logo, name
 * and action buttons.
 */
public class StoreDetailPopoverView extends RelativeLayout {

    /**
     * Both buttons are kept as fields so setDetailPopoverViewListener can attach click handlers
     * after construction.
     */
    private Button mGoLinkButton;
    private Button mSaveButton;
    
    public StoreDetailPopoverView(final Activity activity, final Merchant merchant) {
        super(activity);
        
        // Inflate layout
        RelativeLayout inflatedlayout = (RelativeLayout) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popover_store, this, false);

        RequestQueueManager requestQueueManager = RequestQueueManager.getInstance(activity);

        // Store logo
        NetworkImageView storeNetworkImageView = (NetworkImageView) inflatedlayout.findViewById(R.id.merchant_image_view);
        // Picks the logo variant stored under the "250x80" key of the merchant's logo map and
        // loads it through the singleton request queue's image loader.
        storeNetworkImageView.setImageUrl(merchant.getMerchantLogos().get("250x80"), requestQueueManager.getImageLoader());
        
        // Store name
        TextView storeTitleTextView = (TextView) inflatedlayout.findViewById(R.id.merchant_name_text_view);
        storeTitleTextView.setText(merchant.getName());
       
        // Buttons
        mGoLinkButton = (Button) inflatedlayout.findViewById(R.id.go_link_button);
        mSaveButton = (Button) inflatedlayout.findViewById(R.id.save_button);
        
        // Set view
        removeAllViews();
        addView(inflatedlayout);
        
        // Runs after the buttons are looked up, so the save button shows whether the merchant is
        // already saved.
        Syncing.updateSavedButtonState(activity, merchant.isSaved(), mSaveButton);
        
    }
    
    /**
     * Must be called after construction, when the buttons exist. It replaces any earlier click
     * handlers on both buttons, and each click calls the listener passed here.
     */
    public void setDetailPopoverViewListener(final DetailPopoverViewListener detailPopoverViewListener) {
        mGoLinkButton.setOnClickListener(new View.OnClickListener() {  
            @Override
            public void onClick(View v) {
                detailPopoverViewListener.onGoLinkPressed();
            }  
        });      
        
        mSaveButton.setOnClickListener(new View.OnClickListener() {  
            @Override
            public void onClick(View v) {
                detailPopoverViewListener.onSavePressed();
            }  
        });      
    }
    
    /**
     * Get the static height for this store detail popover.
     */
    public Integer getStaticHeight() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Converts a fixed 200 dp to pixels for the current screen density and truncates to int,
        // so at a density of 2.0 this returns 400.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, displayMetrics);
    }
    
    public Button getSaveButton() {
        return mSaveButton;
    }
    
}
