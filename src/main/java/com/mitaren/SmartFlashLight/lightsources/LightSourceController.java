/*
 * Tracks an index into the injected array of light sources and supplies the selected source to the
 * inherited on/off logic, saving the index through the preferences whenever it changes. After
 * injection the index is restored from the preferences if remembering is enabled, otherwise it
 * starts at 0. Switching first turns the current source off, then advances the index, then turns
 * the new source on only if the old one was on before the switch.
 */
package com.mitaren.SmartFlashLight.lightsources;

import com.mitaren.SmartFlashLight.preferences.IFlashlightPreferences;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.IInjectionCallback;

@Singleton
class LightSourceController extends LightController implements ILightSourceController, IInjectionCallback {
    @Inject
    ILightSource[] mLightSources;
    @Inject
    IFlashlightPreferences mPreferences;

    int mCurrentSource = 0;

    @Override
    public ILightSource getCurrentLightSource() {
        return getLightSource();
    }

    @Override
    protected ILightSource getLightSource() {
        // The stored index can exceed the array, for example a saved 3 with only two sources; it
        // is then reset to 0 and saved again before indexing.
        if (mCurrentSource >= mLightSources.length) {
            mCurrentSource = 0;
            mPreferences.setLastSource(mCurrentSource);
        }

        return mLightSources[mCurrentSource];
    }

    @Override
    public int getLightSourcesCount() {
        return mLightSources.length;
    }

    @Override
    public void nextLightSource(final ILightSource.Callback callback) {
        // Read before turnOff so the earlier state is still known once the off step completes.
        final boolean turnedOn = isTurnedOn();

        turnOff(new ILightSource.Callback() {
            @Override
            public void onComplete(boolean stillOn) {
                // Wraps around: with two sources, index 1 becomes 0. It advances whatever turnOff
                // reports.
                mCurrentSource = (mCurrentSource + 1) % mLightSources.length;
                mPreferences.setLastSource(mCurrentSource);

                if (turnedOn) {
                    turnOn(new ILightSource.Callback() {
                        @Override
                        public void onComplete(boolean turnedOn) {
                            callback.onComplete(turnedOn);
                        }

                        @Override
                        public void onError(Throwable error) {
                            callback.onError(error);
                        }
                    });
                } else {
                    // Reports false because the light was off before the switch and stays off on
                    // the new source.
                    callback.onComplete(false);
                }
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    @Override
    public void onInjectionCompleted() {
        // An out-of-range saved index is not checked here; getLightSource corrects it on first
        // use.
        mCurrentSource = mPreferences.getRememberLastSource() ? mPreferences.getLastSource() :   0;
    }
}
