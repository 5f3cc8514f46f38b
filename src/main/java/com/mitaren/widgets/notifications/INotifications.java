/*
 * Defines a chained notification builder: callers get an IBuilder from build(), set the title,
 * text, icons, intent and flags on it, then call show() to post the notification and get back a
 * handle.
 */
package com.mitaren.widgets.notifications;

import android.app.PendingIntent;

public interface INotifications {
    public interface INotificationInstance {}

    public interface IBuilder {
        IBuilder setTitle(int titleRes);
        IBuilder setText(int textRes);
        IBuilder setSmallIcon(int themeIcon);
        IBuilder setLargeIcon(int themeIcon);
        IBuilder setContentIntent(PendingIntent pendingIntent);
        IBuilder enableOngoing();
        IBuilder enableChronometer();

        INotificationInstance show();
    }

    IBuilder build();
    void cancelAll();
}
