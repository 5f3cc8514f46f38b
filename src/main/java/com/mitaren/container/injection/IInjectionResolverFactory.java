/*
 * Creates the injection resolver for one annotated field; an entry returns null when no binder
 * fits the field's type.
 */
package com.mitaren.container.injection;

import com.mitaren.container.interfaces.IInjectionResolver;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

interface IInjectionResolverFactory {
    IInjectionResolver createInjectionResolver(Field field, Class<? extends Annotation> annotationType, Annotation annotation);
}
