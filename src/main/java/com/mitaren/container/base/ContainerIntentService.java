/*
 * Abstract IntentService base that injects its fields from its own container in onCreate and tells
 * lifetime listeners when it is destroyed. Registration calls are passed to a private
 * LifetimeNotifier, whose onDestroy runs before the framework's.
 */
package com.mitaren.container.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.app.IntentService;

import com.mitaren.container.interfaces.ILifetimeNotifier;
import com.mitaren.container.interfaces.ILifetimeNotifier.Listener;
import com.mitaren.container.shared.ContextContainer;
import com.mitaren.container.shared.LifetimeNotifier;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public abstract class ContainerIntentService extends IntentService implements ILifetimeNotifier {
    private final LifetimeNotifier mNotifier = new LifetimeNotifier();

    public ContainerIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so fields are filled before any intent reaches
        // onHandleIntent.
        ContextContainer.injectTo(this, this);
    }

    @Override
    public void onDestroy() {
        // Listeners are notified before IntentService.onDestroy.
        mNotifier.onDestroy(this);
        super.onDestroy();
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
