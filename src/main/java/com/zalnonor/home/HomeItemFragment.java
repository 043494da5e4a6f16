/*
 * Shows one home pager item, a deal, a deal's category or a store, in a big or small layout, and
 * passes taps to a HomeItemOnClickListener. Data can arrive before or after the view exists.
 * setDeal, setCategory and setStore store it and draw it at once only if the views are present,
 * and onCreateView draws whatever was stored. Once a merchant is set, it takes over both drawing
 * and tap routing from any deal.
 */
package com.zalnonor.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalnonor.R;
import com.zalnonor.common.FragmentConstants;
import com.zalnonor.common.TopItems;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.models.Merchant;
import com.zalnonor.sdk.services.RequestQueueManager;

/**
 * Using this for each item in the Home Cards Viewpager.  Shows a deal, category or store and reports taps
 * to its listener
*/
public class HomeItemFragment extends Fragment implements FragmentConstants  {


    /**
     * Holds the deal for both deal and category items; mTopItemType tells which of the two to
     * draw.
     */
    private Deal mDeal;
    private Merchant mMerchant;
    private TopItems.TopItemType mTopItemType;

    private NetworkImageView mNetworkImageView;
    private TextView mTextView;

    /**
     * Set only by newBigInstance; it picks both the layout and the deal image size.
     */
    private boolean isBig = false;
    private HomeItemOnClickListener mHomeItemOnClickListener;
    /**
     * Index given at creation and passed back with every tap.
     */
    private int position;


    public static HomeItemFragment newBigInstance(int num, HomeItemOnClickListener homeItemOnClickListener) {
        HomeItemFragment fragment = new HomeItemFragment();
        Bundle args = new Bundle();
        args.putString("FragmentTitle", "");
        fragment.setArguments(args);
        fragment.isBig = true;
        fragment.position = num;
        fragment.mHomeItemOnClickListener = homeItemOnClickListener;

        return fragment;
    }


    public static HomeItemFragment newSmallInstance(int num, HomeItemOnClickListener homeItemOnClickListener) {
        HomeItemFragment fragment = new HomeItemFragment();
        Bundle args = new Bundle();
        args.putString("FragmentTitle", "");
        fragment.setArguments(args);
        fragment.position = num;
        fragment.mHomeItemOnClickListener = homeItemOnClickListener;

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;

        if (isBig) {
            rootView = inflater.inflate(R.layout.fragment_home_item_big, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_home_item_small, container, false);
        }

        mNetworkImageView = (NetworkImageView)rootView.findViewById(R.id.home_item_image_view);
        mTextView = (TextView)rootView.findViewById(R.id.home_item_text_view);

        RelativeLayout homeItemLayout = (RelativeLayout) rootView.findViewById(R.id.home_item);
        homeItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports what the item holds at tap time: its merchant once a store is set, even
                // after inflation, else mDeal, which is null if no data has arrived yet.
                if (mMerchant != null) {
                    mHomeItemOnClickListener.merchantTappedAtPosition(mMerchant, position);
                } else {
                    mHomeItemOnClickListener.itemTappedAtPosition(mDeal, position);
                }
            }
        });

        // A fragment that gets a deal and then a store has type TOP_STORES, so neither case
        // matches and the store block below draws it.
        if (mDeal != null) {
            switch (mTopItemType) {
                case TOP_DEALS:
                    setUIForDeal(mDeal);
                    break;
                case TOP_CATEGORIES:
                    setUIForCategory(mDeal);
                    break;
            }
        }

        if (mMerchant != null) {
            // Once a merchant is known, taps go straight to the merchant, and the store's logo and
            // name replace any deal drawn above.
            homeItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHomeItemOnClickListener.merchantTappedAtPosition(mMerchant, position);
                }
            });
            setUIForStore(mMerchant);
        }

        return rootView;
    }


    public void setDeal(Deal deal) {
        // A null deal is ignored, which leaves any earlier deal and type as they were.
        if (deal != null) {
            mDeal = deal;
            mTopItemType = TopItems.TopItemType.TOP_DEALS;
            // Only update the UI once the views have been inflated
            if (viewHasBeenDrawn()) {
                setUIForDeal(mDeal);
            }
        }
    }


    private void setUIForDeal(Deal deal) {
        setImageForDeal(deal);
        mTextView.setText(deal.getHeadline());
    }


    public void setCategory(Deal deal) {
        if (deal != null) {
            mDeal = deal;
            mTopItemType = TopItems.TopItemType.TOP_CATEGORIES;
            // Only update the UI once the views have been inflated
            if (viewHasBeenDrawn()) {
                setUIForCategory(mDeal);
            }
        }
    }


    private void setUIForCategory(Deal deal) {
        setImageForDeal(deal);
        // Names the item after the deal's first category while still showing the deal's own image.
        mTextView.setText(deal.getCategories()[0].getName());
    }


    public void setStore(Merchant merchant) {
        if (merchant != null) {
            mMerchant = merchant;
            mTopItemType = TopItems.TopItemType.TOP_STORES;
            if (viewHasBeenDrawn()) {
                setUIForStore(merchant);
            }
        }
    }


    private void setUIForStore(Merchant merchant) {
        RequestQueueManager requestQueueManager = RequestQueueManager.getInstance(getActivity());
        // Store items use the merchant logo keyed 250x80, loaded through the shared Volley image
        // loader.
        mNetworkImageView.setImageUrl(merchant.getMerchantLogos().get("250x80"), requestQueueManager.getImageLoader());
        mTextView.setText(merchant.getName());
    }


    private boolean viewHasBeenDrawn() {
        // True once onCreateView has assigned both views; before that, the setters only store
        // data.
        return mTextView != null && mNetworkImageView != null;
    }


    public void setImageForDeal(Deal deal) {
        RequestQueueManager requestQueueManager = RequestQueueManager.getInstance(getActivity());

        // get our deal image
        if (isBig) {
            // Big items load the 310x310 image and small ones the 160x160 image from the deal's
            // image map.
            mNetworkImageView.setImageUrl(deal.getDealImages().get("310x310"), requestQueueManager.getImageLoader());
        } else {
            mNetworkImageView.setImageUrl(deal.getDealImages().get("160x160"), requestQueueManager.getImageLoader());
        }
    }


}
