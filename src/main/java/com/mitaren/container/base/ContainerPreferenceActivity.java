/*
 * PreferenceActivity base that injects its own fields and then calls the onInjected hook before
 * super.onCreate. After the framework call it runs injectToActivity through the injected
 * IActivityInjector. onDestroy notifies lifetime listeners first.
 */
package com.mitaren.container.base;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.interfaces.IActivityInjector;
import com.mitaren.container.interfaces.ILifetimeNotifier;
import com.mitaren.container.interfaces.ILifetimeNotifier.Listener;
import com.mitaren.container.shared.ContextContainer;
import com.mitaren.container.shared.LifetimeNotifier;

public class ContainerPreferenceActivity extends PreferenceActivity implements ILifetimeNotifier {
    @Inject private IActivityInjector mActivityInjector;
    private final LifetimeNotifier mNotifier = new LifetimeNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, unlike ContainerActivity, so subclass code
        // running inside the framework's onCreate already sees filled fields.
        ContextContainer.injectTo(this, this);
        onInjected();

        super.onCreate(savedInstanceState);

        // Placed after super.onCreate so the activity's framework setup is complete before it is
        // injected.
        mActivityInjector.injectToActivity(this);
    }

    public void onInjected() {
    }

    @Override
    public void onDestroy() {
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
