/*
 * Fragment form of the settings for header-capable builds: it loads the preferences XML and hands
 * its screen to a SettingsBehavior, which is created in onCreate and released before the
 * superclass tears down.
 */
package com.mitaren.SmartFlashLight.activities.settings;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;

import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.container.base.ContainerPreferenceFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsFragment extends ContainerPreferenceFragment {

    private SettingsBehavior mBehavior;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences);

        // The host activity serves as the context the behavior injects its dependencies from.
        mBehavior = new SettingsBehavior(getActivity(), getPreferenceScreen());
        mBehavior.onCreate();
    }

    @Override
    public void onDestroy() {
        mBehavior.onDestroy();
        super.onDestroy();
    }
}
