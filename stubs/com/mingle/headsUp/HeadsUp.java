/*
 * Stand-in for the HeadsUp library's notification (com.mingle.headsUp, not served by any
 * registry): a notification built with NotificationCompat plus the "sticky" wish of the caller.
 */
package com.mingle.headsUp;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public class HeadsUp {

    private final Notification notification;
    private boolean sticky = false;

    HeadsUp(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * A sticky notification cannot be swiped away; it goes when the user taps it.
     */
    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public boolean isSticky() {
        return sticky;
    }

    public static class Builder extends NotificationCompat.Builder {

        public Builder(Context context) {
            super(context);
        }

        public HeadsUp buildHeadUp() {
            return new HeadsUp(build());
        }
    }
}
