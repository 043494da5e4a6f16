/*
 * Handles the save button broadcast from a push notification. For SIGN_IN_ACTION it cancels the
 * notification when an item is present, starts MainActivity in a new task with that item, and
 * collapses the system dialogs. For any other action it cancels the notification and asks
 * EngagementServiceClient to save the item, ignoring the response.
 */
package com.zalnonor.pushnotifications;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnonor.MainActivity;
import com.zalnonor.sdk.models.Engagement;
import com.zalnonor.sdk.services.ServiceError;
import com.zalnonor.sdk.services.ServiceResponse;
import com.zalnonor.sdk.services.ServiceResponseListener;
import com.zalnonor.sdk.services.clients.EngagementServiceClient;
import com.zalnonor.sdk.util.ZalnoNorURIItem;

/**
 * The SaveItemBroadcastReceiver class for handling a save push item.
 */
public class SaveItemBroadcastReceiver extends BroadcastReceiver implements PushNotificationConstants {
    /**
     * The constructor method.
     */
    public SaveItemBroadcastReceiver() {}

    @Override
    public void onReceive(Context context, final Intent intent) {
        ZalnoNorURIItem zalnoNorURIItem = intent.getParcelableExtra(URI_ITEM);
        // Falls back to 0 when the intent carries no id.
        int notificationId = intent.getIntExtra(NOTIFICATION_ID, 0);

        if (intent.getAction().equals(SIGN_IN_ACTION)) {
            Context applicationContext = context.getApplicationContext();
            Intent loginIntent = new Intent(applicationContext, MainActivity.class);
            // A new task is needed because the activity is started from a receiver context, not
            // from an activity.
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            loginIntent.setAction(SIGN_IN_ACTION);

            if (zalnoNorURIItem != null) {
                // clear notification
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notificationId);

                loginIntent.putExtra(URI_ITEM, zalnoNorURIItem);
            }

            applicationContext.startActivity(loginIntent);
            // Closing the system dialogs collapses the notification shade so the started activity
            // can be seen.
            Intent closeSystemDialogs = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.sendBroadcast(closeSystemDialogs);
        } else if (zalnoNorURIItem != null) {
            saveEngageable(context, zalnoNorURIItem, notificationId);
        }
    }

    /**
     * The item type DEAL maps to "deal", and every other type is sent as "coupon".
     */
    private void saveEngageable(Context context, ZalnoNorURIItem zalnoNorURIItem, int notificationId) {
        // clear notification
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);

        (new EngagementServiceClient(context, new ServiceResponseListener<Engagement>() {
            @Override
            public void onSuccessResponse(ServiceResponse<Engagement> serviceResponse) {
            }

            @Override
            public void onErrorResponse(ServiceError serviceError) {
            }
        }))
                .saveItem((zalnoNorURIItem.getItemType() == ZalnoNorURIItem.ItemType.DEAL ? "deal" : "coupon"), zalnoNorURIItem.getItemId());
    }
}
