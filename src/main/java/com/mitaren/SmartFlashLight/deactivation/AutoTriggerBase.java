/*
 * Base for automatic light-off triggers. Each subclass is an event-bus subscriber to light-toggle
 * events, and onEvent turns those events into paired onStart and onStop calls. A subclass starts
 * only when the light was turned on and its own preference, read through isEnabled, is on.
 * Subclasses report a firing through onTriggered, which publishes an automatic-trigger event
 * carrying a string looked up by resource id.
 */
package com.mitaren.SmartFlashLight.deactivation;

import android.content.Context;

import com.mitaren.SmartFlashLight.events.OnAutomaticTriggerEvent;
import com.mitaren.SmartFlashLight.events.OnLightToggledEvent;
import com.mitaren.SmartFlashLight.preferences.IFlashlightPreferences;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.interfaces.IEventBus;

abstract class AutoTriggerBase implements IEventBus.ISubscriber<OnLightToggledEvent> {
    @Inject private IEventBus mEventBus;
    @Inject private IEventBus.ISubscription mSubscription;
    @Inject private IFlashlightPreferences mPreferences;
    @Inject private Context mContext;

    private boolean mStarted;

    protected IFlashlightPreferences getPreferences() { return mPreferences; }

    protected boolean isEnabled() { return isEnabled(mPreferences); }
    protected abstract boolean isEnabled(IFlashlightPreferences preferences);

    @Override
    public void onEvent(OnLightToggledEvent event) {
        // Stops on light-off or when the preference is now off; mStarted makes onStart and onStop
        // alternate, so a repeated toggle event never starts or stops twice.
        if(!isEnabled() || !(event.turnedOn)){
            if(mStarted) {
                onStop();
                mStarted = false;
            }
        } else if(!mStarted) {
            mStarted = true;
            onStart();
        }
    }

    protected abstract void onStart();
    protected abstract void onStop();

    protected void onTriggered(int resId) {
        mEventBus.publishEvent(new OnAutomaticTriggerEvent(mContext.getString(resId)));
    }
}
