package com.zalnonor.saveditems;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.Toast;

import com.zalnonor.ZalnoNorApplication;
import com.zalnonor.R;
import com.zalnonor.analytics.AnalyticsParameters;
import com.zalnonor.analytics.AnalyticsPathNames;
import com.zalnonor.analytics.ZalnoNorAnalytics;
import com.zalnonor.common.AbstractZalnoNorActivity;
import com.zalnonor.common.FragmentConstants;
import com.zalnonor.sdk.models.Coupon;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.models.Engagement;
import com.zalnonor.sdk.models.Merchant;
import com.zalnonor.sdk.models.interfaces.Engageable;
import com.zalnonor.sdk.network.Session;
import com.zalnonor.sdk.network.SharedPrefencesKeys;
import com.zalnonor.sdk.services.ServiceError;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.ServiceResponseListener;
import com.zalnonor.sdk.services.clients.EngagementServiceClient;
import com.zalnonor.signup.SignUpCompletionListener;
import com.zalnonor.signup.SignUpFragment;
import com.zalnonor.tapjoy.TapJoyConstants;
import com.tapjoy.TapjoyConnect;

import java.util.HashMap;

/**
 * Static helpers for saving and removing items, plus a stored flag that records that saved items
 * changed.
 */
public class Syncing implements SharedPrefencesKeys, FragmentConstants, TapJoyConstants,
    AnalyticsPathNames, AnalyticsParameters {

  public interface SyncingCompletionListener {
    void didFinishSyncing();
  }

  /**
   * Reads false if the flag has never been written.
   */
  public static boolean dataHasBeenUpdated(Context context) {
    SharedPreferences settings =
        context.getSharedPreferences("ZalnoNor", Context.MODE_PRIVATE);
    return settings.getBoolean("DataHasBeenUpdated", false);
  }

  public static void setDataHasBeenUpdated(Context context, boolean dataHasBeenUpdated) {
    SharedPreferences settings =
        context.getSharedPreferences("ZalnoNor", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean("DataHasBeenUpdated", dataHasBeenUpdated);
    // commit() writes the preference synchronously before returning.
    editor.commit();
  }

  /**
   * Toggles the saved state of the passed in {@link Engageable} object.
   * 
   * @param activity
   * @param engageable
   */
  public static void toggleSavedState(Activity activity, Engageable engageable) {
    toggleSavedState(activity, engageable, null);
  }

  /**
   * Toggles the saved state of the passed in {@link Engageable} object and updates the passed
   * in button to reflect that saved state.
   * 
   * @param activity
   * @param engageable
   * @param saveButton
   */
  public static void toggleSavedState(Activity activity, Engageable engageable, Button saveButton) {
    toggleSavedState(activity, engageable, saveButton, null);
  }

  /**
   * Toggles the saved state of the passed in {@link Engageable} object and updates the passed
   * in button to reflect that saved state.
   * 
   * @param activity
   * @param engageable
   * @param saveButton
   * @param syncingCompletionListener
   */
  public static void toggleSavedState(final Activity activity,
      final Engageable engageable, final Button saveButton,
      final SyncingCompletionListener syncingCompletionListener) {
    // A null user id means nobody is logged in. A toast is shown and no request is sent, so the
    // completion listener is never called. The sign-up screen opens only when the activity is an
    // AbstractZalnoNorActivity.
    final String userId = Session.getInstance(activity).getUserId();
    if (userId == null) {
      Toast.makeText(activity, "You must be logged in to save or delete items.", Toast.LENGTH_SHORT)
          .show();
      if (activity instanceof AbstractZalnoNorActivity) {
        final AbstractZalnoNorActivity abstractZalnoNorActivity =
            (AbstractZalnoNorActivity) activity;
        SignUpFragment signUpFragment = SignUpFragment.newInstance();
        signUpFragment.setSignUpCompletionListener(new SignUpCompletionListener() {

          @Override
          public void onCompletion() {
            // Leaves the sign-up screen once sign-up completes.
            abstractZalnoNorActivity.onBackPressed();
          }
        });
        abstractZalnoNorActivity.addFragment(signUpFragment, "Log In");
      }

      return;
    }

    // The current saved status decides whether to delete or save. The local status is flipped only
    // after the server confirms.
    if (engageable.getSavedStatus()) {
      final ProgressDialog progressDialog = ProgressDialog.show(activity,
          "Remove Saved Item", "Removing item…");

      new EngagementServiceClient(activity, new ServiceResponseListener<Engagement>() {
        @Override
        public void onSuccessResponse(ServiceResponse<Engagement> response) {
          progressDialog.dismiss();
          engageable.setSavedStatus(false);

          // With no button to update, the options menu is refreshed so it shows the new state.
          if (saveButton != null) {
            updateSavedButtonState(activity, engageable.getSavedStatus(), saveButton);
          } else {
            activity.invalidateOptionsMenu();
          }

          // Recorded so the change can be read back later through dataHasBeenUpdated.
          setDataHasBeenUpdated(activity, true);
          if (syncingCompletionListener != null) {
            syncingCompletionListener.didFinishSyncing();
          }
        }

        // On failure the saved status is left unchanged and the completion listener is not called.
        @Override
        public void onErrorResponse(ServiceError error) {
          progressDialog.dismiss();
          Toast.makeText(activity, "Error removing item", Toast.LENGTH_SHORT).show();
        }
      }).deleteItem(engageable.getEngagableItemType(), engageable.getEngagableItemId());
    } else {
      final ProgressDialog progressDialog = ProgressDialog.show(activity,
          "Save Item", "Saving item…");

      new EngagementServiceClient(activity, new ServiceResponseListener<Engagement>() {
        @Override
        public void onSuccessResponse(ServiceResponse<Engagement> response) {
          // Analytics are sent only when an item is saved, never when it is removed.
          handleAnalyticsForEngageable(engageable, activity);
          progressDialog.dismiss();
          engageable.setSavedStatus(true);

          if (saveButton != null) {
            updateSavedButtonState(activity, engageable.getSavedStatus(), saveButton);
          } else {
            activity.invalidateOptionsMenu();
          }

          setDataHasBeenUpdated(activity, true);
          if (syncingCompletionListener != null) {
            syncingCompletionListener.didFinishSyncing();
          }
        }

        @Override
        public void onErrorResponse(ServiceError error) {
          progressDialog.dismiss();
          Toast.makeText(activity, "Error saving item", Toast.LENGTH_SHORT).show();
        }
      }).saveItem(engageable.getEngagableItemType(), engageable.getEngagableItemId());
    }
  }

  /**
   * Performs any necessary analytics and Tapjoy updates for the passed in {@link Engageable}.
   * 
   * @param engageable
   * @param context
   */
  public static void handleAnalyticsForEngageable(Engageable engageable, Context context) {
    if (engageable instanceof Deal) {
      // The Tapjoy action is reported only for deals.
      TapjoyConnect.getTapjoyConnectInstance().actionComplete("TAPJOY_ACTION_ID");
      Deal deal = (Deal) engageable;
      HashMap<String, String> dealsSaved = new HashMap<String, String>();
      dealsSaved.put("dealId", deal.getDealId());
      dealsSaved.put("dealName", deal.getHeadline());

      // The application context must be a ZalnoNorApplication for this cast to succeed.
      ZalnoNorAnalytics.trackPath((ZalnoNorApplication) context.getApplicationContext(),
          "Deals/Saved", dealsSaved);
    }

    if (engageable instanceof Coupon) {
      Coupon coupon = (Coupon) engageable;
      HashMap<String, String> saveCouponAnalytics = new HashMap<String, String>();
      saveCouponAnalytics.put("couponId", coupon.getCouponId());
      // Requires a non-null merchant. For example, merchant "Acme" and title "20% off" give "Acme:
      // 20% off".
      saveCouponAnalytics.put("couponName", coupon.getMerchant().getName() + ": "
          + coupon.getTitle());
      ZalnoNorAnalytics.trackPath((ZalnoNorApplication) context.getApplicationContext(),
          "Coupons/Saved", saveCouponAnalytics);
    }

    if (engageable instanceof Merchant) {
      Merchant merchant = (Merchant) engageable;

      HashMap<String, String> analyticData = new HashMap<String, String>();
      analyticData.put("storeId", merchant.getMerchantId());
      analyticData.put("storeName", merchant.getName());

      ZalnoNorAnalytics.trackPath((ZalnoNorApplication) context.getApplicationContext(),
          "Stores/Saved", analyticData);
    }
  }

  /**
   * Text, color and background change together so the button matches the saved state; the options
   * menu is refreshed as well.
   */
  public static void updateSavedButtonState(Activity activity, boolean itemIsSaved, Button saveButton) {
    saveButton.setText(itemIsSaved ? "Saved" : "Save for Later");
    saveButton.setTextColor(activity.getResources().getColor(
        itemIsSaved ? R.color.green : R.color.bd_blue_mid));
    saveButton.setBackground(activity.getResources().getDrawable(
        itemIsSaved ? R.drawable.selector_green_border : R.drawable.selector_blue_border));
    activity.invalidateOptionsMenu();
  }

  /**
   * Shows a dialogue to the user asking them if they'd like to add/remove the passed in
   * {@link Engageable} object from their saved items.
   * 
   * @param activity
   * @param engageable
   */
  public static void showDialogueForToggleSave(final Activity activity, final Engageable engageable) {
    showDialogueForToggleSave(activity, engageable, null);
  }

  /**
   * Shows a dialogue to the user asking them if they'd like to add/remove the passed in
   * {@link Engageable} object from their saved items.
   * 
   * @param activity
   * @param engageable
   * @param syncingCompletionListener
   */
  public static void showDialogueForToggleSave(final Activity activity, final Engageable engageable,
      final SyncingCompletionListener syncingCompletionListener) {

    String addToSavesMessage =
        "Do you want to save " + "\"" + engageable.getEngageableTitle()
            + "\" to your saved items?";

    String removeFromSavesMessage =
        "Do you want to remove " + "\"" + engageable.getEngageableTitle()
            + "\" from your saved items?";

    // The prompt follows the current status: a saved item is offered for removal, an unsaved one
    // for saving. "No" closes the dialog without any request.
    String message = engageable.getSavedStatus() ? removeFromSavesMessage :
        addToSavesMessage;

    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);

    alertBuilder
        .setMessage(message)
        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            // No button is passed, so after syncing the options menu is refreshed instead.
            toggleSavedState(activity, engageable, null, syncingCompletionListener);
          }
        })
        .setNegativeButton("No", null)
        .show();
  }
}
