/*
 * Shared battery level source that listens for system battery broadcasts only while it has
 * listeners. The first addListener registers a receiver and takes the sticky intent as an
 * immediate reading; removing the last listener unregisters it. Each broadcast becomes a rounded
 * percentage, and listeners are called only when that percentage changes.
 */
package com.mitaren.SmartFlashLight.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.mitaren.SmartFlashLight.helpers.IntentHelper;
import com.mitaren.container.annotations.Singleton;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class BatteryMonitor implements IBatteryMonitor {
    private final Context mContext;

    private final List<Listener> mBatteryListeners = new ArrayList<>();
    private BroadcastReceiver mReceiver;
    /**
     * Stays -1 until the first reading. start resets it, so the first reading after a restart
     * always notifies.
     */
    private int mBatteryLevel = -1;

    public BatteryMonitor(Context context) {
        mContext = context;
    }

    private void start() {
        if (mReceiver == null) {
            mBatteryLevel = -1;
            mReceiver = new BatteryChangedBroadcastReceiver(this);
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // The sticky battery intent, if any, gives the current level right away
            Intent lastIntent = mContext.registerReceiver(mReceiver, intentFilter);
            if (lastIntent != null) {
                update(lastIntent);
            }
        }
    }

    private void stop() {
        if (mReceiver != null) {
            IntentHelper.unregisterReceiver(mContext, mReceiver);
            mReceiver = null;
        }
    }

    final void update(Intent intent) {
        int batteryLevelAbsolute = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int batteryLevelMax = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Example: level 45 on a scale of 50 gives 45 / 50 * 100 = 90.
        int newLevel = Math.round(batteryLevelAbsolute / (float) batteryLevelMax * 100);
        if (newLevel != mBatteryLevel) {
            mBatteryLevel = newLevel;
            // Loops over a copy, so listeners may add or remove themselves from inside the
            // callback.
            for (Listener listener : new ArrayList<>(mBatteryListeners)) {
                listener.onBatteryLevelChanged(mBatteryLevel);
            }
        }
    }

    @Override
    public void addListener(Listener listener) {
        // The first listener is added before start, so the sticky reading reaches it through
        // update. Later listeners get the cached level at once, which is -1 if no reading has
        // arrived yet.
        boolean wasEmpty = mBatteryListeners.isEmpty();
        mBatteryListeners.add(listener);
        if (wasEmpty) {
            start();
        } else {
            listener.onBatteryLevelChanged(mBatteryLevel);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        // Removes one occurrence. A listener added twice stays registered, and is notified twice,
        // until it is removed twice.
        mBatteryListeners.remove(listener);
        if (mBatteryListeners.isEmpty()) {
            stop();
        }
    }

    /**
     * Static nested receiver that holds its monitor explicitly. Exceptions from update or from
     * listeners are printed and not thrown out of onReceive.
     */
    static class BatteryChangedBroadcastReceiver extends BroadcastReceiver {
        private final BatteryMonitor monitor;
        BatteryChangedBroadcastReceiver(BatteryMonitor monitor) {
            this.monitor = monitor;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                monitor.update(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
