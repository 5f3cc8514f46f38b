/*
 * Per-annotation registry that maps field types to resolver factories. bindAnnotatedResolver adds
 * a catch-all binder under the null key, and bindInjectionResolver adds one under a specific
 * return type. createInjectionResolver prefers the exact-type binder, then the catch-all, then
 * returns null. Binders register themselves in their constructors, so calling a bind method alone
 * already changes the map.
 */
package com.mitaren.container.injection;

import com.mitaren.container.interfaces.IAnnotatedResolver;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IInjectionResolver;
import com.mitaren.container.interfaces.IInjectionResolverProvider;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

class InjectionResolverEntry<A extends Annotation> implements IInjectionResolverFactory, IInjectionResolverProvider.IConfigurator<A> {
    final InjectionResolverProvider provider;
    final Map<Class, IInjectionResolverFactory> mProviderMap;

    InjectionResolverEntry(InjectionResolverProvider provider) {
        this.provider = provider;
        // HashMap accepts a null key, which the catch-all binder relies on.
        mProviderMap = new HashMap<>();
    }

    @Override
    public IContainer.Binder<IAnnotatedResolver<A>> bindAnnotatedResolver() {
        return new AnnotatedResolverBinder(this, IAnnotatedResolver.class);
    }

    @Override
    public <T> IContainer.Binder<IInjectionResolver<T>> bindInjectionResolver(Class<T> returnClass) {
        return new InjectionResolverBinder<>(this, IInjectionResolver.class, returnClass);
    }

    @Override
    public IInjectionResolver createInjectionResolver(Field field, Class<? extends Annotation> annotationType, Annotation annotation) {
        IInjectionResolverFactory factory;
        // Matching is by exact class, so an ArrayList field does not use a binder keyed by List
        // and falls through to the catch-all.
        Class<?> fieldType = field.getType();

        // A factory bound to the exact field type wins over the catch-all one bound to null
        if (mProviderMap.containsKey(fieldType)) {
            factory = mProviderMap.get(fieldType);
        } else if (mProviderMap.containsKey(null)) {
            factory = mProviderMap.get(null);
        } else {
            factory = null;
        }

        // Null tells ContainerInjector that this annotation gives no resolver for the field.
        return factory != null ? factory.createInjectionResolver(field, annotationType, annotation) : null;
    }
}
