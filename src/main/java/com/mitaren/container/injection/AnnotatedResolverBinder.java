/*
 * Binder for an annotated resolver, registered in its entry under the null key, so it serves
 * fields of any type that have no type-specific binder.
 */
package com.mitaren.container.injection;

import com.mitaren.container.interfaces.IAnnotatedResolver;
import com.mitaren.container.interfaces.IInjectionResolver;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

class AnnotatedResolverBinder extends EntryBinderBase {
    final InjectionResolverEntry entry;

    public AnnotatedResolverBinder(InjectionResolverEntry entry, Class valueClass) {
        super(entry, valueClass, null);

        this.entry = entry;
    }

    @Override
    public IInjectionResolver createInjectionResolver(Field field, Class annotationType, Annotation annotation) {
        // Each call gets the bound resolver through get() and wraps it with this field and
        // annotation.
        return new AnnotatedResolverAdapter(this, field, (IAnnotatedResolver) get(), annotation);
    }
}
