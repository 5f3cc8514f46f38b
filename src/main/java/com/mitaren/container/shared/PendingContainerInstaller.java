/*
 * Defers installs until the container first resolves any of the given interfaces. The constructor
 * subscribes to resolves of each interface, and installModule and installResolver only queue
 * runnables that forward to the configurator. The first onBeforeResolve unsubscribes from all
 * interfaces and activates the queue.
 */
package com.mitaren.container.shared;

import com.mitaren.container.interfaces.IBaseResolver;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IModule;
import com.mitaren.container.interfaces.IResolveListener;

class PendingContainerInstaller implements IContainer.Installer, IResolveListener {
    private final IContainer.Configurator mContainerConfigurator;
    private final Class[] mInterfaces;
    private final RunQueue mRunQueue = new RunQueue();

    public PendingContainerInstaller(IContainer.Configurator configurator, Class...interfaces){
        mContainerConfigurator = configurator;
        mInterfaces = interfaces;

        for (Class clazz : interfaces){
            mContainerConfigurator.addResolveListener(clazz, this);
        }
    }

    @Override
    public void installModule(final Class<? extends IModule> moduleClass) {
        mRunQueue.add(
            new Runnable() {
                @Override
                public void run() {
                     mContainerConfigurator.installModule(moduleClass);
                }
            });
    }

    @Override
    public void installResolver(final Class<? extends IBaseResolver> resolverClass) {
        mRunQueue.add(
                new Runnable() {
                    @Override
                    public void run() {
                        mContainerConfigurator.installResolver(resolverClass);
                    }
                });
    }

    @Override
    public <T> void onBeforeResolve(Class<T> resolvingClass) {
        // Unsubscribing from every interface, not just the one being resolved, means a later
        // resolve of any of them no longer reaches this installer.
        for (Class clazz : mInterfaces){
            mContainerConfigurator.removeResolveListener(clazz, this);
        }
        mRunQueue.activate();
    }
}
