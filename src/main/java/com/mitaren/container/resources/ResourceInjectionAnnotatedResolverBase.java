/*
 * Shared logic for annotation-driven resource injection: resolve finds a resource id and hands it,
 * with the field, to the subclass's getResourceForField. Subclasses say where the annotation keeps
 * the id, which type name to use for a lookup by name, and how to read the value. The Resources,
 * resource resolver and naming convention arrive through field injection, so they must be set
 * before resolve runs.
 */
package com.mitaren.container.resources;

import android.content.res.Resources;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.interfaces.IAnnotatedResolver;
import com.mitaren.container.interfaces.IResolver;
import com.mitaren.container.interfaces.IResourceNamingConvention;
import com.mitaren.container.interfaces.IResourceResolver;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

abstract class ResourceInjectionAnnotatedResolverBase<A extends Annotation> implements IAnnotatedResolver<A> {
    @Inject
    private Resources mResources;
    @Inject
    private IResourceResolver mResourceResolver;
    @Inject
    private IResourceNamingConvention mResourceNamingConvention;

    protected abstract int getResourceIdForAnnotation(A annotation);
    protected abstract String getResourceTypeName(Field field);
    protected abstract Object getResourceForField(Resources resources, Field field, int resourceId);

    @Override
    public <T> T resolve(IResolver resolver, Field field, A annotation, Object target) {
        int resourceId = getResourceId(field, annotation);
        // The cast to T is unchecked; the subclass must return a value that fits the field's type.
        return (T)getResourceForField(mResources, field, resourceId);
    }

    private int getResourceId(Field field, A annotation) {
        int resourceId = getResourceIdForAnnotation(annotation);
        // No explicit id in the annotation: look the resource up by the field's name
        if (resourceId == 0) {
            String typeName = getResourceTypeName(field);
            // E.g. field mTitleText with type string becomes title_text under the underscore
            // convention.
            String resourceName = mResourceNamingConvention.getResourceNameByField(field, typeName);
            resourceId = mResourceResolver.getResourceIdByName(resourceName, typeName);
        }

        return resourceId;
    }
}
