/*
 * Turns the light on or off through whichever source getLightSource returns, and wraps the
 * caller's callback so state changes reach the event bus. The subscription follows the light
 * state, which lets an automatic trigger switch a lit light off.
 */
package com.mitaren.SmartFlashLight.lightsources;

import com.mitaren.SmartFlashLight.events.OnAutomaticTriggerEvent;
import com.mitaren.SmartFlashLight.events.OnErrorEvent;
import com.mitaren.SmartFlashLight.events.OnLightToggledEvent;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.annotations.Subscribe;
import com.mitaren.container.interfaces.IEventBus;

/**
 * Switches the injected light source. Each completed change is published as OnLightToggledEvent
 * and each error as OnErrorEvent, both before the caller's callback runs, so a source switch in
 * LightSourceController is seen as off, then on.
 */
@Singleton
class LightController implements ILightController {
    @Inject private ILightSource mLightSource;
    @Inject private IEventBus mEventBus;
    @Inject private IEventBus.ISubscription mSubscription;

    /**
     * Every call here goes through this getter rather than the field, so a subclass that overrides
     * it switches its own source.
     */
    protected ILightSource getLightSource() {
        return mLightSource;
    }

    @Override
    public boolean isTurnedOn() {
        return getLightSource().isTurnedOn();
    }

    @Override
    public void turnOff(ILightSource.Callback callback) {
        setTurnedOn(false, callback);
    }

    @Override
    public void turnOn(ILightSource.Callback callback) {
        setTurnedOn(true, callback);
    }

    private void setTurnedOn(boolean state, final ILightSource.Callback callback) {
        // A source already in the requested state is not asked again, since a remote source would
        // never answer. Nothing is published then.
        if (isTurnedOn() == state) {
            // This path calls the callback without a null check, so a null callback is allowed
            // only when the state will change.
            callback.onComplete(state);
            return;
        }

        // The callback may be null.
        ILightSource.Callback cb = new ILightSource.Callback() {
            @Override
            public void onComplete(boolean turnedOn) {
                // Automatic triggers are heard only while the light is on.
                if (turnedOn)
                    mSubscription.subscribe();
                else
                    mSubscription.unsubscribe();
                mEventBus.publishEvent(new OnLightToggledEvent(turnedOn));
                if (callback != null)
                    callback.onComplete(turnedOn);
            }

            @Override
            public void onError(Throwable error) {
                mEventBus.publishEvent(new OnErrorEvent(error));
                if (callback != null)
                    callback.onError(error);
            }
        };
        // The wrapper, not the caller's callback, goes to the source, so the subscription and
        // events are handled however the source answers.
        if (state)
            getLightSource().turnOn(cb);
        else
            getLightSource().turnOff(cb);
    }

    @Subscribe
    private void onAutomaticTrigger(OnAutomaticTriggerEvent event) {
        // Nothing waits on this switch, so no callback is passed; the wrapper still publishes
        // OnLightToggledEvent. The isTurnedOn check also keeps the null away from the early-return
        // path.
        if (isTurnedOn())
            turnOff(null);
    }
}
