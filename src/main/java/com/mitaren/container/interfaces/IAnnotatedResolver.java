/*
 * Produces a value for an annotated field of a target object, using a supplied resolver.
 */
package com.mitaren.container.interfaces;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public interface IAnnotatedResolver<A extends Annotation> {
    <T> T resolve(IResolver resolver, Field field, A annotation, Object target);
}
