package com.mitaren.container.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitaren.container.shared.ContextContainer;

/**
 * Base broadcast receiver. Container injects to this receiver on {@link #onReceive(Context, Intent)}.
 * Implement {@link #onHandleReceive(Context, Intent)} to handle intent after inject is done.
 */
public abstract class ContainerBroadcastReceiver extends BroadcastReceiver {

    public abstract void onHandleReceive(Context context, Intent intent);

    /**
     * Final, so injection always happens before onHandleReceive and subclasses cannot skip it.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        ContextContainer.injectTo(context, this);

        onHandleReceive(context, intent);
    }
}
