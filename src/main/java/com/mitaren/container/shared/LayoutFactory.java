/*
 * Inflates a layout resource without attaching it to its parent, then hands the result to every
 * ILayoutListener resolved under a key for that layout. The key is the layout id or, in
 * createLayoutForClass, the class itself, whose layout id comes from the resource resolver. Each
 * listener gets a fresh ListenerMultiInjector that runs an annotation-driven injector over the
 * container's resolver and a view injector over the inflated group.
 */
package com.mitaren.container.shared;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.injection.InjectorFactory;
import com.mitaren.container.injection.MultiInjector;
import com.mitaren.container.interfaces.IInjectionResolverProvider;
import com.mitaren.container.interfaces.IKeyedResolver;
import com.mitaren.container.interfaces.ILayoutFactory;
import com.mitaren.container.interfaces.ILayoutListener;
import com.mitaren.container.interfaces.IResolver;
import com.mitaren.container.interfaces.IResourceResolver;

@Singleton
public class LayoutFactory implements ILayoutFactory {
    private final IResourceResolver mResourceResolver;
    final IResolver mResolver;
    final IInjectionResolverProvider mResolverProvider;

    public LayoutFactory(IResourceResolver resourceResolver,
                         IResolver resolver,
                         IInjectionResolverProvider resolverProvider) {
        mResourceResolver = resourceResolver;
        mResolver = resolver;
        mResolverProvider = resolverProvider;
    }

    private ViewGroup createView(LayoutInflater inflater, int id, ViewGroup parent, IKeyedResolver keyedResolver){
        // attachToRoot is false, so parent only supplies layout parameters; the cast throws
        // ClassCastException if the layout's root view is not a ViewGroup.
        ViewGroup group = (ViewGroup)inflater.inflate(id, parent, false);
        ILayoutListener[] listeners = keyedResolver.resolveAll(ILayoutListener.class);

        if (listeners.length != 0) {
            Context context = inflater.getContext();
            for (ILayoutListener listener : listeners) {
                injectToListener(context, group, listener);
            }
        }
        return group;
    }

    private void injectToListener(Context context,
                                  ViewGroup group,
                                  ILayoutListener listener){
        ListenerMultiInjector injector = new ListenerMultiInjector(this, context, group, listener);
        injector.injectTo(listener);
    }

    @Override
    public ViewGroup createLayoutByResourceId(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        return createView(inflater, layoutId, parent, mResolver.getKeyedResolver(layoutId));
    }

    @Override
    public ViewGroup createLayoutForClass(LayoutInflater inflater, ViewGroup parent, Class clazz) {
        int layoutId = mResourceResolver.getLayoutIdByClass(clazz);
        // Listeners are looked up by clazz here, while layoutId only chooses what gets inflated.
        return createView(inflater, layoutId, parent, mResolver.getKeyedResolver(clazz));
    }

    /**
     * Combines two injectors built for the listener's runtime class: the annotated injector uses
     * the factory's resolver and resolver provider, and the view injector is built over the
     * inflated container.
     */
    static class ListenerMultiInjector extends MultiInjector<ILayoutListener> {
        public ListenerMultiInjector(LayoutFactory layoutFactory, Context context, ViewGroup container, ILayoutListener listener){
            Class clazz = listener.getClass();
            addInjector(InjectorFactory.createAnnotatedInjector(clazz, layoutFactory.mResolver, layoutFactory.mResolverProvider));
            addInjector(InjectorFactory.createViewInjector(clazz, container));
        }
    }
}
