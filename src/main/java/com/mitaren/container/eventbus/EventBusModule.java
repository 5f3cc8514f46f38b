/*
 * Binds IEventBus to EventBus, then installs the annotation-based subscription factory and the
 * resolver that supplies ISubscription values for @Inject injection.
 */
package com.mitaren.container.eventbus;

import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IEventBus;
import com.mitaren.container.interfaces.IModule;

public class EventBusModule implements IModule {
    @Override
    public void apply(IContainer.Configurator configurator) {
        configurator.bind(IEventBus.class).toClass(EventBus.class);

        AnnotationSubscriptionFactory.install(configurator);
        EventSubscriptionInjectionResolver.install(configurator);
    }
}
