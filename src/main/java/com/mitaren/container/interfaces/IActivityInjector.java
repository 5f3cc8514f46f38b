/*
 * Contract for injecting into an Activity and for setting its content view.
 */
package com.mitaren.container.interfaces;

import android.app.Activity;

public interface IActivityInjector {
    void injectToActivity(Activity activity);
    void setContentView(Activity activity);
}
