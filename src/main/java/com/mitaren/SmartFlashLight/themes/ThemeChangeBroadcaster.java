/*
 * Event-bus subscriber that answers each OnThemeChangedEvent by sending an Android broadcast
 * carrying Actions.ACTION_REFRESH. It ignores the event's contents.
 */
package com.mitaren.SmartFlashLight.themes;

import android.content.Context;
import android.content.Intent;

import com.mitaren.SmartFlashLight.helpers.Actions;
import com.mitaren.SmartFlashLight.helpers.IntentHelper;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.interfaces.IEventBus;
import com.mitaren.widgets.events.OnThemeChangedEvent;

public class ThemeChangeBroadcaster implements IEventBus.ISubscriber<OnThemeChangedEvent>{
    @Inject
    private Context mContext;

    @Override
    public void onEvent(OnThemeChangedEvent event) {
        // mContext is field-injected, so this works only on instances the container creates;
        // ThemeChangeNotifierModule binds the class by type for that reason.
        Intent intent = IntentHelper.createIntent(mContext, null, Actions.ACTION_REFRESH);
        mContext.sendBroadcast(intent);
    }
}
