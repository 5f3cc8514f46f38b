/*
 * Application base class that wires the dependency container and logs app start and stop.
 * configureContainer binds a default behavior and the light service controller, lets a subclass
 * add analytics, installs the app, theme and widget theme modules, and ties the light source
 * module to requests for the light interfaces. Uncaught exceptions go to a handler bound in the
 * container when one exists, and otherwise to the base class. The injected tracker is used in
 * onCreate after the base class has run, and in onTerminate before it tears down.
 */
package com.mitaren.SmartFlashLight.app;

import android.util.Log;

import com.mitaren.SmartFlashLight.activities.EmptySmartLightBehavior;
import com.mitaren.SmartFlashLight.activities.ISmartLightBehavior;
import com.mitaren.SmartFlashLight.activities.SmartLightActivity;
import com.mitaren.SmartFlashLight.analytics.IAnalyticsTracker;
import com.mitaren.SmartFlashLight.helpers.IntentHelper;
import com.mitaren.SmartFlashLight.lightsources.AppLightSourceModule;
import com.mitaren.SmartFlashLight.lightsources.ILightController;
import com.mitaren.SmartFlashLight.lightsources.ILightSource;
import com.mitaren.SmartFlashLight.lightsources.ILightSourceController;
import com.mitaren.SmartFlashLight.lightsources.ILightSourceDelegator;
import com.mitaren.SmartFlashLight.services.ILightServiceController;
import com.mitaren.SmartFlashLight.services.LightServiceController;
import com.mitaren.SmartFlashLight.themes.ThemeModule;
import com.mitaren.SmartFlashLight.widgets.WidgetThemeModule;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.base.ContainerApp;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IResolver;
import com.mitaren.container.shared.ContextContainer;

public abstract class SmartLightApp extends ContainerApp {
    @Inject private IAnalyticsTracker mAnalyticsTracker;

    @Override
    public void configureContainer(IContainer.Configurator configurator) {
        super.configureContainer(configurator);

        configurator.bind(ISmartLightBehavior.class).toClass(EmptySmartLightBehavior.class);
        configurator.bind(ILightServiceController.class).toClass(LightServiceController.class);

        installAnalytics(configurator);

        configurator.installModule(SmartLightModule.class);
        configurator.installModule(ThemeModule.class);
        configurator.installModule(WidgetThemeModule.class);

        // Installing AppLightSourceModule is tied to requests for any of these four light
        // interfaces, not done up front.
        configurator.whenRequested(ILightSourceController.class, ILightSource.class, ILightController.class,
                ILightSourceDelegator.class)
                .installModule(AppLightSourceModule.class);

        // Binds AppSharingInfoProvider under each interface it implements, here
        // IAppSharingInfoProvider.
        configurator.bindAllInterfaces(AppSharingInfoProvider.class);
    }

    /**
     * This class binds no IAnalyticsTracker itself, yet injects one and calls it in onCreate and
     * onTerminate. This subclass hook is where the shown code leaves room for that binding.
     */
    public abstract void installAnalytics(IContainer.Configurator configurator);

    @Override
    public void onCreate() {
        super.onCreate();
        mAnalyticsTracker.logStartApp(this);
    }

    @Override
    public void onTerminate() {
        // Logs the stop before the base class runs its own termination.
        mAnalyticsTracker.logStopApp(this);
        super.onTerminate();
    }

    @Override
    public void onUncaughtException(Thread thread, Throwable exception) {
        try {
            // Logs the failure and prints the trace first, so it is recorded even if the handling
            // below fails.
            Log.e(SmartLightApp.class.getSimpleName(), "UNCAUGHT EXCEPTION:");
            exception.printStackTrace();
            IResolver resolver = ContextContainer.getResolver(this);
            // A handler bound in the container takes over. Without one, the base class handles the
            // exception.
            if (resolver.canResolve(Thread.UncaughtExceptionHandler.class)) {
                Thread.UncaughtExceptionHandler mainThreadExceptionHandler = resolver.resolve(Thread.UncaughtExceptionHandler.class);
                mainThreadExceptionHandler.uncaughtException(thread, exception);
            } else {
                super.onUncaughtException(thread, exception);
            }
        } catch (Throwable ex) {
            // If anything throws while handling, including the resolved handler, the process ends
            // at once with status 0.
            System.exit(0);
        }
    }

    public void startMainActivity() {
        // Starts SmartLightActivity with an intent that IntentHelper builds.
        startActivity(IntentHelper.createActivityIntent(this, SmartLightActivity.class));
    }
}
