/*
 * Injects annotated fields through the container. It scans every field of the target class and
 * asks the injection-resolver provider for a resolver matching one of the field's annotations. A
 * field with a match gets a FieldInjector that calls that resolver with the container resolver at
 * injection time. A field with no match is dropped, because InjectorBase skips null injectors.
 */
package com.mitaren.container.injection;

import com.mitaren.container.interfaces.IInjectionResolver;
import com.mitaren.container.interfaces.IInjectionResolverProvider;
import com.mitaren.container.interfaces.IMemberInjector;
import com.mitaren.container.interfaces.IResolver;
import com.mitaren.container.shared.Reflector;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class ContainerInjector<T> extends InjectorBase<T> {

    private final IResolver mResolver;
    private final IInjectionResolverProvider mInjectionResolverProvider;

    public ContainerInjector(Class<? extends T> targetClass,
                             IResolver resolver,
                             IInjectionResolverProvider injectionResolverProvider) {
        super(targetClass);
        mResolver = resolver;
        mInjectionResolverProvider = injectionResolverProvider;
    }

    @Override
    protected IMemberInjector createInjector(Field field) {
        FieldInjector fieldInjector = null;
        // Annotations are tried in the order getAnnotations returns them, and only the first that
        // yields a resolver is used, so a field with two recognised annotations is injected once.
        for (Annotation annotation : field.getAnnotations()) {
            IInjectionResolver resolver = mInjectionResolverProvider.getInjectionResolver(field, annotation);
            if (resolver != null) {
                fieldInjector = new FieldInjector(field, mResolver, resolver);
                break;
            }
        }
        return fieldInjector;
    }

    @Override
    protected Field[] getFields(Class clazz) {
        return Reflector.getAllFields(clazz);
    }
}
