/*
 * Stand-in for the HeadsUp library's manager (com.mingle.headsUp, not served by any registry):
 * posts the notification through the system NotificationManager.
 */
package com.mingle.headsUp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class HeadsUpManager {

    private static HeadsUpManager instance;

    private final NotificationManager notificationManager;

    private HeadsUpManager(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static synchronized HeadsUpManager getInstant(Context context) {
        if (instance == null) {
            instance = new HeadsUpManager(context.getApplicationContext());
        }
        return instance;
    }

    public void notify(int id, HeadsUp headsUp) {
        Notification notification = headsUp.getNotification();
        if (headsUp.isSticky()) {
            notification.flags |= Notification.FLAG_NO_CLEAR;
        }
        notificationManager.notify(id, notification);
    }
}
