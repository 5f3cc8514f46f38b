package com.mitaren.container.base;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.mitaren.container.shared.ContextContainer;

@TargetApi(3)
public abstract class ContainerAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injects on every broadcast, before super dispatches to the widget callbacks.
        ContextContainer.injectTo(context, this);

        super.onReceive(context, intent);
    }
}
