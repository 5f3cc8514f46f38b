/*
 * Application subclass that changes container setup. Analytics requests resolve to the no-op
 * tracker, and the about dialog resolves to the donation variant, with a new instance for each
 * request.
 */
package com.mitaren.smartflashlightdonation.app;

import com.mitaren.SmartFlashLight.analytics.IAnalyticsTracker;
import com.mitaren.SmartFlashLight.app.SmartLightApp;
import com.mitaren.SmartFlashLight.dialogs.BaseAboutDialogFragment;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.smartflashlightdonation.analytics.EmptyAnalyticsTracker;
import com.mitaren.smartflashlightdonation.dialogs.DonationAboutDialogFragment;

public class DonationSmartLightApp extends SmartLightApp {
    @Override
    public void installAnalytics(IContainer.Configurator config){
        // Overrides the base hook without calling super, so this binding is the only one this hook
        // makes.
        config.bind(IAnalyticsTracker.class).toClass(EmptyAnalyticsTracker.class);
    }
    @Override
    public void configureContainer(IContainer.Configurator config){
        // Base bindings are registered first and the dialog binding is added after them.
        super.configureContainer(config);
        config.bind(BaseAboutDialogFragment.class)
                .toClass(DonationAboutDialogFragment.class)
                .lifeTransient();
    }
}
