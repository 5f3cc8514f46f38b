/*
 * Base module that registers itself as the event bus installer when applied to a container. When
 * the bus later calls install, the call is passed straight to the subclass's subscribe with the
 * same configurator.
 */
package com.mitaren.container.base;

import com.mitaren.container.interfaces.IContainer.Configurator;
import com.mitaren.container.interfaces.IEventBus;
import com.mitaren.container.interfaces.IEventBus.IConfigurator;
import com.mitaren.container.interfaces.IEventBus.IInstaller;
import com.mitaren.container.interfaces.IModule;

public abstract class BaseEventSubscriberModule implements IEventBus.IInstaller, IModule {

    public abstract void subscribe(IConfigurator configurator);

    @Override
    public void apply(Configurator configurator) {
        // Binding to this exact instance is what lets the container hand this object back as the
        // IInstaller.
        configurator.bind(IInstaller.class).toInstance(this);
    }

    @Override
    public void install(IConfigurator configurator) {
        subscribe(configurator);
    }
}
