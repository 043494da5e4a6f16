/*
 * Shows a single deal's details by adding a DealDetailsFragment, after getting the deal in one of
 * three ways chosen in onCreate. A data URI starts a DealDetailServiceClient lookup whose result
 * comes back through onSuccessResponse. A "NotificationAction" intent loads the deal on a
 * background thread, which reports to getDealHandler. Any other intent reads a parcelable Deal
 * from the extras and shows it at once. Between onStop and onStart, both async paths hold their
 * result and replay it when the activity starts again; the options menu reads the static mDeal to
 * set up saving and sharing.
 */
package com.zalnonor.deals.details;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ShareActionProvider;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnonor.R;
import com.zalnonor.analytics.AnalyticsParameters;
import com.zalnonor.analytics.AnalyticsPathNames;
import com.zalnonor.analytics.ZalnoNorAnalytics;
import com.zalnonor.common.AbstractZalnoNorActivity;
import com.zalnonor.common.FragmentConstants;
import com.zalnonor.pushnotifications.PushNotificationConstants;
import com.zalnonor.sdk.models.Deal;
import com.zalnonor.sdk.services.ServiceError;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.ServiceResponseListener;
import com.zalnonor.sdk.services.clients.DealDetailServiceClient;
import com.zalnonor.sdk.services.clients.DealServiceClient;
import com.facebook.AppEventsLogger;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DealDetailsViewPagerActivity extends AbstractZalnoNorActivity implements ServiceResponseListener<Deal>, FragmentConstants, AnalyticsParameters, AnalyticsPathNames, PushNotificationConstants {

	/**
	 * Static, so every instance of this activity shares it and it outlives any one of them. Each
	 * launch path assigns it (the data URI and notification paths once their deal arrives), and the
	 * options menu reads it to decide on save and share.
	 */
	public static Deal mDeal;
	
	/**
	 * Key for the parcelable Deal that the launching intent carries on the third path in onCreate.
	 */
	public static String DEAL_LIST_EXTRA = "DealListExtra";
	
	/**
	 * Created only on the notification path, and only the handler dismisses it, so it exists
	 * whenever that handler runs.
	 */
	private ProgressDialog  mProgressDialog;
	
	/**
	 * Set by showDeal or onSuccessResponse; the save menu item calls toggleSavedState on it.
	 */
	private DealDetailsFragment mDealDetailsFragment;

	private ShareActionProvider mShareActionProvider;
	
	/**
	 * Set while the activity is stopped, when no fragment may be added. A deal's message or
	 * response that arrives then waits in the field below it until the activity starts again.
	 */
	private boolean mStopped;
	/**
	 * Each field holds only the latest deferred item; a second one arriving while stopped replaces
	 * the first.
	 */
	private Message mWaitingMessage;
	private ServiceResponse<Deal> mWaitingResponse;
	
	/**
	 * Built on the main thread, so handleMessage runs on the UI thread. The background loader
	 * sends one empty message once mDeal is set, or message 1 when the deal could not be loaded,
	 * and the dialog is dismissed before the fragment is added.
	 */
	private Handler getDealHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if (mStopped) {
				// The message is copied with Message.obtain because the Looper recycles the
				// original once handleMessage returns.
				mWaitingMessage = Message.obtain(msg);
				return true;
			}
			
			mProgressDialog.dismiss();
			
			// Message 1 is the failure signal; a new Message() has what 0, which takes the success
			// branch.
			if (msg.what == 1) {
				Toast.makeText(DealDetailsViewPagerActivity.this, "Error finding deal.", Toast.LENGTH_SHORT).show();
				return true;
			}
			
			showDeal();
			
			return true;
		}
	});
	
	@Override
	protected void onStart() {
		super.onStart();
		// mStopped is cleared before the replays, so they go on to show the deal instead of being
		// deferred again.
		mStopped = false;
		if (mWaitingMessage != null) {
			getDealHandler.sendMessage(mWaitingMessage);
			mWaitingMessage = null;
		}
		if (mWaitingResponse != null) {
			onSuccessResponse(mWaitingResponse);
			mWaitingResponse = null;
		}
		ZalnoNorAnalytics.trackPath(this, "DealDetailActivity/Resumed");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		mStopped = true;
		ZalnoNorAnalytics.trackPath(this, "DealDetailActivity/Paused");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Logs an app activation with the app id string resource on every resume.
		AppEventsLogger.activateApp(this, getResources().getString(R.string.app_id));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ZalnoNorAnalytics.trackPath(this, "DealDetailActivity/Destroyed");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deal_details);

		Intent intent = getIntent();

		// Null when the intent has no data URI, which sends control to the other two branches.
		final String urlSuffix = intent.getDataString();
		
		if(urlSuffix != null) {
			// The id is the text after the last '/', e.g. ".../deals/1234" gives "1234". With no
			// slash, lastIndexOf returns -1 and the whole string is used. The result arrives in
			// onSuccessResponse; until then no earlier deal is left for the menu.
			mDeal = null;
			String dealId = urlSuffix.substring(urlSuffix.lastIndexOf('/') + 1);
			DealDetailServiceClient dealDetailServiceClient = new DealDetailServiceClient(this, this);
			dealDetailServiceClient.queueDealWithId(dealId);
		} else if (intent.getAction() != null && intent.getAction().equals("NotificationAction")) {
			HashMap<String, String> trackingMap = new HashMap<String, String>();
			// A missing notificationId extra is recorded as "-1".
			trackingMap.put("NotificationId", String.valueOf(intent.getIntExtra("notificationId", -1)));
			ZalnoNorAnalytics.trackPath(this, "Notification/Opened", trackingMap);
			
			final String dealId = intent.getStringExtra("deal_id");

			mDeal = null;
			mProgressDialog = ProgressDialog.show(this, "Brad's Deals", "Loading deal\u2026");
			// Executes the network fetch off the main thread; shutdown stops new tasks, but the
			// one already submitted still runs to completion.
			ExecutorService executor = Executors.newSingleThreadExecutor();
			executor.execute(new Runnable() {

				@Override
				public void run() {
					try {
						// mDeal is assigned on the worker thread before the message is sent, so
						// the handler's showDeal reads the loaded deal.
						mDeal = new DealServiceClient(DealDetailsViewPagerActivity.this).getDealForItemId(dealId);
						getDealHandler.sendMessage(new Message());	
					} catch (Exception e) {
						// Any exception from the lookup is reported to the handler as message 1.
						getDealHandler.sendEmptyMessage(1);
					}
				}
			});
			executor.shutdown();
		} else {
			try {
				// getParcelableExtra returns null when the extra is missing; showDeal then throws
				// a NullPointerException, which this catch turns into the error toast.
				mDeal = intent.getParcelableExtra(DEAL_LIST_EXTRA);
				showDeal();
			} catch(java.lang.Exception e) {
				Toast.makeText(this, "Error finding deal.", Toast.LENGTH_SHORT).show();
			}
		}
		
		// Runs on every path, even while a lookup is still pending. It must come after
		// setContentView because it looks up a view in that layout.
		setupActionBar();
	}
	
	private void showDeal() {

		HashMap<String, String> dealDetailsViewPagerAnalytics = new HashMap<String, String>();
		// mDeal must be non-null here; every caller sets it first.
		dealDetailsViewPagerAnalytics.put("dealId", mDeal.getDealId());
		dealDetailsViewPagerAnalytics.put("dealName", mDeal.getHeadline());
		ZalnoNorAnalytics.trackPath(this, "Deals/DetailView", dealDetailsViewPagerAnalytics);
		
		mDealDetailsFragment = DealDetailsFragment.newInstance(mDeal);
		addFragment(mDealDetailsFragment, "Deal Details");
	}


	public void setupActionBar() {
		ActionBar ab = getActionBar();
		ab.setDisplayShowCustomEnabled(true);
		ab.setDisplayShowTitleEnabled(false);

		TextView title = (TextView) findViewById(R.id.content_title_text_view);
		title.setText("Deals");

		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeButtonEnabled(true);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		finish();
	}

	@Override
	public void onSuccessResponse(ServiceResponse<Deal> response) {
		if (mStopped) {
			mWaitingResponse = response;
			return;
		}
		// A null or empty result list adds no fragment and shows no toast. Only the first result
		// is used.
		if(response.getResults() != null && !response.getResults().isEmpty()) {
			mDeal = response.getResults().get(0);
			mDealDetailsFragment = DealDetailsFragment.newInstance(mDeal);
			addFragment(mDealDetailsFragment, "Deal Details");
		}
	}

	@Override
	public void onErrorResponse(ServiceError error) {
		Toast.makeText(this, "Error finding deal.", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.deal_menu, menu);
		
		MenuItem shareItem = menu.findItem(R.id.menu_item_share);

		ShareActionProvider shareActionProvider = (ShareActionProvider) shareItem.getActionProvider();
		// The listener reads mDeal when a share target is picked, not when the menu is built.
		shareActionProvider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener()
		{
			@Override
			public boolean onShareTargetSelected(ShareActionProvider source, Intent intent)
			{
				HashMap<String, String> dealShareFlurryAnayltics = new HashMap<String, String>();
				dealShareFlurryAnayltics.put("dealName", mDeal.getHeadline());
				ZalnoNorAnalytics.trackPath(DealDetailsViewPagerActivity.this, "Deals/Shared", dealShareFlurryAnayltics);
				return true;
			}
		});
		
		mShareActionProvider = (ShareActionProvider) shareItem.getActionProvider();

		// The share intent is set only if a deal is already known when the menu is created. Its
		// text is the sharing_deal string, a space, and the deal's go link.
		if( mDeal != null ) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.sharing_deal) + " " + mDeal.getGoLink(this));
			sendIntent.setType("text/plain");
			mShareActionProvider.setShareIntent(sendIntent);
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		// The save item stays hidden until a deal exists. Its icon is green when the deal is saved
		// and gray otherwise.
		if( mDeal != null ) {
			menu.findItem(R.id.menu_item_save).setVisible(true);
	
			menu.findItem(R.id.menu_item_save).setIcon(mDeal.isSaved() ? getResources().getDrawable(R.drawable.save_green) : getResources().getDrawable(R.drawable.save_gray));
		} else {
			menu.findItem(R.id.menu_item_save).setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_item_save:
			mDealDetailsFragment.toggleSavedState();
			break;
		default:
			// no-op
		}

		// Home and save are passed on to the superclass too, not consumed here.
		return super.onOptionsItemSelected(item);
	}
}
