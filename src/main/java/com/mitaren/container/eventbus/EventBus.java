/*
 * Publishes events to subscribers held in a child container, where each subscriber is bound as
 * ISubscriber keyed by its event class. The constructor creates that child container and lets
 * every installer register subscribers through a Configurator. publishEvent resolves all
 * subscribers keyed by the event's runtime class and calls each one in turn on the caller's
 * thread.
 */
package com.mitaren.container.eventbus;

import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IEventBus;

@Singleton
class EventBus implements IEventBus {
    static class Configurator implements IConfigurator {
        final EventBus bus;

        Configurator(EventBus bus) {
            this.bus = bus;
        }

        @Override
        public <E> IContainer.Binder<ISubscriber<E>> bindSubscriber(Class<E> eventClass) {
            // The raw Binder cast bridges ISubscriber.class, which has no type argument, to the
            // typed ISubscriber<E> binder.
            return (IContainer.Binder) bus.mSubscribersContainer
                    .configure()
                    .bind(ISubscriber.class)
                    .withKey(eventClass);
        }
    }

    final IContainer mSubscribersContainer;

    public EventBus(final IContainer container, IInstaller[] installers) {
        mSubscribersContainer = container.createChildContainer();
        IConfigurator configurator = configure();
        for (IInstaller installer : installers) {
            installer.install(configurator);
        }
    }

    @Override
    public IConfigurator configure() {
        return new Configurator(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E> void publishEvent(E eventObject) {
        // The key is the exact runtime class: publishing an ArrayList looks up ArrayList.class,
        // not List.class. A null event throws NullPointerException here.
        Class<E> eventClass = (Class<E>)eventObject.getClass();
        ISubscriber<E>[] subscribers = mSubscribersContainer
                .getKeyedResolver(eventClass)
                .resolveAll(ISubscriber.class);

        for (ISubscriber<E> subscriber : subscribers) {
            subscriber.onEvent(eventObject);
        }
    }
}
