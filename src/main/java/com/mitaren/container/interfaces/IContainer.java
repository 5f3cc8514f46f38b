/*
 * Container contract that combines injection, lifetime notification and resolving, and adds parent
 * and child containers and a fluent configuration API. In a configuration chain, bind picks the
 * types, a Binder chooses the source, and every BindingConfigurator it returns can be unbound.
 */
package com.mitaren.container.interfaces;

import java.lang.annotation.Annotation;

public interface IContainer extends IInjector, ILifetimeNotifier, IResolver {
    Configurator configure();

    IContainer getParent();

    IContainer createChildContainer();

    public static interface Unbinder {
        void unbind();
    }

    public static interface Binder<T> {
        IContainer.BindingConfigurator<T> toClass (Class<? extends T> type);
        IContainer.BindingConfigurator<T> toInstance (T instance);
        IContainer.BindingConfigurator<T> toWeakInstance (T instance);
        IContainer.BindingConfigurator<T> toProvider (IProvider<T> provider);
    }

    /**
     * withKey returns a plain Binder, so a key can be given at most once before the source is
     * chosen.
     */
    public static interface BinderWithKey<T> extends Binder<T> {
        <K> Binder<T> withKey(K key);
    }

    public static interface BindingConfigurator<T> extends Unbinder {
        BindingConfigurator<T> lifeTransient();
    }

    public static interface Installer {
        void installModule(Class<? extends IModule> moduleType);
        void installResolver(Class<? extends IBaseResolver> resolverType);
    }

    public static interface Configurator extends Installer {
        <T> BinderWithKey<T> bind(Class<T> typeToBind, Class... asInterfaces);
        <T> BindingConfigurator<T> bindAllInterfaces(Class<T> type);
        <T> void addResolveListener(Class<T> type, IResolveListener listener);
        <T> void removeResolveListener(Class<T> type, IResolveListener listener);
        /**
         * Returns only an Installer, so the calls that follow can install modules or resolvers but
         * cannot bind types.
         */
        Installer whenRequested(Class... classes);
        void addSubResolver(IBaseResolver resolver);
        <A extends Annotation> IInjectionResolverProvider.IConfigurator<A> injectionForAnnotation(Class<A> annotationType);
    }
}
