/*
 * Shows one deal in full: its image, headline, editor and time since start, an HTML description
 * with tappable links, a button that opens the deal's go link, and a save toggle. newInstance
 * keeps the deal only in a field, and onCreateView fills the views from it when it is set. Tapping
 * the go-link button opens the link in a browser and then records the same four values twice, once
 * through the app's analytics path and once as a Facebook app event. Syncing handles saving and
 * the save button's state, and it receives the button itself.
 */
package com.zalnonor.deals.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalnonor.ZalnoNorApplication;
import com.zalnonor.R;
import com.zalnonor.analytics.AnalyticsParameters;
import com.zalnonor.analytics.AnalyticsPathNames;
import com.zalnonor.analytics.ZalnoNorAnalytics;
import com.zalnonor.saveditems.Syncing;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.services.RequestQueueManager;

import java.util.Date;
import java.util.HashMap;

public class DealDetailsFragment extends Fragment implements View.OnClickListener, AnalyticsParameters, AnalyticsPathNames {

    /**
     * Set only through setDeal and never put in the arguments bundle, so an instance the system
     * creates without newInstance starts with this field null.
     */
    private Deal mDeal;
    /**
     * Assigned when the views are filled; toggleSavedState and updateSavedButtonState both need it
     * set.
     */
    private Button mSaveButton;

    public static DealDetailsFragment newInstance(Deal deal) {
        DealDetailsFragment dealDetailsFragment = new DealDetailsFragment();
        dealDetailsFragment.setDeal(deal);
        return dealDetailsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_deal_details, container, false);
        // With no deal, the inflated layout is returned unfilled.
        if (mDeal != null) {
            setViewPropertiesWithinRootView(rootView);
        }
        return rootView;
    }

    private void setViewPropertiesWithinRootView(View rootView) {

        RequestQueueManager requestQueueManager = RequestQueueManager.getInstance(getActivity());
        NetworkImageView dealImageView = (NetworkImageView) rootView.findViewById(R.id.deal_network_image_view);
        dealImageView.setImageUrl(mDeal.getDealImages().get("310x310"), requestQueueManager.getImageLoader());

        TextView headlineTextView = (TextView) rootView.findViewById(R.id.deal_title_text_view);
        headlineTextView.setText(mDeal.getHeadline());

        TextView dealEditorTextView = (TextView) rootView.findViewById(R.id.deal_editor_info_text_view);
        Date currentDate = new Date();
        // Whole minutes since the deal started, stepped up to hours, days and months with
        // truncating division. For example, 1500 minutes become 25 hours and then 1 day.
        long timeSincePosted = (currentDate.getTime() - mDeal.getStartsOn().getTime()) / 60000L;
        String incrementOfTime;
        if (timeSincePosted == 1) {
            incrementOfTime = "minute";
        } else {
            incrementOfTime = "minutes";
        }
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
        dealEditorTextView.setText("Posted by " + mDeal.getEditor() + " " + (int) timeSincePosted + " " + incrementOfTime + " ago.");

        TextView descriptionTextView = (TextView) rootView.findViewById(R.id.description_text_view);
        // must use Html.fromHtml to allow for anchor tags and styles
        descriptionTextView.setText(Html.fromHtml(mDeal.getDescription(getActivity())));
        // Without this movement method, anchors in the description would show but would not
        // respond to taps.
        descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // The button's label comes from the deal, and this fragment is its click listener.
        Button goLinkButton = (Button) rootView.findViewById(R.id.buy_now_button);
        goLinkButton.setText(mDeal.getGoLinkText());
        goLinkButton.setOnClickListener(this);

        mSaveButton = (Button) rootView.findViewById(R.id.save_item_button);
        // The save button has its own listener, so the fragment's onClick handles only the go-link
        // button.
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSavedState();
            }
        });
        // Sets the button from the deal's current saved flag as soon as the views are built.
        updateSavedButtonState();
    }

    public void toggleSavedState() {
        Syncing.toggleSavedState(getActivity(), mDeal, mSaveButton);
    }

    public void updateSavedButtonState() {
        // Reads isSaved from the held deal, so mDeal must be set.
        Syncing.updateSavedButtonState(getActivity(), mDeal.isSaved(), mSaveButton);
    }

    public Deal getDeal() {
        return mDeal;
    }

    public void setDeal(Deal deal) {
        mDeal = deal;
    }

    @Override
    public void onClick(View v) {
        // The go link is built from the deal and the activity, and the browser is opened before
        // either analytics event is logged.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mDeal.getGoLink(getActivity())));
        startActivity(browserIntent);
        HashMap<String, String> dealGoLinkAnalytics = new HashMap<String, String>();
        dealGoLinkAnalytics.put("menuContext", "Deal Details");
        dealGoLinkAnalytics.put("dealId", mDeal.getDealId());
        dealGoLinkAnalytics.put("dealName", mDeal.getHeadline());
        dealGoLinkAnalytics.put("goLink", mDeal.getGoLink(getActivity()));
        ZalnoNorAnalytics.trackPath(getActivity(), "Deals/GoLink", dealGoLinkAnalytics);
        // The cast holds only while the application class is ZalnoNorApplication.
        ZalnoNorApplication zalnoNorApplication = (ZalnoNorApplication) getActivity().getApplication();
        // The bundle repeats the four map entries for the app events logger.
        Bundle params = new Bundle();
        params.putString("menuContext", "Deal Details");
        params.putString("dealId", mDeal.getDealId());
        params.putString("dealName", mDeal.getHeadline());
        params.putString("goLink", mDeal.getGoLink(getActivity()));
        zalnoNorApplication.getFacebookAppEventsLogger().logEvent("Deals-GoLink", params);
    }
}
