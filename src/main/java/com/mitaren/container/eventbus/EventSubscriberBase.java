/*
 * Base for subscribers that bind themselves into the bus under their event class on subscribe and
 * remove that binding on unsubscribe. mUnbinder doubles as the subscribed flag, so a repeated
 * subscribe or unsubscribe does nothing.
 */
package com.mitaren.container.eventbus;

import com.mitaren.container.interfaces.IContainer.Unbinder;
import com.mitaren.container.interfaces.IEventBus;
import com.mitaren.container.interfaces.IEventBus.ISubscription;

public abstract class EventSubscriberBase<E> implements IEventBus.ISubscriber<E>, ISubscription {
    private final IEventBus mBus;
    private final Class<E> mEventClass;
    private Unbinder mUnbinder;

    protected EventSubscriberBase(IEventBus bus, Class<E> eventClass) {
        this.mEventClass = eventClass;
        this.mBus = bus;
    }

    @Override
    public void subscribe() {
        if (mUnbinder == null) {
            mUnbinder = mBus.configure()
                    .bindSubscriber(mEventClass)
                    .toInstance(this);
        }
    }

    @Override
    public void unsubscribe() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
