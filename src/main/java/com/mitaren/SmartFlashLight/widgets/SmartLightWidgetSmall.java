/*
 * Small variant whose fallback layout is small_widget instead of widget.
 */
package com.mitaren.SmartFlashLight.widgets;

import com.mitaren.SmartFlashLight.common.R;

public class SmartLightWidgetSmall extends SmartLightWidget {
    public SmartLightWidgetSmall() {
        super(R.layout.small_widget);
    }
}
