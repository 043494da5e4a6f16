/*
 * Holds the keys and values shared by GcmIntentService and SaveItemBroadcastReceiver: payload keys
 * read from the push bundle, intent extra keys, action strings, and the notification light colour
 * and timing.
 */
package com.zalnonor.pushnotifications;

/**
 * The class containing the GCM / push notifications constants.
 */
public interface PushNotificationConstants {
    String PAYLOAD_MESSAGE = "message";
    String PAYLOAD_URL = "url";
    String PAYLOAD_NOTIFICATION_ID = "notification_id";
    String NOTIFICATION_ID = "notificationId";
    String NOTIFICATION_ACTION = "NotificationAction";
    String SAVE_ENGAGEABLE_ACTION = "SaveEngageableAction";
    String SIGN_IN_ACTION = "SignInAction";
    String PUSH_ITEM_ID = "deal_id";
    String URI_ITEM = "uri_item";
    int BRADS_DEALS_BLUE_COLOR = 0xff338298;
    int LIGHT_ON_OFF_DURATION = 2000;
}
