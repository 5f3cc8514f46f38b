/*
 * Toasts an error event with the about icon attribute; an AppException builds its message from the
 * app resources, and any other exception gives its localized message, which may be null.
 */
package com.mitaren.SmartFlashLight.notifications;

import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.events.OnErrorEvent;
import com.mitaren.SmartFlashLight.exceptions.AppException;

class ErrorNotification extends ToasterNotificationBase<OnErrorEvent> {
    @Override
    public void onEvent(OnErrorEvent errorEvent) {
        String message = errorEvent.exception instanceof AppException ?
                ((AppException)errorEvent.exception).getMessage(getResources()) :
                errorEvent.exception.getLocalizedMessage();

        showMessage(R.attr.iconAbout, message);
    }
}
