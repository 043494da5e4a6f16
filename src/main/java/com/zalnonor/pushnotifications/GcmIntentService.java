/*
 * Turns incoming GCM push messages into system notifications, working on the IntentService worker
 * thread. A data message that carries message text has its notification id read, its receipt
 * reported to analytics, and its optional URL parsed into a URI item whose tid is stored in the
 * Session. sendNotification then builds the notification. For a deal or coupon item, tapping it
 * opens the matching screen, and a save action broadcasts to SaveItemBroadcastReceiver, which
 * either asks the user to sign in or saves the item, depending on whether Session has a user id.
 * The wake lock is released once handling finishes.
 */
package com.zalnonor.pushnotifications;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.zalnonor.ZalnoNorApplication;
import com.zalnonor.MainActivity;
import com.zalnonor.R;
import com.zalnonor.analytics.AnalyticsParameters;
import com.zalnonor.analytics.AnalyticsPathNames;
import com.zalnonor.analytics.ZalnoNorAnalytics;
import com.zalnonor.deals.details.DealDetailsViewPagerActivity;
import com.zalnonor.sdk.network.Session;
import com.zalnonor.sdk.services.clients.ServiceClientParameters;
import com.zalnonor.sdk.util.ZalnoNorURIItem;
import com.zalnonor.sdk.util.ZalnoNorURIParser;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.HashMap;

/**
 * The GcmIntentService class for handling push notifications.
 */
public class GcmIntentService extends IntentService implements ServiceClientParameters, AnalyticsParameters, AnalyticsPathNames, PushNotificationConstants {
    /**
     * Set at the start of each onHandleIntent call, before sendNotification uses it.
     */
    private NotificationManager mNotificationManager;

    /**
     * The constructor method.
     */
    public GcmIntentService() {
        // Name given to the IntentService worker thread.
        super("GcmIntentService");
    }

    /**
     * Intents are handled one at a time on the worker thread, so blocking work here does not hold
     * the UI thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // Only MESSAGE_TYPE_MESSAGE goes on; other GCM types, such as send errors or
        // deleted-message notices, fall straight through to the wake lock release.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {
            // filter messages on type
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                String notificationMessage = extras.getString(PAYLOAD_MESSAGE);
                // A payload without message text posts nothing.
                if (notificationMessage != null) {
                    // The same id serves as the notify id and as the request code of every
                    // PendingIntent, so a later push with an equal id replaces both the
                    // notification and its intents.
                    int notificationId = Integer.parseInt(extras.getString(PAYLOAD_NOTIFICATION_ID));

                    // Report push notification received
                    HashMap<String, String> notificationParams = new HashMap<String, String>();
                    notificationParams.put("NotificationId", String.valueOf(notificationId));
                    ZalnoNorAnalytics.trackPath((ZalnoNorApplication) getApplication(), "Notification/Received", notificationParams);

                    String uri = extras.getString(PAYLOAD_URL);

                    ZalnoNorURIItem zalnoNorURIItem = null;
                    if (uri != null) {
                        zalnoNorURIItem = ZalnoNorURIParser.getURIItemForURI(uri);
                        if (zalnoNorURIItem != null) {
                            // The tid is stored in the Session singleton before the notification
                            // is shown.
                            Session.getInstance(getApplicationContext()).setTID(zalnoNorURIItem.getTid());
                        }
                    }

                    // Post notification of received message.
                    try {
                        // Failures while building or posting are printed and swallowed, so the
                        // wake lock release below still runs.
                        sendNotification(notificationMessage, notificationId, zalnoNorURIItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    // Put the message into a notification and post it.
    private void sendNotification(String message, int notificationId, ZalnoNorURIItem zalnoNorURIItem) throws IOException {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent matching this request code, so
        // extras from an older notification with the same id do not linger.
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this);

        // set visuals
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setTicker(message)
                .setAutoCancel(true)
                .setContentTitle(message);

        if (zalnoNorURIItem != null) {
            // With a URI item present, the default MainActivity intent is replaced by one chosen
            // from the item type.
            intent = null;
            switch (zalnoNorURIItem.getItemType()) {
                case DEAL:
                    intent = new Intent(this, DealDetailsViewPagerActivity.class);
                    break;
                case COUPON:
                    intent = new Intent(this, MainActivity.class);
                    break;
                // Item types other than deal or coupon return here, so no notification is posted
                // for them.
                default:
                    // Other item types post no notification
                    return;
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            // These extras tell the opened activity that it came from a notification, and which
            // item to show.
            intent.putExtra(NOTIFICATION_ID, notificationId);
            intent.setAction(NOTIFICATION_ACTION);
            intent.putExtra(PUSH_ITEM_ID, zalnoNorURIItem.getItemId());
            contentIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            // Add save button
            Intent saveIntent = new Intent(this, SaveItemBroadcastReceiver.class);
            // The whole parcelable item goes along so the receiver can read both its type and its
            // id.
            saveIntent.putExtra(URI_ITEM, zalnoNorURIItem);
            String userId = Session.getInstance(this).getUserId();
            // Without a signed-in user, the button leads to sign-in instead of saving, and the
            // notification id is left off that intent.
            if (userId == null) {
                saveIntent.setAction(SIGN_IN_ACTION);
            } else {
                saveIntent.setAction(SAVE_ENGAGEABLE_ACTION);
                saveIntent.putExtra(NOTIFICATION_ID, notificationId);
            }

            PendingIntent savePendingIntent = PendingIntent.getBroadcast(this, notificationId, saveIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.addAction(R.drawable.save_gray, getResources().getString(R.string.save_item_text), savePendingIntent);
        }

        builder.setContentIntent(contentIntent);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(alarmSound);
        // The light blinks on and off for LIGHT_ON_OFF_DURATION milliseconds each.
        builder.setLights(BRADS_DEALS_BLUE_COLOR, LIGHT_ON_OFF_DURATION, LIGHT_ON_OFF_DURATION);

        // This replaces the launcher icon set earlier, because the last setSmallIcon call wins.
        builder.setSmallIcon(R.drawable.ic_stat_notify);

        // Posting with an id already shown replaces that notification.
        mNotificationManager.notify(notificationId, builder.build());
    }
}
