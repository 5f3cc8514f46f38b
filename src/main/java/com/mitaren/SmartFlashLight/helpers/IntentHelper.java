/*
 * Builds intents, pending broadcasts and runtime broadcast receivers for the app.
 * createPendingIntent builds on createIntent, and registerReceiver wraps an IIntentHandler in a
 * receiver that the caller must later pass to unregisterReceiver.
 */
package com.mitaren.SmartFlashLight.helpers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class IntentHelper {
    /**
     * An intent started from a context that is not an activity needs a new task.
     */
    public static Intent createActivityIntent(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // An Activity context starts the new activity in the caller's own task, so the flag is
        // left off there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Without a target class the intent stays within this app's package, so the app's own
     * receivers get it.
     */
    public static Intent createIntent(Context context, Class<?> targetClass, String action) {
        // Either way the action is set last, so receivers can tell the app's actions apart.
        Intent intent = targetClass != null
                ? new Intent(context, targetClass)
                : new Intent().setPackage(context.getPackageName());
        return intent.setAction(action);
    }

    /**
     * A broadcast of the action to the receiver class, or null when none can be made.
     */
    public static PendingIntent createPendingIntent(Context context, Class<?> receiverClass, String action) {
        try {
            // Request code 0: intents with the same class and action map to one pending intent,
            // which FLAG_UPDATE_CURRENT refreshes instead of duplicating. FLAG_IMMUTABLE keeps the
            // sender from altering it.
            return PendingIntent.getBroadcast(context, 0, createIntent(context, receiverClass, action),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception ex) {
            Logger.error("Could not create pending intent for " + action, ex);
            return null;
        }
    }

    public static BroadcastReceiver registerReceiver(Context context, final IIntentHandler handler, String... actions) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handler.onReceive(context, intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // From Tiramisu on, the receiver is registered as not exported, so only broadcasts from
        // this app and the system reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        return receiver;
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}
