/*
 * Base for light sources that switch within the call: setState runs the subclass hook, records the
 * new state, then calls the callback on the same thread. The state changes only after the hook
 * returns normally, so a throwing hook keeps the previous state. If the callback's onComplete
 * throws, that is caught too and onError follows with the state already recorded.
 */
package com.mitaren.SmartFlashLight.lightsources;

import com.mitaren.SmartFlashLight.analytics.IAnalyticsTracker;
import com.mitaren.container.annotations.Inject;

abstract class SynchronousLightSourceBase implements ILightSource {
    /**
     * Volatile so isTurnedOn on another thread sees the latest recorded state.
     */
    private volatile boolean mTurnedOn;

    @Inject
    protected IAnalyticsTracker mAnalyticsTracker;

    @Override
    public boolean isTurnedOn() {
        return mTurnedOn;
    }

    protected abstract void onTurnOff();
    protected abstract void onTurnOn();

    @Override
    public void turnOff(Callback callback) {
        setState(false, callback);
    }

    @Override
    public void turnOn(Callback callback) {
        setState(true, callback);
    }

    protected void setState(boolean state, Callback callback) {
        try {
            if (state) onTurnOn();
            else onTurnOff();

            onComplete(state);
            callback.onComplete(state);
        } catch (Exception ex) {
            onError(ex);
            callback.onError(ex);
        }
    }

    protected void onComplete(boolean state) {
        mTurnedOn = state;
    }

    protected void onError(Exception ex) {
        // The tracker may be absent when injection has not run; the trace is printed in any case.
        if (mAnalyticsTracker != null)
            mAnalyticsTracker.logError(ex);
        ex.printStackTrace();
    }
}
