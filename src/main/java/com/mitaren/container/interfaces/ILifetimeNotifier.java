/*
 * Registers and unregisters listeners, which receive onDestroy with the notifier passed back as
 * the sender.
 */
package com.mitaren.container.interfaces;

public interface ILifetimeNotifier {
    void registerListener(Listener listener);
    void unregisterListener(Listener listener);

    public static interface Listener {
        void onDestroy(ILifetimeNotifier sender);
    }
}
