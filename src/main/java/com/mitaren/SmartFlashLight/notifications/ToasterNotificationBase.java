/*
 * Base for event subscribers that report through toasts: it holds the injected toaster and
 * resources and gives subclasses helpers to read strings and show an icon with a message.
 */
package com.mitaren.SmartFlashLight.notifications;

import android.content.res.Resources;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.interfaces.IEventBus;
import com.mitaren.widgets.toast.IToaster;

abstract class ToasterNotificationBase<E> implements IEventBus.ISubscriber<E> {
    @Inject private IToaster mToaster;
    @Inject private Resources mResources;

    protected Resources getResources() {
        return mResources;
    }
    /**
     * Resources.getString throws NotFoundException for an id missing from the resources.
     */
    protected String getString(int resId) { return mResources.getString(resId); }

    protected void showMessage(int iconId, String message) {
        mToaster.showMessage(iconId, message);
    }
}
