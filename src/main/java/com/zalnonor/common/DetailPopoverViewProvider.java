/*
 * Builds coupon and store detail popovers and wires up their share, save and go-link buttons. The
 * listener each factory attaches first performs its own action. Every handler except store share
 * then forwards the press to an optional caller listener, which may be null. Both kinds save
 * through Syncing.toggleSavedState and pass the popover's save button when there is one. Coupon
 * go-link opens the coupon link and records an analytics path, while store go-link pushes a
 * merchant results fragment through MainActivity.addFragment.
 */
package com.zalnonor.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.zalnonor.ZalnoNorApplication;
import com.zalnonor.MainActivity;
import com.zalnonor.R;
import com.zalnonor.analytics.AnalyticsParameters;
import com.zalnonor.analytics.AnalyticsPathNames;
import com.zalnonor.analytics.ZalnoNorAnalytics;
import com.zalnonor.coupons.CouponDetailPopoverView;
import com.zalnonor.saveditems.Syncing;
import com.zalnonor.sdk.models.Coupon;
import com.zalnonor.sdk.models.Merchant;
import com.zalnonor.stores.StoreDetailPopoverView;

import java.util.HashMap;

public class DetailPopoverViewProvider implements AnalyticsPathNames, AnalyticsParameters, FragmentConstants {
	
	public static CouponDetailPopoverView getCouponDetailPopoverView(final Activity activity, final Coupon coupon) {
		// This overload has no caller listener, but the popover still handles all three buttons
		// itself.
		return getCouponDetailPopoverView(activity, coupon, null);
	}
		
	
	public static CouponDetailPopoverView getCouponDetailPopoverView(final Activity activity, final Coupon coupon, final DetailPopoverViewListener detailPopoverListener) {
		
		final CouponDetailPopoverView couponDetailPopoverView = new CouponDetailPopoverView(activity, coupon);
		couponDetailPopoverView.setDetailPopoverViewListener(new DetailPopoverViewListener() {
			
			@Override
			public void onSharePressed() {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// The share text is the sharing_coupon string resource, a space, then the coupon's
				// go-link. It is sent as plain text to whatever app handles ACTION_SEND.
				sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.sharing_coupon) + " " +  coupon.getGoLink(activity));
				sendIntent.setType("text/plain");
				activity.startActivity(sendIntent);
				
				// The caller's listener runs only after the share activity has been started.
				if (detailPopoverListener != null) {
					detailPopoverListener.onSharePressed();
				}
			}
			
			@Override
			public void onSavePressed() {
				// The popover is passed in so that its save button is handed to Syncing.
				saveCoupon(activity, coupon, couponDetailPopoverView);
				
				if (detailPopoverListener != null) {
					detailPopoverListener.onSavePressed();
				}
			}
			
			@Override
			public void onGoLinkPressed() {
				// A coupon with no code still opens its link; only the clipboard copy and the
				// toast are skipped.
				if (coupon.getCode() != null) {
					ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("CouponCode", coupon.getCode());
					clipboard.setPrimaryClip(clip);
					Toast.makeText(activity, "Copied coupon code " + coupon.getCode(), Toast.LENGTH_SHORT).show();
				}
				
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(coupon.getGoLink(activity)));
				activity.startActivity(browserIntent);
				
				HashMap<String, String> couponGoLinkAnalytics = new HashMap<String, String>();
				couponGoLinkAnalytics.put("menuContext", COUPONS_FRAGMENT_NAME);
				couponGoLinkAnalytics.put("couponId", coupon.getCouponId());
				// The display name takes the form "merchant name: coupon title".
				couponGoLinkAnalytics.put("couponName", coupon.getMerchant().getName() + ": " + coupon.getTitle());
				couponGoLinkAnalytics.put("goLink", coupon.getGoLink(activity));
				
				// Tracked under the path COUPONS_FRAGMENT_NAME + "/GoLink", that is
				// "Coupons/GoLink", with the map as its parameters. The application context must
				// be a ZalnoNorApplication for this cast to succeed.
				ZalnoNorAnalytics.trackPath((ZalnoNorApplication) activity.getApplicationContext(), COUPONS_FRAGMENT_NAME + "/GoLink", couponGoLinkAnalytics);
				
				if (detailPopoverListener != null) {
					detailPopoverListener.onGoLinkPressed();
				}
			}
		});
		
		return couponDetailPopoverView;
	}
	

	public static void saveCoupon(Activity activity, Coupon coupon) {
		saveCoupon(activity, coupon, null);
	}
	
	public static void saveCoupon(Activity activity, Coupon coupon, CouponDetailPopoverView couponDetailPopoverView) {
		// When no popover is given, null is passed as the button, which is what the two-argument
		// overload does.
		Syncing.toggleSavedState(activity, coupon, couponDetailPopoverView == null ? null : couponDetailPopoverView.getSaveButton());
	}
	
	
	public static StoreDetailPopoverView getStoreDetailPopoverView(final MainActivity mainActivity, final Merchant merchant) {
		return getStoreDetailPopoverView(mainActivity, merchant, null);
	}
	
	/**
	 * Takes a MainActivity rather than an Activity because go-link pushes a fragment through
	 * addFragment.
	 */
	public static StoreDetailPopoverView getStoreDetailPopoverView(final MainActivity mainActivity, final Merchant merchant, final DetailPopoverViewListener detailPopoverListener) {
		
		final StoreDetailPopoverView storeDetailPopoverView = new StoreDetailPopoverView(mainActivity, merchant);
		storeDetailPopoverView.setDetailPopoverViewListener(new DetailPopoverViewListener() {
			
			// Store share has no action and does not notify the caller's listener.
			@Override
			public void onSharePressed() {
				
			}
			
			@Override
			public void onSavePressed() {
				saveStore(mainActivity, merchant, storeDetailPopoverView);
				
				if (detailPopoverListener != null) {
					detailPopoverListener.onSavePressed();
				}
			}
			
			@Override
			public void onGoLinkPressed() {
				// The results fragment's title comes from a new Bundle that holds the merchant
				// name under FRAGMENT_TITLE_ARGS_TAG.
				Fragment resultsFragment = ResultsViewPagerFragment.newMerchantInstance(merchant);
				
				Bundle args = new Bundle();
				args.putString(FRAGMENT_TITLE_ARGS_TAG, merchant.getName());
				resultsFragment.setArguments(args);
				
				// Replaces the content fragment with the results and adds it to the back stack,
				// with MERCHANT_RESULTS_TAG as its tag.
				mainActivity.addFragment(resultsFragment, MERCHANT_RESULTS_TAG);
				
				if (detailPopoverListener != null) {
					detailPopoverListener.onGoLinkPressed();
				}
			}
		});
		
		return storeDetailPopoverView;
	}
	
	public static void saveStore(Activity activity, Merchant merchant) {
		saveStore(activity, merchant, null);
	}
	
	public static void saveStore(Activity activity, Merchant merchant, StoreDetailPopoverView storeDetailPopoverView) {
		// The same toggle as saveCoupon, but for a merchant.
		Syncing.toggleSavedState(activity, merchant, storeDetailPopoverView == null ? null : storeDetailPopoverView.getSaveButton());
	}
}
