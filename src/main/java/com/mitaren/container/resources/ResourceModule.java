/*
 * Registers resource support: binds the naming convention interface to the underscore convention
 * and the resource resolver interface to ResourceResolver, then installs the annotation resolvers
 * for InjectResource and InjectDimension.
 */
package com.mitaren.container.resources;

import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IModule;
import com.mitaren.container.interfaces.IResourceNamingConvention;
import com.mitaren.container.interfaces.IResourceResolver;

public class ResourceModule implements IModule {
    @Override
    public void apply(IContainer.Configurator configurator) {
        configurator.bind(IResourceNamingConvention.class).toClass(UnderscoreResourceNamingConvention.class);
        configurator.bind(IResourceResolver.class).toClass(ResourceResolver.class);
        InjectResourceAnnotatedResolver.install(configurator);
        InjectDimensionAnnotatedResolver.install(configurator);
    }
}
