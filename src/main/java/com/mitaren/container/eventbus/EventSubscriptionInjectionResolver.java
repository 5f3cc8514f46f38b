/*
 * Supplies an ISubscription for @Inject injection, built by the subscription factory from the
 * object being injected. install binds it as the injection resolver for that type, and resolve
 * ignores the resolver it is given.
 */
package com.mitaren.container.eventbus;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IEventBus;
import com.mitaren.container.interfaces.IInjectionResolver;
import com.mitaren.container.interfaces.IResolver;

@Singleton
class EventSubscriptionInjectionResolver implements IInjectionResolver<IEventBus.ISubscription> {
    private final IEventBus.ISubscriptionFactory mSubscriptionFactory;

    public EventSubscriptionInjectionResolver(IEventBus.ISubscriptionFactory subscriptionFactory) {
        this.mSubscriptionFactory = subscriptionFactory;
    }

    public static void install(IContainer.Configurator configurator) {
        configurator
                .injectionForAnnotation(Inject.class)
                .bindInjectionResolver(IEventBus.ISubscription.class)
                .toClass(EventSubscriptionInjectionResolver.class);
    }


    @Override
    public IEventBus.ISubscription resolve(IResolver resolver, Object target) {
        // With AnnotationSubscriptionFactory the returned subscription is not yet bound, so its
        // owner must call subscribe to receive events.
        return mSubscriptionFactory.createSubscription(target);
    }
}
