package com.mitaren.SmartFlashLight.themes;

import android.support.v4.app.r;
import android.view.ViewGroup;

import com.mitaren.SmartFlashLight.common.R$attr;
import com.mitaren.widgets.dialogs.SlimDialogActivity$Builder;

public class ThemeSelectorDialogActivityBase$Builder extends SlimDialogActivity$Builder {
    final ThemeSelectorDialogActivityBase activity;

    ThemeSelectorDialogActivityBase$Builder(ThemeSelectorDialogActivityBase activity) {
        super(activity);
        this.activity = activity;
        // The dialog takes its style from the current theme's styleSettingsDialogs attribute.
        setThemeId(activity.mThemeInfo.resolveResource(R$attr.styleSettingsDialogs));
    }

    @Override
    protected void onContentViewCreated(ViewGroup contentView) {
        super.onContentViewCreated(contentView);
        r fragmentManager = activity.getSupportFragmentManager();
        ViewGroup container = getDialogContentContainer(contentView);
        // Clears the container before the selector fragment is added to it.
        container.removeAllViews();
        fragmentManager.a()
                .a(container.getId(), activity.mThemeSelectorFragment)
                .b();
        // The fragment's onViewCreated reads both values, so they must be set before its view is
        // built. The same size is passed for width and height.
        int currentThemeIndex = activity.mThemeSelector.getCurrentThemeIndex();
        activity.mThemeSelectorFragment.setPreviewSize(activity.mThemePreviewSize, activity.mThemePreviewSize);
        activity.mThemeSelectorFragment.setSelectedTheme(currentThemeIndex);
    }

    /**
     * This only has an effect if it is called before onContentViewCreated passes the size on.
     */
    public ThemeSelectorDialogActivityBase$Builder setPreviewSize(int size){
        activity.mThemePreviewSize = size;
        return  this;
    }
}
