/*
 * Publishes a low-battery trigger: while started it is registered with the battery monitor, and a
 * reported level at or below the stored threshold fires the trigger.
 */
package com.mitaren.SmartFlashLight.deactivation;

import com.mitaren.SmartFlashLight.battery.IBatteryMonitor;
import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.preferences.IFlashlightPreferences;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Singleton;

@Singleton
class LowBatteryAutoTrigger extends AutoTriggerBase implements IBatteryMonitor.Listener {
    @Inject private IBatteryMonitor mBatteryMonitor;

    @Override
    protected boolean isEnabled(IFlashlightPreferences preferences) {
        return preferences.getOffOnLowBatteryEnabled();
    }

    @Override
    public void onBatteryLevelChanged(int level) {
        // Rechecks the option because it can change between toggles; the comparison is inclusive,
        // so with a threshold of 15 a level of 15 fires, and each later low reading fires again.
        if(isEnabled() &&
           level <= getPreferences().getOffOnLowBatteryThreshold()) {
            onTriggered(R.string.pref_title_off_on_low_battery);
        }
    }

    @Override
    protected void onStart() {
        mBatteryMonitor.addListener(this);
    }

    @Override
    protected void onStop() {
        mBatteryMonitor.removeListener(this);
    }
}
