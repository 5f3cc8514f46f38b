/*
 * Registers the dispatching services in a container: the proxy factory interface resolves to
 * DispatchingProxyFactory and the task queue interface to TaskQueue, each bound by class.
 */
package com.mitaren.container.dispatching;

import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IDispatchingProxyFactory;
import com.mitaren.container.interfaces.IModule;
import com.mitaren.container.interfaces.ITaskQueue;

public class DispatchingModule implements IModule {
    @Override
    public void apply(IContainer.Configurator configurator) {
        configurator.bind(IDispatchingProxyFactory.class).toClass(DispatchingProxyFactory.class);
        configurator.bind(ITaskQueue.class).toClass(TaskQueue.class);
    }
}
