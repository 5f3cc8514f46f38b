/*
 * Callback that takes a context and an intent, shaped like a broadcast receiver's onReceive.
 */
package com.mitaren.SmartFlashLight.helpers;

import android.content.Context;
import android.content.Intent;

public interface IIntentHandler {
    void onReceive(Context context, Intent intent);
}
