/*
 * Groups several subscriptions so they subscribe and unsubscribe together, in the order they were
 * added.
 */
package com.mitaren.container.eventbus;

import com.mitaren.container.interfaces.IEventBus;
import com.mitaren.container.interfaces.IEventBus.ISubscription;

import java.util.ArrayList;
import java.util.List;

class CompositeSubscription implements IEventBus.ISubscription {
    private final List<ISubscription> mSubscriptions = new ArrayList<ISubscription>();

    public void addSubscription(ISubscription subscription) {
        mSubscriptions.add(subscription);
    }

    @Override
    public void subscribe() {
        for (ISubscription subscription : mSubscriptions) {
            subscription.subscribe();
        }
    }

    @Override
    public void unsubscribe() {
        // EventSubscriberBase members ignore a repeated call, so unsubscribing the group twice is
        // harmless for them.
        for (ISubscription subscription : mSubscriptions) {
            subscription.unsubscribe();
        }
    }
}
