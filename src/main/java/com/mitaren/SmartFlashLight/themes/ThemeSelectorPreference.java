package com.mitaren.SmartFlashLight.themes;

import android.content.Context;
import android.util.AttributeSet;

import com.mitaren.SmartFlashLight.helpers.IntentHelper;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.base.ContainerPreference;
import com.mitaren.widgets.themes.IThemeSelector;

public class ThemeSelectorPreference extends ContainerPreference {
    public ThemeSelectorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeSelectorPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Inject
    private IThemeSelector mThemeSelector;

    /**
     * Selection happens in a separate dialog activity, not inside the preference.
     */
    private void showDialog(){
        Context context = getContext();
        context.startActivity(
                IntentHelper.createActivityIntent(context, ThemeSelectorDialogActivity.class));
    }

    @Override
    public void onClick() {
        showDialog();
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // This preference persists nothing, so the selector applies the default only when it holds
        // no selection yet. It must be an Integer, because null fails the unboxing.
        if (!restorePersistedValue)
            mThemeSelector.setDefaultTheme((Integer) defaultValue);
    }

    @Override
    public void onPreferenceCreated() {
        // The selection is held by IThemeSelector, not by this preference.
        setPersistent(false);
    }
}
