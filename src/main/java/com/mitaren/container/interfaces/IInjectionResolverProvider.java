package com.mitaren.container.interfaces;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * Maps a field and its annotation to the resolver that supplies the field's value.
 */
public interface IInjectionResolverProvider {
    <T> IInjectionResolver<T> getInjectionResolver(Field field, Annotation annotation);
    <A extends Annotation> IConfigurator<A> forAnnotation(Class<A> annotationType);

    /**
     * Binds one resolver for each field type, or one annotated resolver for the whole
     * annotation type.
     */
    public static interface IConfigurator<A extends Annotation> {
        <T> IContainer.Binder<IInjectionResolver<T>> bindInjectionResolver(Class<T> fieldType);
        IContainer.Binder<IAnnotatedResolver<A>> bindAnnotatedResolver();
    }
}
