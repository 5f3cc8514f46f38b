/*
 * Injects fields annotated with InjectDimension by reading a dimen resource and converting its
 * float to the field's numeric type. The base class takes the resource id from the annotation or,
 * when that is zero, from the field name. This class supplies the annotation id, the fixed type
 * name dimen and the conversion, and install registers it with the container.
 */
package com.mitaren.container.resources;

import android.content.res.Resources;

import com.mitaren.container.annotations.InjectDimension;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.resolvers.ResolvingException;

import java.lang.reflect.Field;

@Singleton
class InjectDimensionAnnotatedResolver
        extends ResourceInjectionAnnotatedResolverBase<InjectDimension> {

    public static void install(IContainer.Configurator configurator) {
        configurator.injectionForAnnotation(InjectDimension.class)
                .bindAnnotatedResolver()
                .toClass(InjectDimensionAnnotatedResolver.class);
    }

    @Override
    protected Object getResourceForField(Resources resources, Field field, int resourceId) {
        // getDimension scales the value by the display metrics, so the result is in pixels.
        float resourceValue = resources.getDimension(resourceId);

        Class<?> fieldType = field.getType();
        if (fieldType == float.class || fieldType == Float.class) {
            return resourceValue;
        } else if (fieldType == double.class || fieldType == Double.class) {
            return (double)resourceValue;
        } else if (fieldType == int.class || fieldType == Integer.class) {
            // Math.round of a float gives an int, e.g. 12.5 becomes 13 and 12.4 becomes 12.
            return Math.round(resourceValue);
        } else {
            throw new ResolvingException("Could not match dimension to field type " + fieldType.getSimpleName());
        }
    }

    @Override
    protected int getResourceIdForAnnotation(InjectDimension annotation) {
        return annotation.resourceId();
    }

    @Override
    protected String getResourceTypeName(Field field) {
        return "dimen";
    }
}
