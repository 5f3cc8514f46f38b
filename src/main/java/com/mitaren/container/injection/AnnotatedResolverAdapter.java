/*
 * Lets an annotated resolver serve as a plain injection resolver for one field. It stores the
 * field and its annotation when it is created. resolve passes them, together with the caller's
 * resolver and target, to the annotated resolver. AnnotatedResolverBinder creates one instance per
 * field.
 */
package com.mitaren.container.injection;

import com.mitaren.container.interfaces.IAnnotatedResolver;
import com.mitaren.container.interfaces.IInjectionResolver;
import com.mitaren.container.interfaces.IResolver;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

class AnnotatedResolverAdapter implements IInjectionResolver {
    final AnnotatedResolverBinder binder;
    private final IAnnotatedResolver mAnnotatedResolver;
    private final Annotation mAnnotation;
    private final Field mField;

    public AnnotatedResolverAdapter(AnnotatedResolverBinder binder, Field field, IAnnotatedResolver annotatedResolver, Annotation annotation) {
        this.binder = binder;
        mField = field;
        mAnnotatedResolver = annotatedResolver;
        mAnnotation = annotation;
    }

    @Override
    public Object resolve(IResolver resolver, Object target) {
        return mAnnotatedResolver.resolve(resolver, mField, mAnnotation, target);
    }
}
