/*
 * Binds ThemeChangeBroadcaster to OnThemeChangedEvent by class, so the container creates the
 * subscriber and injects its Context. ThemeModule installs this module.
 */
package com.mitaren.SmartFlashLight.themes;

import com.mitaren.container.base.BaseEventSubscriberModule;
import com.mitaren.container.interfaces.IEventBus;
import com.mitaren.widgets.events.OnThemeChangedEvent;

class ThemeChangeNotifierModule extends BaseEventSubscriberModule {
    @Override
    public void subscribe(IEventBus.IConfigurator configurator) {
        configurator.bindSubscriber(OnThemeChangedEvent.class).toClass(ThemeChangeBroadcaster.class);
    }
}
