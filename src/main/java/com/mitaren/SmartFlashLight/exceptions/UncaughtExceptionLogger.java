/*
 * Singleton uncaught-exception handler. It prints the stack trace, reports the throwable to
 * analytics as UNCAUGHT_EXCEPTION, then ends the process with System.exit(0), so no later handler
 * runs.
 */
package com.mitaren.SmartFlashLight.exceptions;

import com.mitaren.SmartFlashLight.analytics.IAnalyticsTracker;
import com.mitaren.SmartFlashLight.analytics.TrackedError;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Singleton;

@Singleton
class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
    @Inject private IAnalyticsTracker mAnalyticsTracker;

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        mAnalyticsTracker.logError(TrackedError.UNCAUGHT_EXCEPTION, ex);
        System.exit(0);
    }
}
