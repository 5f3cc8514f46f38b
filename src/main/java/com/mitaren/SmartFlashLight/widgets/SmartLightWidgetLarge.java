/*
 * Large variant: uses the default widget layout and all inherited behaviour.
 */
package com.mitaren.SmartFlashLight.widgets;

public class SmartLightWidgetLarge extends SmartLightWidget {
}
