/*
 * Abstract application base that configures the app-wide container and injects its own fields in
 * onCreate. The default configuration installs AppModule, and subclasses can override
 * configureContainer to change it. The constructor makes the default uncaught exception handler
 * pass through onUncaughtException, which hands the error to the previous handler. onTerminate
 * notifies lifetime listeners before the framework call.
 */
package com.mitaren.container.base;

import android.app.Application;

import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.ILifetimeNotifier;
import com.mitaren.container.interfaces.ILifetimeNotifier.Listener;
import com.mitaren.container.interfaces.IModule;
import com.mitaren.container.shared.AppModule;
import com.mitaren.container.shared.ContextContainer;
import com.mitaren.container.shared.LifetimeNotifier;

public abstract class ContainerApp extends Application implements ILifetimeNotifier, IModule {
    private final LifetimeNotifier mNotifier = new LifetimeNotifier();
    /**
     * Field initializers run before the constructor body, so this captures whichever handler was
     * installed before this app replaced it.
     */
    private final Thread.UncaughtExceptionHandler mPrevExceptionHandler =
            Thread.getDefaultUncaughtExceptionHandler();

    public ContainerApp() {
        // Every thread without its own handler now reaches onUncaughtException, which subclasses
        // can override to act before the error is passed on.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                onUncaughtException(thread, throwable);
            }
        });
    }

    @Override
    public void apply(IContainer.Configurator configurator) {
        configureContainer(configurator);
    }

    public void configureContainer(IContainer.Configurator configurator) {
        // Default module set; an override that does not call super leaves AppModule out of the
        // container.
        configurator.installModule(AppModule.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ContextContainer.injectTo(this, this);
    }

    @Override
    public void onTerminate() {
        // Listeners hear of destruction before Application.onTerminate runs.
        mNotifier.onDestroy(this);
        super.onTerminate();
    }

    public void onUncaughtException(Thread thread, Throwable throwable) {
        mPrevExceptionHandler.uncaughtException(thread, throwable);
    }

    @Override
    public void registerListener(Listener listener) {
        mNotifier.registerListener(listener);
    }

    @Override
    public void unregisterListener(Listener listener) {
        mNotifier.unregisterListener(listener);
    }
}
