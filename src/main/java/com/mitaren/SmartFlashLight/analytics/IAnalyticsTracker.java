/*
 * Defines the analytics calls the app uses: logging app, activity and service start and stop,
 * events, errors and preference changes, all keyed by the TrackedEvent, TrackedError and
 * TrackedDimension types. isAvailable reports whether tracking can be used.
 */
package com.mitaren.SmartFlashLight.analytics;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;

public interface IAnalyticsTracker {
    /**
     * An event being built: addDimension returns a submission so dimension calls can chain, and
     * submit sends the event.
     */
    interface ISubmission {
        ISubmission addDimension(TrackedDimension dimension, Object value);
        void submit();
    }

    boolean isAvailable();
    void logStartApp(Application application);
    void logStopApp(Application application);
    void logStartActivity(Activity activity);
    void logStartService(Service service);
    void logStopActivity(Activity activity);
    void logStopService(Service service);
    void logSessionEvent(Context context, TrackedEvent event);
    void logEvent(TrackedEvent event);
    void logError(Throwable exception);
    void logError(TrackedError error, String errorMessage);
    void logError(TrackedError error, Throwable exception);
    void logPreferenceChange(String key, Object value);

    ISubmission eventSubmission(TrackedEvent event);
}
