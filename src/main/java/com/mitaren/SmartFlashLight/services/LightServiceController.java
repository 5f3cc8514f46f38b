/*
 * Starts and stops the light service through the injected Context, skipping each call when the
 * service is already in the requested state. The running check reads SmartLightService's static
 * flag, which subclasses share.
 */
package com.mitaren.SmartFlashLight.services;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Singleton;

@Singleton
public class LightServiceController implements ILightServiceController {
    @Inject
    private ActivityManager mActivityManager;

    @Inject
    private Context mContext;

    private final Class<? extends SmartLightService> mServiceClass;

    @Inject
    public LightServiceController() {
        this(SmartLightService.class);
    }

    /**
     * Lets a subclass aim intents at another SmartLightService subclass; the public constructor
     * uses the base class.
     */
    protected LightServiceController(Class<? extends SmartLightService> serviceClass) {
        mServiceClass = serviceClass;
    }

    private Intent createIntent() {
        return new Intent(mContext, mServiceClass);
    }

    @Override
    public boolean isServiceRunning() {
        return SmartLightService.isRunning();
    }

    @Override
    public void startService() {
        // Because a running service is not started again, a second start does not re-run
        // onStartCommand.
        if (!isServiceRunning()) {
            mContext.startService(createIntent());
        }
    }

    @Override
    public void stopService() {
        if (isServiceRunning()) {
            mContext.stopService(createIntent());
        }
    }
}
