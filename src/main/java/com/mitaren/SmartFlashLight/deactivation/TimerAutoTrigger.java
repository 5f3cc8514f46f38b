/*
 * Publishes a timeout trigger a configured number of seconds after the light turns on: onStart
 * posts a delayed callback on a Handler and onStop removes it, so turning the light off first
 * cancels the timeout.
 */
package com.mitaren.SmartFlashLight.deactivation;

import android.os.Handler;

import com.mitaren.SmartFlashLight.analytics.IAnalyticsTracker;
import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.preferences.IFlashlightPreferences;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Singleton;

@Singleton
class TimerAutoTrigger extends AutoTriggerBase {
    @Inject IAnalyticsTracker mAnalyticsTracker;

    private final Handler mHandler = new Handler();
    private final Runnable mCallback = new Runnable() {
        @Override
        public void run() {
            // Exceptions from the check or the publish are logged to analytics instead of leaving
            // the Handler callback.
            try {
                if (isEnabled()) {
                    onTriggered(R.string.pref_title_off_by_timeout);
                }
            } catch(Exception e) {
                mAnalyticsTracker.logError(e);
            }
        }
    };

    @Override
    protected boolean isEnabled(IFlashlightPreferences preferences) {
        return preferences.getOffByTimeoutEnabled();
    }

    @Override
    protected void onStart() {
        final int duration = getPreferences().getOffByTimeoutDuration();
        // A duration of 0 posts nothing; otherwise seconds become milliseconds, so 60 becomes
        // 60000.
        if (duration != 0) {
            mHandler.postDelayed(mCallback, duration * 1000);
        }
    }

    @Override
    protected void onStop() {
        mHandler.removeCallbacks(mCallback);
    }

}
