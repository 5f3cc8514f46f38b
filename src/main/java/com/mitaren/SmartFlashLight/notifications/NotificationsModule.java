/*
 * Installs the notifications helper into the container before the base subscriber module applies
 * its own configuration. The subscribe step then binds automatic trigger events to
 * AutomaticTriggerNotification and error events to ErrorNotification, so each event type is shown
 * through its own toast subscriber.
 */
package com.mitaren.SmartFlashLight.notifications;

import com.mitaren.SmartFlashLight.events.OnAutomaticTriggerEvent;
import com.mitaren.SmartFlashLight.events.OnErrorEvent;
import com.mitaren.container.base.BaseEventSubscriberModule;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.container.interfaces.IEventBus;
import com.mitaren.widgets.notifications.NotificationsHelper;

public class NotificationsModule extends BaseEventSubscriberModule {
    @Override
    public void apply(IContainer.Configurator configurator) {
        NotificationsHelper.install(configurator);
        super.apply(configurator);
    }

    @Override
    public void subscribe(IEventBus.IConfigurator configurator) {
        configurator.bindSubscriber(OnAutomaticTriggerEvent.class).toClass(AutomaticTriggerNotification.class);
        configurator.bindSubscriber(OnErrorEvent.class).toClass(ErrorNotification.class);
    }
}
