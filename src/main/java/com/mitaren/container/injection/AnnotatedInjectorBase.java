/*
 * Base for injectors that handle only fields carrying one annotation type. getFields limits the
 * scan to those fields, and each field's annotation instance is read and passed with the field to
 * the subclass's two-argument createInjector.
 */
package com.mitaren.container.injection;

import com.mitaren.container.interfaces.IMemberInjector;
import com.mitaren.container.shared.Reflector;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public abstract class AnnotatedInjectorBase<T, A extends Annotation> extends InjectorBase<T> {
    private final Class<? extends A> mAnnotationClass;

    protected AnnotatedInjectorBase(Class<? extends T> targetClass, Class<? extends A> annotationClass) {
        super(targetClass);

        mAnnotationClass = annotationClass;
    }

    @Override
    protected IMemberInjector createInjector(Field field) {
        // The annotation instance is passed on so subclasses can read its values.
        A annotation = field.getAnnotation(mAnnotationClass);
        return createInjector(field, annotation);
    }

    protected abstract IMemberInjector createInjector(Field field, A annotation);

    @Override
    protected Field[] getFields(Class clazz) {
        return Reflector.getAnnotatedFields(clazz, mAnnotationClass);
    }
}
