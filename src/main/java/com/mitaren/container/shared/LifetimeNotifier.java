/*
 * Fans a destroy notification out to listeners. It is itself a listener, and onDestroy forwards
 * the notifier it received to every listener registered at that moment.
 */
package com.mitaren.container.shared;

import com.mitaren.container.interfaces.ILifetimeNotifier;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifetimeNotifier implements ILifetimeNotifier, ILifetimeNotifier.Listener {
    private final List<ILifetimeNotifier.Listener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * The copy is taken under the list lock, so listeners that register or unregister during a
     * notification affect only later notifications.
     */
    private ILifetimeNotifier.Listener[] getListeners(){
        synchronized (mListeners) {
            return mListeners.toArray(new ILifetimeNotifier.Listener[mListeners.size()]);
        }
    }

    @Override
    public void onDestroy(ILifetimeNotifier lifetimeNotifier) {
        for (ILifetimeNotifier.Listener listener : getListeners()){
            listener.onDestroy(lifetimeNotifier);
        }
    }

    @Override
    public void registerListener(ILifetimeNotifier.Listener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(ILifetimeNotifier.Listener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }
}
