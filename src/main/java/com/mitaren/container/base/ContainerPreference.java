/*
 * Preference base whose three constructors all end in init, which injects from the context's
 * container and then calls the onPreferenceCreated hook.
 */
package com.mitaren.container.base;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.mitaren.container.shared.ContextContainer;

public class ContainerPreference extends Preference {

    public ContainerPreference(Context context) {
        super(context);

        init(context);
    }

    public ContainerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public ContainerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        ContextContainer.injectTo(context, this);
        // The hook runs inside the superclass constructor, so field initializers in a subclass
        // have not yet been applied when an override executes.
        onPreferenceCreated();
    }

    public void onPreferenceCreated() {
    }
}
