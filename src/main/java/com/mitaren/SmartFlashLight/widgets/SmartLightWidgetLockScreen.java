/*
 * Lock-screen variant whose fallback layout is lock_screen_widget instead of widget.
 */
package com.mitaren.SmartFlashLight.widgets;

import com.mitaren.SmartFlashLight.common.R;

public class SmartLightWidgetLockScreen extends SmartLightWidget {
    public SmartLightWidgetLockScreen() {
        super(R.layout.lock_screen_widget);
    }
}
