/*
 * Configures a container for app-wide services. apply() registers the array and Android-service
 * resolvers, binds ISensorProvider and ILayoutFactory to concrete classes, and binds
 * SharedPreferences to a provider built on the stored context. It then installs the event bus,
 * injection, resource and dispatching modules.
 */
package com.mitaren.container.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.dispatching.DispatchingModule;
import com.mitaren.container.eventbus.EventBusModule;
import com.mitaren.container.injection.InjectionModule;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.ILayoutFactory;
import com.mitaren.container.interfaces.IModule;
import com.mitaren.container.interfaces.IProvider;
import com.mitaren.container.interfaces.ISensorProvider;
import com.mitaren.container.resolvers.AndroidServiceResolver;
import com.mitaren.container.resolvers.ArrayResolver;
import com.mitaren.container.resolvers.SensorProvider;
import com.mitaren.container.resources.ResourceModule;

/**
 * <p>
 *     {@link IModule} implementation providing bindings
 *     for {@link android.content.SharedPreferences}, {@link ILayoutFactory}
 *     and {@link ISensorProvider}, and installing the framework resolvers and modules.
 * </p>
 * */
public class AppModule implements IModule {
    final Context mContext;

    @Inject
    public AppModule(Context context){
        mContext = context;
    }

    @Override
    public void apply(IContainer.Configurator configurator) {
        // install resolvers
        configurator.installResolver(ArrayResolver.class);
        configurator.installResolver(AndroidServiceResolver.class);

        // add injection for ISensorProvider.class
        configurator.bind(ISensorProvider.class).toClass(SensorProvider.class);

        // add injection for ILayoutFactory
        configurator.bind(ILayoutFactory.class).toClass(LayoutFactory.class);

        // add injection for SharedPreferences.class
        configurator.bind(SharedPreferences.class).toProvider(new IProvider<SharedPreferences>() {
            @Override
            public SharedPreferences get() {
                // The default preferences are looked up on each call of this provider, using the
                // context captured at construction; how often that happens depends on how the
                // container treats provider results.
                return PreferenceManager.getDefaultSharedPreferences(mContext);
            }
        });

        // install modules
        configurator.installModule(EventBusModule.class);
        configurator.installModule(InjectionModule.class);
        configurator.installModule(ResourceModule.class);
        configurator.installModule(DispatchingModule.class);
    }
}
