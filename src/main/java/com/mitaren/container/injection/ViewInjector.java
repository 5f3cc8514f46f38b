/*
 * Builds field injectors that fill annotated fields with views found in a container. Each field's
 * view id is fixed when its injector is built. It comes from the annotation's viewId, or, when
 * that is 0, from the resource resolver fetched once for the container's context.
 */
package com.mitaren.container.injection;

import android.content.Context;
import android.view.ViewGroup;

import com.mitaren.container.annotations.InjectView;
import com.mitaren.container.interfaces.IMemberInjector;
import com.mitaren.container.interfaces.IProvider;
import com.mitaren.container.interfaces.IResourceResolver;
import com.mitaren.container.shared.ContextContainer;

import java.lang.reflect.Field;

class ViewInjector<T> extends AnnotatedInjectorBase<T, InjectView> {
    final ViewGroup mContainer;
    private final IResourceResolver mResourceResolver;

    protected ViewInjector(Class<? extends T> type, ViewGroup container) {
        super(type, InjectView.class);
        mContainer = container;

        Context context = container.getContext();
        mResourceResolver = ContextContainer.getResolver(context).resolve(IResourceResolver.class);
    }

    private int getViewId(Field field, InjectView injectView) {
        int viewId = injectView.viewId();
        if (viewId == 0) {
            viewId = mResourceResolver.getViewIdByField(field);
        }
        return viewId;
    }

    @Override
    protected IMemberInjector createInjector(final Field field, InjectView annotation) {
        final int viewId = getViewId(field, annotation);
        return new FieldInjector(field, new IProvider() {
            @Override
            public Object get() {
                // The lookup runs on every get, against the container's view tree at that moment,
                // and findViewById returns null when no view matches.
                return mContainer.findViewById(viewId);
            }
        });
    }
}
