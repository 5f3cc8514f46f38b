/*
 * Drives the light through a service controller: turning on starts the service, turning off stops
 * it, and the light counts as on while the service runs. Each request creates an IntentHandler
 * that registers a broadcast receiver for the matching success action and for the shared failure
 * action, so the outcome reaches the caller's callback asynchronously. The handler stays in a set
 * while pending and leaves it, unregistering its receiver, on success, on failure, or when the
 * service call throws.
 */
package com.mitaren.SmartFlashLight.lightsources;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitaren.SmartFlashLight.analytics.IAnalyticsTracker;
import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.helpers.Actions;
import com.mitaren.SmartFlashLight.helpers.IIntentHandler;
import com.mitaren.SmartFlashLight.helpers.IntentHelper;
import com.mitaren.SmartFlashLight.services.ILightServiceController;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Singleton;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

@Singleton
class RemoteLightSource implements ILightSource  {
    @Inject private ILightServiceController mServiceController;
    @Inject IAnalyticsTracker mAnalyticsTracker;
    @Inject Context mContext;

    /**
     * Pending handlers; a copy-on-write set lets handlers add and remove themselves from different
     * threads without extra locking.
     */
    final Set<IIntentHandler> mHandlers = new CopyOnWriteArraySet<IIntentHandler>();

    @Override
    public int getNameId() {
        return R.string.light_source_name_led;
    }

    @Override
    public boolean isTurnedOn() {
        return mServiceController.isServiceRunning();
    }

    @Override
    public void turnOff(Callback callback) {
        setLightState(false, callback);
    }

    @Override
    public void turnOn(Callback callback) {
        setLightState(true, callback);
    }

    private void setLightState(boolean state, Callback callback) {
        // Created before the service call so the receiver is already registered when the result
        // broadcast arrives.
        IntentHandler handler = new IntentHandler(this, state, callback);
        try {
            if (state)
                mServiceController.startService();
            else
                mServiceController.stopService();
        } catch (Exception ex) {
            // Unregisters the receiver first so a later broadcast cannot call the callback again
            // after onError.
            handler.abort();
            mAnalyticsTracker.logError(ex);
            callback.onError(ex);
        }
    }

    class IntentHandler implements IIntentHandler {
        private final boolean mTurnedOn;
        private final Callback mCallback;
        private final String mAction;
        private final BroadcastReceiver mReceiver;
        final RemoteLightSource lightSource;


        public IntentHandler(RemoteLightSource lightSource, boolean state, Callback callback) {
            this.lightSource = lightSource;
            lightSource.mHandlers.add(this);

            mTurnedOn = state;
            mCallback = callback;
            // Success is matched against the action for the requested direction, so an off event
            // does not complete an on request.
            mAction = state ? Actions.EVENT_ON_TURNED_ON : Actions.EVENT_ON_TURNED_OFF;
            mReceiver = IntentHelper.registerReceiver(lightSource.mContext, this, mAction, Actions.EVENT_FAILURE);
        }

        private void onFailure() {
            abort();
            mCallback.onError(new Exception("Failed to turn " + (mTurnedOn ? "on" : "off")));
        }

        private void onReceived() {
            // Unregisters before calling back, so a callback that starts a new request gets a
            // fresh handler without this one still listening.
            abort();
            mCallback.onComplete(mTurnedOn);
        }

        public void abort() {
            lightSource.mHandlers.remove(this);
            IntentHelper.unregisterReceiver(lightSource.mContext, mReceiver);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Exceptions thrown by the callbacks are logged here instead of leaving the receiver;
            // actions matching neither case are ignored.
            try {
                String action = intent.getAction();
                if (mAction.equals(action)) {
                    onReceived();
                } else if (Actions.EVENT_FAILURE.equals(action)) {
                    onFailure();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                lightSource.mAnalyticsTracker.logError(ex);
            }
        }
    }
}
