/*
 * Widget provider base that injects its fields from the context's container each time a broadcast
 * arrives. Injection happens before AppWidgetProvider.onReceive dispatches to callbacks such as
 * onUpdate, so those callbacks see filled fields.
 */
package com.mitaren.container.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.mitaren.container.shared.ContextContainer;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public abstract class ContainerAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        ContextContainer.injectTo(context, this);

        super.onReceive(context, intent);
    }
}
