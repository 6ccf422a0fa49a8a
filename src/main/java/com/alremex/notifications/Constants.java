/*
 * Shared keys for notification payload fields, action identifiers and preference storage;
 * TokenManager opens the preference file named by PREF_GROUP.
 */
package com.alremex.notifications;

public class Constants {
    public static String SERVICE_NOTIFICATION = "ServiceNotification";

    public static String DATA = "data";
    public static String NOTIFICATION = "notification";
    public static String NOTIFICATION_ID = "notificationId";
    public static String ACTION_IDENTIFIER = "actionIdentifier";
    public static String LIKE = "like";
    public static String VIEW = "view";
    public static String REPLY = "reply";


    /**
     * Preference file name that TokenManager opens for its config and cached tokens.
     */
    public static final String PREF_GROUP = "group.com.alremex.pulse";
    public static final String IMAGE_ENDPOINT = "image_endpoint";
}
