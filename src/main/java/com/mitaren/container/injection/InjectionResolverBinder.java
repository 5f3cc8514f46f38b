/*
 * Binder keyed by a specific field type, whose bound value is itself the injection resolver. That
 * value is returned as-is for every field, whatever the annotation instance.
 */
package com.mitaren.container.injection;

import com.mitaren.container.interfaces.IInjectionResolver;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

class InjectionResolverBinder<T> extends EntryBinderBase {
    final InjectionResolverEntry entry;

    InjectionResolverBinder(InjectionResolverEntry entry, Class valueClass, Class key) {
        super(entry, valueClass, key);
        this.entry = entry;
    }

    @Override
    public IInjectionResolver createInjectionResolver(Field field, Class annotationType, Annotation annotation) {
        return (IInjectionResolver) get();
    }
}
