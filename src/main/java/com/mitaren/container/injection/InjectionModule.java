/*
 * Container module that binds the activity, view-group and general injector interfaces to their
 * implementations. It also registers annotated resolvers for Inject, InjectOptional and
 * InjectSensor.
 */
package com.mitaren.container.injection;

import com.mitaren.container.interfaces.IActivityInjector;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IInjector;
import com.mitaren.container.interfaces.IModule;
import com.mitaren.container.interfaces.IViewGroupInjector;

public class InjectionModule implements IModule {

    @Override
    public void apply(IContainer.Configurator configurator) {
        configurator.bind(IActivityInjector.class).toClass(ActivityInjector.class);
        configurator.bind(IViewGroupInjector.class).toClass(ViewGroupInjector.class);
        configurator.bind(IInjector.class).toClass(InjectionService.class);

        // Each install adds a catch-all binder for its annotation type.
        InjectAnnotatedResolver.install(configurator);
        InjectOptionalAnnotatedResolver.install(configurator);
        InjectSensorAnnotatedResolver.install(configurator);
    }
}
