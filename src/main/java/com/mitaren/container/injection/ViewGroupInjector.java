/*
 * Builds a content view for an object and injects views into it. createContentView finds the first
 * class carrying @ContentView, starting at the runtime class and moving up, and has the layout
 * factory build a layout from it. injectTo is independent of that: it runs a view injector built
 * for the object's class and the given container.
 */
package com.mitaren.container.injection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitaren.container.annotations.ContentView;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.ILayoutFactory;
import com.mitaren.container.interfaces.IViewGroupInjector;

@Singleton
class ViewGroupInjector implements IViewGroupInjector {
    /**
     * Never assigned in this class, so it must be set before createContentView finds an
     * annotation.
     */
    @Inject private ILayoutFactory mLayoutFactory;

    @Override
    public View createContentView(Object t, ViewGroup container) {
        Class clazz = t.getClass();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Use the first @ContentView found while walking up the class hierarchy
        while (clazz != Object.class) {
            if (clazz.isAnnotationPresent(ContentView.class)) {
                ContentView contentView = (ContentView)clazz.getAnnotation(ContentView.class);
                int id;
                // A value of 0 means no id was given, so the layout is made for the annotated
                // class rather than the runtime class.
                if ((id = contentView.resourceId()) != 0) {
                    container = mLayoutFactory.createLayoutByResourceId(inflater, container, id);
                } else {
                    container = mLayoutFactory.createLayoutForClass(inflater, container, clazz);
                }
                break;
            } else {
                clazz = clazz.getSuperclass();
            }
        }
        // When no annotation is found, the container that was passed in comes back unchanged.
        return container;
    }

    @Override
    public void injectTo(Object t, ViewGroup container) {
        ViewGroupMultiInjector multiInjector = new ViewGroupMultiInjector(t, container);
        multiInjector.injectTo(t);
    }

    private static class ViewGroupMultiInjector extends MultiInjector<Object> {
        public ViewGroupMultiInjector(Object t, ViewGroup container) {
            addInjector(InjectorFactory.createViewInjector(t.getClass(), container));
        }
    }
}
