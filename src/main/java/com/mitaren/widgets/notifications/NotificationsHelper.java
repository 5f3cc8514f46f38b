/*
 * Implements INotifications on top of Android's NotificationManager and the support library's
 * NotificationCompat.Builder. Each build() call returns a new inner Builder that owns a fresh
 * NotificationCompat.Builder. Its setters fill that builder, using the injected IThemeInfo for
 * icon colors, drawables and resource ids. Text is routed through getContentBuilder, which picks
 * the big-text style when the string contains a newline. The injected fields must be set before
 * build() is called, because the Builder constructor reads mContext.
 */
package com.mitaren.widgets.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.widgets.R;
import com.mitaren.widgets.helpers.BitmapHelper;
import com.mitaren.widgets.helpers.ColorHelper;
import com.mitaren.widgets.themes.IThemeInfo;

@Singleton
public class NotificationsHelper implements INotifications {
    @Inject Context mContext;
    @Inject NotificationManager mNotificationManager;
    @Inject IThemeInfo mThemeInfo;

    /**
     * Binds this class in the container configurator; call it during container setup, before
     * INotifications is resolved.
     */
    public static void install(IContainer.Configurator configurator) {
        configurator.bindAllInterfaces(NotificationsHelper.class);
    }

    @Override
    public IBuilder build() {
        return new Builder();
    }

    @Override
    public void cancelAll() {
        // NotificationManager.cancelAll removes every notification this app has posted, including
        // ones not created through this helper.
        mNotificationManager.cancelAll();
    }

    /**
     * A non-static inner class, so it can read the outer injected fields. Each instance owns its
     * own NotificationCompat.Builder, so separate build() calls never share settings.
     */
    private class Builder implements IBuilder {
        private final NotificationCompat.Builder mBuilder;

        public Builder() {
            mBuilder = new NotificationCompat.Builder(mContext);
        }

        @Override
        public IBuilder enableChronometer() {
            // Makes the notification show an elapsed-time counter in place of the usual timestamp.
            mBuilder.setUsesChronometer(true);
            return this;
        }

        @Override
        public IBuilder enableOngoing() {
            // The user cannot swipe away an ongoing notification; it stays until it is cancelled
            // in code.
            mBuilder.setOngoing(true);
            return this;
        }

        @Override
        public IBuilder setContentIntent(PendingIntent pendingIntent) {
            mBuilder.setContentIntent(pendingIntent);
            return this;
        }

        @Override
        public IBuilder setLargeIcon(int themeIcon) {
            int tintColor = mThemeInfo.getColor(R.attr.notificationIconColor);
            Drawable originalDrawable = mThemeInfo.getDrawable(themeIcon);
            // Making a new drawable from the constant state and calling mutate() keeps the color
            // filter off other drawables that share that state, such as the copy the theme hands
            // out elsewhere.
            Drawable drawable = originalDrawable.getConstantState().newDrawable();
            drawable.mutate().setColorFilter(ColorHelper.getColorizingFilter(tintColor));
            // The large icon takes a Bitmap, so the tinted drawable is rendered into one.
            mBuilder.setLargeIcon(BitmapHelper.drawableToBitmap(drawable));
            return this;
        }

        @Override
        public IBuilder setSmallIcon(int themeIcon) {
            // The small icon needs a concrete drawable resource id, so the theme attribute is
            // first resolved through the theme's resource-id lookup.
            mBuilder.setSmallIcon(mThemeInfo.resolveResource(themeIcon));
            return this;
        }

        @Override
        public IBuilder setText(int textRes) {
            return setText(mContext.getString(textRes));
        }

        public IBuilder setText(String text) {
            // The content style is chosen per string, so calling setText again can switch between
            // the plain and the big-text layout.
            getContentBuilder(text).buildContent(mBuilder, text);
            return this;
        }

        @Override
        public IBuilder setTitle(int titleRes) {
            return setTitle(mContext.getString(titleRes));
        }

        public IBuilder setTitle(String title) {
            // The title is also used as the ticker text that accessibility services announce.
            mBuilder
                    .setContentTitle(title)
                    .setTicker(title);
            return this;
        }

        @Override
        public INotificationInstance show() {
            // Every setter must be called before this point; a later change to mBuilder does not
            // affect the notification that has already been posted.
            Notification notification = mBuilder.build();
            int id = getNextId();
            mNotificationManager.notify(id, notification);
            return new NotificationInstance(id);
        }
    }

    /**
     * Always returns 0, so every show() posts under the same id and NotificationManager replaces
     * the previously posted notification.
     */
    private static int getNextId() {
        return 0;
    }

    /**
     * Both content builders hold no state, so one instance of each is shared by all Builders.
     */
    private final IContentBuilder mBigContentBuilder = new BigContentBuilder();
    private final IContentBuilder mRegularContentBuilder = new RegularContentBuilder();

    private static boolean isMultiline(String text) {
        // For example, "Line one\nLine two" gives true and selects the big-text builder, while
        // "Done" gives false.
        return text.contains("\n");
    }

    final IContentBuilder getContentBuilder(String text) {
        return isMultiline(text) ? mBigContentBuilder : mRegularContentBuilder;
    }

    /**
     * The handle returned by show(); it records the id the notification was posted under.
     */
    private class NotificationInstance implements INotificationInstance {
        private final int mId;

        public NotificationInstance(int id) {
            this.mId = id;
        }
    }

    interface IContentBuilder {
        void buildContent(NotificationCompat.Builder builder, String text);
    }

    /**
     * The collapsed view still shows the content text, while BigTextStyle lets the expanded view
     * show every line.
     */
    class BigContentBuilder implements IContentBuilder {
        @Override
        public void buildContent(NotificationCompat.Builder builder, String text) {
            // Multi-line case: the text is set and is also handed to a BigTextStyle.
            builder
                    .setContentText(text)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        }
    }

    /**
     * Used for single-line text: only the content text is set, with no style.
     */
    class RegularContentBuilder implements  IContentBuilder {
        @Override
        public void buildContent(NotificationCompat.Builder builder, String text) {
            builder
                    .setContentText(text);
        }
    }

}
