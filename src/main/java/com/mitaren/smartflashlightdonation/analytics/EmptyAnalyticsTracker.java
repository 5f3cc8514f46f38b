/*
 * No-op analytics tracker. isAvailable reports false, every log method returns without doing
 * anything, and eventSubmission hands back one shared submission object that ignores dimensions
 * and submits nothing. Callers can therefore use the same tracker calls whether or not real
 * analytics are installed.
 */
package com.mitaren.smartflashlightdonation.analytics;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;

import com.mitaren.SmartFlashLight.analytics.IAnalyticsTracker;
import com.mitaren.SmartFlashLight.analytics.TrackedDimension;
import com.mitaren.SmartFlashLight.analytics.TrackedError;
import com.mitaren.SmartFlashLight.analytics.TrackedEvent;
import com.mitaren.container.annotations.Singleton;

@Singleton
public class EmptyAnalyticsTracker implements IAnalyticsTracker {
    /**
     * Stateless and shared by all calls; addDimension returns itself, so chains like
     * eventSubmission(e).addDimension(d, v).submit() run without error and have no effect.
     */
    private final static IAnalyticsTracker.ISubmission sEmptySubmission = new IAnalyticsTracker.ISubmission() {
        @Override
        public final IAnalyticsTracker.ISubmission addDimension(TrackedDimension dim, Object value) {
            return this;
        }

        @Override
        public final void submit() {
        }
    };

    @Override
    public boolean isAvailable(){
        // Always false, regardless of any earlier calls.
        return false;
    }

    @Override
    public IAnalyticsTracker.ISubmission eventSubmission(TrackedEvent event) {
        // The same shared instance for every event, never null.
        return sEmptySubmission;
    }

    @Override
    public void logPreferenceChange(String key, Object value) {

    }

    @Override
    public void logEvent(TrackedEvent event) {

    }

    @Override
    public void logError(TrackedError errorType, String errorDescription) {

    }

    @Override
    public void logError(TrackedError errorType, Throwable e) {

    }

    @Override
    public void logError(Throwable e) {

    }

    @Override
    public void logStartService(Service service) {

    }

    @Override
    public void logStopService(Service service) {

    }

    @Override
    public void logStartActivity(Activity activity) {

    }

    @Override
    public void logStopActivity(Activity activity) {

    }

    @Override
    public void logStartApp(Application application) {

    }

    @Override
    public void logStopApp(Application application) {

    }

    @Override
    public void logSessionEvent(Context context, TrackedEvent event) {

    }

}
