/*
 * Base activity that configures its container from itself and injects its own fields in onCreate.
 * It then sets the content view and injects the activity through the injected IActivityInjector,
 * and opens an event bus subscription. In onDestroy it closes the subscription and notifies
 * lifetime listeners. apply exposes the activity, its support FragmentManager and an
 * AndroidServiceResolver to the container.
 */
package com.mitaren.container.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.interfaces.IActivityInjector;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IEventBus;
import com.mitaren.container.interfaces.ILifetimeNotifier;
import com.mitaren.container.interfaces.ILifetimeNotifier.Listener;
import com.mitaren.container.interfaces.IModule;
import com.mitaren.container.resolvers.AndroidServiceResolver;
import com.mitaren.container.shared.ContextContainer;
import com.mitaren.container.shared.LifetimeNotifier;

/**
 * Base container activity. In onCreate the activity is injected using the context's
 * {@link IContainer}.
 */
public class ContainerActivity extends FragmentActivity implements ILifetimeNotifier, IModule {
    @Inject private IActivityInjector mActivityInjector;
    @Inject private IEventBus.ISubscription mSubscription;
    private final LifetimeNotifier mNotifier = new LifetimeNotifier();

    @Override
    public void apply(IContainer.Configurator configurator) {
        // Exposes this activity as both FragmentActivity and Activity, and binds FragmentManager to
        // getSupportFragmentManager().
        configurator.bind(FragmentActivity.class).toInstance(this);
        // getSupportFragmentManager is called when apply runs, so the bound manager is the one
        // current at configuration time.
        configurator.bind(FragmentManager.class).toInstance(getSupportFragmentManager());
        configurator.bind(Activity.class).toInstance(this);
        configurator.addSubResolver(new AndroidServiceResolver(this));
    }

    public void onContentViewCreated() {
        mActivityInjector.injectToActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate and precede the next three calls, because they all use the
        // fields injected here; without it mActivityInjector and mSubscription are null.
        ContextContainer.injectTo(this, this);
        // The content view is set before injectToActivity runs in onContentViewCreated, so that
        // step works on an activity that already has its layout.
        onPrepareContentView();
        onContentViewCreated();
        // Subscribing last means event handlers only run once the view and fields are ready.
        mSubscription.subscribe();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroy() {
        // Unsubscribes before listeners are told of destruction, so no events reach the activity
        // while it is being torn down.
        mSubscription.unsubscribe();
        // Listeners are notified before super.onDestroy, while the activity is still in a usable
        // state.
        mNotifier.onDestroy(this);
        super.onDestroy();
    }

    public void onPrepareContentView() {
        mActivityInjector.setContentView(this);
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
