/*
 * Publishes events and configures subscribers; a subscription is created for a target and can then
 * be subscribed or unsubscribed.
 */
package com.mitaren.container.interfaces;

public interface IEventBus {
    IEventBus.IConfigurator configure();
    <E> void publishEvent(E event);

    public static interface ISubscription {
        void subscribe();
        void unsubscribe();
    }

    public static interface ISubscriber<E> {
        void onEvent(E event);
    }

    public static interface ISubscriptionFactory {
        ISubscription createSubscription(final Object target);
    }

    /**
     * Returns a container Binder, so a subscriber can be bound to a class, an instance, a weak
     * instance or a provider.
     */
    public static interface IConfigurator {
        <E> IContainer.Binder<ISubscriber<E>> bindSubscriber(Class<E> eventType);
    }

    public static interface IInstaller {
        void install(IConfigurator configurator);
    }
}
