/*
 * Reports whether the user allows this app to post notifications, through the support-library
 * NotificationManagerCompat.
 */
package com.eb.sallydiman.jpush;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知权限检查
 */
public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
