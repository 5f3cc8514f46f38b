/*
 * PreferenceFragment base that injects its fields from its activity's container after the
 * framework's onCreate, so it must be attached to an activity by then.
 */
package com.mitaren.container.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.mitaren.container.shared.ContextContainer;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ContainerPreferenceFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextContainer.injectTo(getActivity(), this);
    }
}
