/*
 * Static factory for two injector kinds. One resolves annotated fields through a container
 * resolver and an injection-resolver provider. The other binds views from a root view group.
 */
package com.mitaren.container.injection;

import android.view.ViewGroup;

import com.mitaren.container.interfaces.IInjectionResolverProvider;
import com.mitaren.container.interfaces.IInjector;
import com.mitaren.container.interfaces.IResolver;

public class InjectorFactory {
    public static <T> IInjector<T> createAnnotatedInjector(Class<? extends T> targetClass,
                                                           IResolver resolver,
                                                           IInjectionResolverProvider resolverProvider) {
        return new ContainerInjector<>(targetClass, resolver, resolverProvider);
    }

    public static <T> IInjector<T> createViewInjector(Class<? extends T> targetClass,
                                                      ViewGroup rootView) {
        return new ViewInjector<>(targetClass, rootView);
    }
}
