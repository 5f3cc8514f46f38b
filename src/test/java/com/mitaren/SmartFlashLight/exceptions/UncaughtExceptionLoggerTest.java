/*
 * Checks the app's uncaught exception setup without throwing anything. It confirms the installed
 * default handler, the ignore_exceptions resource, and that the container resolves the logger as
 * the handler.
 */
package com.mitaren.SmartFlashLight.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.container.base.ContainerApp;
import com.mitaren.container.interfaces.IResolver;
import com.mitaren.container.shared.ContextContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * UncaughtExceptionLogger ends the process with System.exit, which nothing on Java 17 intercepts
 * without a SecurityManager; so this follows the app's own handler chain up to the logger, not
 * through it: with ignore_exceptions true, SmartLightApp.onUncaughtException (behind the default
 * handler ContainerApp installs) resolves the logger as the handler to hand the exception to.
 */
@RunWith(RobolectricTestRunner.class)
public class UncaughtExceptionLoggerTest {
    @Test
    public void withIgnoreExceptionsTheAppHandsUncaughtExceptionsToTheLogger() {
        Application app = RuntimeEnvironment.getApplication();
        // The handler's class is declared inside ContainerApp, so its enclosing class identifies
        // it.
        assertEquals(ContainerApp.class, Thread.getDefaultUncaughtExceptionHandler().getClass().getEnclosingClass());
        // The resource must be true in these resources for the app to route exceptions to the
        // logger.
        assertTrue(app.getResources().getBoolean(R.bool.ignore_exceptions));
        IResolver resolver = ContextContainer.getResolver(app);
        // canResolve is checked before resolve, so a missing binding fails as a plain assertion.
        assertTrue(resolver.canResolve(Thread.UncaughtExceptionHandler.class));
        assertTrue(resolver.resolve(Thread.UncaughtExceptionHandler.class) instanceof UncaughtExceptionLogger);
    }
}
