/*
 * Container module that binds the core services (preferences, resource naming, battery monitor and
 * toaster) to their implementations. It then installs the helper, exception handling, notification
 * and auto-trigger modules. SmartLightApp installs it from configureContainer, so these bindings
 * exist for every app built on that base class.
 */
package com.mitaren.SmartFlashLight.app;

import com.mitaren.SmartFlashLight.battery.BatteryMonitor;
import com.mitaren.SmartFlashLight.battery.IBatteryMonitor;
import com.mitaren.SmartFlashLight.deactivation.AutoTriggerModule;
import com.mitaren.SmartFlashLight.exceptions.ExceptionHandlingModule;
import com.mitaren.SmartFlashLight.helpers.HelpersModule;
import com.mitaren.SmartFlashLight.notifications.NotificationsModule;
import com.mitaren.SmartFlashLight.preferences.FlashlightPreferences;
import com.mitaren.SmartFlashLight.preferences.IFlashlightPreferences;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IModule;
import com.mitaren.container.interfaces.IResourceNamingConvention;
import com.mitaren.widgets.toast.IToaster;
import com.mitaren.widgets.toast.SlimToaster;

public class SmartLightModule implements IModule {
    @Override
    public void apply(IContainer.Configurator configurator) {
        configurator.bind(IFlashlightPreferences.class).toClass(FlashlightPreferences.class);
        // The bound convention is a singleton that names 'id' resources in camel case and other
        // resource types with underscores.
        configurator.bind(IResourceNamingConvention.class).toClass(SmartLightResourceNamingConvention.class);
        configurator.bind(IBatteryMonitor.class).toClass(BatteryMonitor.class);
        configurator.bind(IToaster.class).toClass(SlimToaster.class);

        // Submodules are applied through the same configurator after the direct bindings above.
        configurator.installModule(HelpersModule.class);
        configurator.installModule(ExceptionHandlingModule.class);
        configurator.installModule(NotificationsModule.class);
        configurator.installModule(AutoTriggerModule.class);
    }
}
