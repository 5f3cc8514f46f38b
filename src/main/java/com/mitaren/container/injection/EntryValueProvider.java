/*
 * Cache value provider that gives each new annotation class a fresh, empty InjectionResolverEntry.
 * Every entry is tied to the same InjectionResolverProvider.
 */
package com.mitaren.container.injection;

import com.mitaren.container.shared.Cache;

import java.lang.annotation.Annotation;

class EntryValueProvider implements Cache.IValueProvider<Class<? extends Annotation>, InjectionResolverEntry> {
    final InjectionResolverProvider provider;

    EntryValueProvider(InjectionResolverProvider provider) {
        this.provider = provider;
    }

    @Override
    public InjectionResolverEntry get(Class<? extends Annotation> annotationClass) {
        return new InjectionResolverEntry(provider);
    }
}
