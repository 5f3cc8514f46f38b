/*
 * An app widget provider that shows one power button whose image and click action follow the light
 * service's running state. A tap comes back to onReceive as ACTION_TURN_ON or ACTION_TURN_OFF. The
 * handler vibrates, parks the button on ACTION_NOP and starts or stops the service through the
 * injected controller; on a device without a flash LED, turning on opens the main activity
 * instead. EVENT_ON_TURNED_ON and EVENT_ON_TURNED_OFF then redraw every instance with the matching
 * drawable and the opposite action. Drawables for each instance come from the theme that
 * IWidgetThemeSelector stores for its widget id.
 */
package com.mitaren.SmartFlashLight.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.mitaren.SmartFlashLight.analytics.IAnalyticsTracker;
import com.mitaren.SmartFlashLight.analytics.TrackedDimension;
import com.mitaren.SmartFlashLight.analytics.TrackedError;
import com.mitaren.SmartFlashLight.analytics.TrackedEvent;
import com.mitaren.SmartFlashLight.app.SmartLightApp;
import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.helpers.Actions;
import com.mitaren.SmartFlashLight.helpers.IDeviceCapabilities;
import com.mitaren.SmartFlashLight.helpers.IVibrator;
import com.mitaren.SmartFlashLight.helpers.IntentHelper;
import com.mitaren.SmartFlashLight.helpers.Logger;
import com.mitaren.SmartFlashLight.services.ILightServiceController;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.base.ContainerAppWidgetProvider;
import com.mitaren.widgets.themes.IThemeInfo;

public class SmartLightWidget extends ContainerAppWidgetProvider {
    /**
     * The service controller is the single source of whether the light is on; refresh asks it on
     * every full redraw.
     */
    @Inject private ILightServiceController mServiceController;
    @Inject private IAnalyticsTracker mAnalyticsTracker;
    @Inject private IDeviceCapabilities mDeviceCapabilities;
    @Inject private IWidgetThemeSelector mWidgetThemeSelector;
    @Inject private IVibrator mVibrator;

    /**
     * Fallback layout, used only when the provider info lookup in createRemoteViews throws.
     */
    private final int mLayoutId;

    /**
     * Default layout for the base widget and for subclasses that declare no constructor.
     */
    public SmartLightWidget() {
        this(R.layout.widget);
    }

    public SmartLightWidget(int layoutId) {
        mLayoutId = layoutId;
    }

    /**
     * Builds the PendingIntent from this provider's runtime class and the action, so each
     * subclass's button targets its own class; if no intent can be built, the view gets no binding
     * and the error is logged.
     */
    private void bindClick(RemoteViews views, Context context, int viewId, String action) {
        PendingIntent buttonClick = IntentHelper.createPendingIntent(context, this.getClass(), action);
        if (buttonClick != null) {
            views.setOnClickPendingIntent(viewId, buttonClick);
        } else {
            mAnalyticsTracker.logError(TrackedError.UNEXPECTED_EXCEPTION, "Could not create intent for action " + action);
        }
    }

    /**
     * Prefers the initialLayout the host registered for this widget id and falls back to
     * mLayoutId. Any failure is caught and logged, including the NullPointerException when
     * getAppWidgetInfo returns null for an unknown id.
     */
    private RemoteViews createRemoteViews(Context context, int widgetId) {
        int layoutId = mLayoutId;

        try {
            layoutId = AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId).initialLayout;
        } catch (Throwable t) {
            mAnalyticsTracker.logError(TrackedError.UNEXPECTED_EXCEPTION, t);
        }

        return new RemoteViews(context.getPackageName(), layoutId);
    }

    /**
     * Only instances of this runtime class are returned, so Small, Large and LockScreen instances
     * are each updated by their own provider.
     */
    private int[] getAppWidgetIds(Context context) {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(getComponentName(context));
    }

    private ComponentName getComponentName(Context context) {
        return new ComponentName(context, this.getClass());
    }

    /**
     * Picks the widgetPowerButtonOn attribute for on and widgetPowerButtonOff for off, resolved to
     * a drawable resource id in the widget's theme.
     */
    private int getStateDrawable(IThemeInfo theme, boolean turnedOn) {
        return turnedOn
                ? theme.resolveResource(R.attr.widgetPowerButtonOn)
                : theme.resolveResource(R.attr.widgetPowerButtonOff);
    }

    private void logEvent(Context context, TrackedEvent event) {
        mAnalyticsTracker.logSessionEvent(context, event);
    }

    private void onTurnedOff(Context context) {
        updateState(context, false);
    }

    private void onTurnedOn(Context context) {
        updateState(context, true);
    }

    /**
     * A full redraw for one instance: theme background, then power button image and click action
     * from the service's current state, then one push to the host.
     */
    private void refresh(final Context context, int widgetId) {
        boolean turnedOn = mServiceController.isServiceRunning();
        RemoteViews views = createRemoteViews(context, widgetId);

        IThemeInfo theme = mWidgetThemeSelector.getTheme(widgetId);
        int bgResId = theme.resolveResource(R.attr.widgetPowerButtonBackground);

        views.setImageViewResource(R.id.widgetPowerButtonBackground , bgResId);
        updateState(views, context, widgetId, turnedOn);
        updateViews(context, views, widgetId);
    }

    /**
     * ACTION_NOP has no branch in onReceive, so taps on any instance do nothing until a state
     * event rebinds the button.
     */
    private void setNonClickable(Context context) {
        int[] appWidgetIds = getAppWidgetIds(context);
        for(int widgetId: appWidgetIds) {
            RemoteViews views = createRemoteViews(context, widgetId);
            bindClick(views, context, R.id.widgetPowerButton, Actions.ACTION_NOP);
            updateViews(context, views, widgetId);
        }
    }

    private void startApplication(Context context) {
        SmartLightApp app = (SmartLightApp)context.getApplicationContext();
        if (app != null) {
            app.startMainActivity();
        }
    }

    /**
     * The button stays inert after stopService until an EVENT_ON_TURNED_OFF or EVENT_ON_TURNED_ON
     * intent calls updateState.
     */
    private void turnOff(Context context) {
        mVibrator.vibrate();
        mServiceController.stopService();
        setNonClickable(context);
    }

    private void turnOn(Context context) {
        mVibrator.vibrate();
        // Without a flash LED the service is not started and the button keeps its current action.
        if (!mDeviceCapabilities.hasFlashLed())
            startApplication(context);
        else {
            // Disabled before startService, so the button is already inert while the service is
            // starting.
            setNonClickable(context);
            mServiceController.startService();
        }
    }

    private void updateState(Context context, int widgetId, boolean turnedOn) {
        RemoteViews rv = createRemoteViews(context, widgetId);
        updateState(rv, context, widgetId, turnedOn);
        updateViews(context, rv, widgetId);
    }

    /**
     * Redraws every instance for one state; each widget gets the drawable from its own theme.
     */
    private void updateState(Context context, boolean turnedOn) {
        for (int widgetId : getAppWidgetIds(context)) {
            Logger.debug("Updating state for widget %d: %s", widgetId, turnedOn);
            updateState(context, widgetId, turnedOn);
        }
    }

    /**
     * Changes the views only, and the caller pushes them. On binds ACTION_TURN_OFF with
     * widgetPowerButtonOn, and off binds ACTION_TURN_ON with widgetPowerButtonOff.
     */
    private void updateState(RemoteViews views, Context context, int widgetId, boolean turnedOn) {
        String action = turnedOn ? Actions.ACTION_TURN_OFF : Actions.ACTION_TURN_ON;
        int drawable = getStateDrawable(mWidgetThemeSelector.getTheme(widgetId), turnedOn);
        views.setImageViewResource(R.id.widgetPowerButton, drawable);
        bindClick(views, context, R.id.widgetPowerButton, action);
    }

    // INVALID_APPWIDGET_ID updates every widget of this provider
    private void updateViews(Context context, RemoteViews views, int widgetId) {
        // If the manager is null, nothing is pushed and the failure is only logged.
        AppWidgetManager awm = AppWidgetManager.getInstance(context);
        if (awm != null) {
            if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
                awm.updateAppWidget(getComponentName(context), views);
            else
                awm.updateAppWidget(widgetId, views);
        } else {
            mAnalyticsTracker.logError(TrackedError.FAILED_UPDATING_WIDGET, "Could not retrieve AppWidgetManager");
        }
    }

    /**
     * Drops the stored theme of each removed instance, so no preference key outlives its widget.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        logEvent(context, TrackedEvent.WIDGET_REMOVED);
        for (int id: appWidgetIds) {
            mWidgetThemeSelector.removeTheme(id);
        }
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Base handling runs first; the custom actions are then matched, and any other action,
            // ACTION_NOP included, does nothing further here.
            super.onReceive(context, intent);

            String action = intent.getAction();
            if (Actions.EVENT_ON_TURNED_OFF.equals(action)) {
                onTurnedOff(context);
            } else if (Actions.EVENT_ON_TURNED_ON.equals(action)) {
                onTurnedOn(context);
            } else if (Actions.ACTION_TURN_OFF.equals(action)) {
                turnOff(context);
            } else if (Actions.ACTION_TURN_ON.equals(action)) {
                turnOn(context);
            }
        } catch(Exception ex) {
            // An Exception from any handler is logged rather than rethrown; the tracker is
            // null-checked before use.
            if (mAnalyticsTracker != null)
                mAnalyticsTracker.logError(TrackedError.UNEXPECTED_EXCEPTION, ex);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        for (int widgetId: appWidgetIds) {
            Logger.debug("Updating widget %s:%d", getClass().getSimpleName(), widgetId);
            // WIDGET_ADDED, with the theme name, is submitted on every onUpdate call for an id,
            // not only the first.
            mAnalyticsTracker
                    .eventSubmission(TrackedEvent.WIDGET_ADDED)
                    .addDimension(TrackedDimension.WIDGET_THEME_ID, mWidgetThemeSelector.getTheme(widgetId).getName())
                    .submit();
            // Each id gets a full redraw, so a newly chosen theme background is applied.
            refresh(context, widgetId);
        }
    }
}
