/*
 * Handles turn-on and turn-off broadcasts, including the one fired from the service's
 * notification, by starting or stopping the light service. Turning off vibrates first. Other
 * actions are ignored, and any exception is printed instead of escaping the receiver.
 */
package com.mitaren.SmartFlashLight.services;

import android.content.Context;
import android.content.Intent;

import com.mitaren.SmartFlashLight.helpers.Actions;
import com.mitaren.SmartFlashLight.helpers.IVibrator;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.base.ContainerBroadcastReceiver;

public class SmartLightBroadcastReceiver extends ContainerBroadcastReceiver {
    @Inject
    private ILightServiceController mServiceController;
    @Inject
    private IVibrator mVibrator;

    @Override
    public void onHandleReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (Actions.ACTION_TURN_ON.equals(action)) {
                turnOn();
            } else if (Actions.ACTION_TURN_OFF.equals(action)) {
                turnOff();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void turnOff() {
        mVibrator.vibrate();
        mServiceController.stopService();
    }

    public void turnOn() {
        mServiceController.startService();
    }
}
