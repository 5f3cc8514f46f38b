/*
 * Toasts an automatic trigger event with the bulb icon attribute, putting the event's reason on
 * the first line and the resource message below it.
 */
package com.mitaren.SmartFlashLight.notifications;

import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.events.OnAutomaticTriggerEvent;

class AutomaticTriggerNotification extends ToasterNotificationBase<OnAutomaticTriggerEvent> {
    @Override
    public void onEvent(OnAutomaticTriggerEvent onAutomaticTriggerEvent) {
        String message = onAutomaticTriggerEvent.reason + "\n" +
                getString(R.string.msg_automatically_turned_off);
        showMessage(R.attr.iconBulb, message);
    }
}
