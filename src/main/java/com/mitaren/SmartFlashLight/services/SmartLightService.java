/*
 * Keeps the light on as a started service: starting it turns the light on, and destroying it turns
 * the light off. onStartCommand asks the light controller to switch on. Success broadcasts a
 * turned-on event and posts an ongoing notification whose tap sends the turn-off action to
 * SmartLightBroadcastReceiver, while failure broadcasts a failure event, toasts the message and
 * stops the service. It then subscribes to the event bus, so a toggled-off event also stops the
 * service. onDestroy clears the static running flag that LightServiceController reads, turns the
 * light off and announces the shutdown on the bus.
 */
package com.mitaren.SmartFlashLight.services;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.mitaren.SmartFlashLight.analytics.IAnalyticsTracker;
import com.mitaren.SmartFlashLight.analytics.TrackedError;
import com.mitaren.SmartFlashLight.app.SmartLightModule;
import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.events.OnLightToggledEvent;
import com.mitaren.SmartFlashLight.events.OnServiceShutdownEvent;
import com.mitaren.SmartFlashLight.helpers.Actions;
import com.mitaren.SmartFlashLight.helpers.IntentHelper;
import com.mitaren.SmartFlashLight.helpers.Logger;
import com.mitaren.SmartFlashLight.lightsources.ILightController;
import com.mitaren.SmartFlashLight.lightsources.ILightSource;
import com.mitaren.SmartFlashLight.lightsources.ServiceLightSourceModule;
import com.mitaren.SmartFlashLight.preferences.IFlashlightPreferences;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Subscribe;
import com.mitaren.container.base.ContainerIntentService;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IEventBus;
import com.mitaren.container.interfaces.IModule;
import com.mitaren.widgets.notifications.INotifications;
import com.mitaren.widgets.toast.IToaster;

public class SmartLightService extends ContainerIntentService implements IModule {

    /**
     * Process-wide flag read by isRunning; it is true from onCreate until onDestroy begins.
     */
    private static boolean sRunning = false;

    @Inject
    private IAnalyticsTracker mAnalyticsTracker;
    @Inject
    private IEventBus mEventBus;
    @Inject
    private ILightController mLightController;
    @Inject
    INotifications mNotifications;
    @Inject
    private IFlashlightPreferences mPreferences;
    @Inject
    private IEventBus.ISubscription mSubscription;
    @Inject
    IToaster mToaster;

    /**
     * Binder with no methods; onBind hands it out, but it offers no calls.
     */
    private IBinder mBinder = new ServiceBinder();

    public SmartLightService() {
        super(SmartLightService.class.getName());
    }

    public static boolean isRunning() {
        return sRunning;
    }

    @Subscribe
    private void onLightToggled(OnLightToggledEvent event) {
        // Only toggled-off events act; a turn-on event leaves the service running. Events arrive
        // only between subscribe in onStartCommand and unsubscribe in onDestroy.
        if (!event.turnedOn) {
            turnOff();
        }
    }

    final void broadcastEvent(String event) {
        sendBroadcast(IntentHelper.createIntent(this, null, event));
    }

    final void showNotification(int titleRes, int textRes, String action) {
        PendingIntent pendingIntent = IntentHelper.createPendingIntent(
                this, SmartLightBroadcastReceiver.class, action);

        // When the pending intent could not be made, no notification is posted and nothing else
        // changes.
        if (pendingIntent != null) {
            mNotifications.build()
                    .setSmallIcon(R.attr.iconSmallBulb)
                    .setLargeIcon(R.attr.iconBulb)
                    .setTitle(titleRes)
                    .setText(textRes)
                    .setContentIntent(pendingIntent)
                    .enableChronometer()
                    .enableOngoing()
                    .show();
        }
    }

    private void turnOff() {
        stopSelf();
    }

    @Override
    public void apply(IContainer.Configurator configurator) {
        // SmartLightModule is installed here only when getApplicationContext returns null;
        // ServiceLightSourceModule is always added.
        if (getApplicationContext() == null) {
            configurator.installModule(SmartLightModule.class);
        }
        configurator.installModule(ServiceLightSourceModule.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so isRunning is already true for everything that runs during
        // creation.
        sRunning = true;
        super.onCreate();
        Logger.debug("Service %s created", getClass().getSimpleName());

        mAnalyticsTracker.logStartService(this);
    }

    @Override
    public void onDestroy() {
        sRunning = false;
        // Unsubscribing first keeps onLightToggled from calling stopSelf again while the service
        // is going down.
        mSubscription.unsubscribe();

        try {
            // Both callbacks remove the notifications. Only success broadcasts the turned-off
            // event, while a callback error or a thrown exception toasts the message and
            // broadcasts a failure.
            mLightController.turnOff(new ILightSource.Callback() {
                @Override
                public void onComplete(boolean success) {
                    mNotifications.cancelAll();
                    broadcastEvent(Actions.EVENT_ON_TURNED_OFF);
                }

                @Override
                public void onError(Throwable error) {
                    mNotifications.cancelAll();
                    mToaster.showMessage(R.attr.iconBulb, error.getMessage());
                    broadcastEvent(Actions.EVENT_FAILURE);
                }
            });
        } catch (Exception error) {
            mToaster.showMessage(R.attr.iconBulb, error.getMessage());
            broadcastEvent(Actions.EVENT_FAILURE);
        }

        mAnalyticsTracker.logStopService(this);

        // An error from the base teardown is logged rather than rethrown, so the shutdown event
        // below is still published.
        try {
            super.onDestroy();
        } catch (Throwable e) {
            mAnalyticsTracker.logError(TrackedError.SERVICE_DESTROY_ERROR, e);
        }

        mEventBus.publishEvent(new OnServiceShutdownEvent());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        // Only the turn-off action is acted on here; other actions do nothing.
        if (Actions.ACTION_TURN_OFF.equals(action)) {
            turnOff();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Runs on every start command, including restarts of this sticky service, and does not
            // read the intent.
            mLightController.turnOn(new ILightSource.Callback() {
                @Override
                public void onComplete(boolean value) {
                    broadcastEvent(Actions.EVENT_ON_TURNED_ON);
                    showNotification(R.string.notification_title_led_is_active,
                            R.string.notification_text_led_is_active,
                            Actions.ACTION_TURN_OFF);
                }

                @Override
                public void onError(Throwable error) {
                    broadcastEvent(Actions.EVENT_FAILURE);
                    mToaster.showMessage(R.attr.iconBulb, error.getMessage());
                    stopSelf();
                }
            });
        } catch (Exception error) {
            broadcastEvent(Actions.EVENT_FAILURE);
            mToaster.showMessage(R.attr.iconBulb, error.getMessage());
            stopSelf();
        }

        // Subscribed after the turn-on request whatever its outcome, so a later toggled-off event
        // stops the service.
        mSubscription.subscribe();

        // START_STICKY asks Android to recreate the service after it is killed, which calls
        // onStartCommand again and so turns the light back on.
        return START_STICKY;
    }

    class ServiceBinder extends Binder {
    }
}
