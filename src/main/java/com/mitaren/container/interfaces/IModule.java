/*
 * Applies a unit of configuration to a container Configurator.
 */
package com.mitaren.container.interfaces;

public interface IModule {
    void apply(IContainer.Configurator configurator);
}
