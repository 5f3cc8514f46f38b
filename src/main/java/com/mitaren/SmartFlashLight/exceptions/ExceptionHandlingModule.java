/*
 * Container module that binds UncaughtExceptionLogger to its interfaces only when the injected
 * mIgnoreExceptions flag is true; otherwise it binds nothing. The field starts from
 * Injected.defaultValue(false).
 */
package com.mitaren.SmartFlashLight.exceptions;

import com.mitaren.container.annotations.InjectResource;
import com.mitaren.container.injection.Injected;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IModule;

public class ExceptionHandlingModule implements IModule {
    @InjectResource private boolean mIgnoreExceptions = Injected.defaultValue(false);

    @Override
    public void apply(IContainer.Configurator configurator) {
        if (mIgnoreExceptions) {
            configurator.bindAllInterfaces(UncaughtExceptionLogger.class);
        }
    }
}
