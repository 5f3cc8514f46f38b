/*
 * Registers the low-battery, proximity and timer triggers as subscribers to light-toggle events on
 * the event bus, so each one receives the toggles and starts or stops itself.
 */
package com.mitaren.SmartFlashLight.deactivation;

import com.mitaren.SmartFlashLight.events.OnLightToggledEvent;
import com.mitaren.container.base.BaseEventSubscriberModule;
import com.mitaren.container.interfaces.IEventBus;

public class AutoTriggerModule extends BaseEventSubscriberModule {
    @Override
    public void subscribe(IEventBus.IConfigurator configurator) {
        configurator.bindSubscriber(OnLightToggledEvent.class).toClass(LowBatteryAutoTrigger.class);
        configurator.bindSubscriber(OnLightToggledEvent.class).toClass(ProximitySensorAutoTrigger.class);
        configurator.bindSubscriber(OnLightToggledEvent.class).toClass(TimerAutoTrigger.class);
    }
}
