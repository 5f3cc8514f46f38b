package com.mitaren.SmartFlashLight.themes;

import android.content.DialogInterface;

import com.mitaren.SmartFlashLight.common.R$attr;
import com.mitaren.SmartFlashLight.common.R$string;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.InjectDimension;
import com.mitaren.container.injection.Injected;
import com.mitaren.widgets.dialogs.SlimDialogActivity;
import com.mitaren.widgets.dialogs.SlimDialogActivity$Builder;
import com.mitaren.widgets.themes.IThemeInfo;
import com.mitaren.widgets.themes.IThemeProvider;
import com.mitaren.widgets.themes.IThemeSelector;

public abstract class ThemeSelectorDialogActivityBase extends SlimDialogActivity {
    @Inject
    IThemeInfo mThemeInfo;
    @Inject
    IThemeSelector mThemeSelector;
    @Inject
    private IThemeProvider mThemeProvider;
    @InjectDimension
    int mThemePreviewSize = Injected.defaultValue(0);

    protected IThemeSelector getThemeSelector(){return mThemeSelector;}
    /**
     * One fragment per activity instance. The builder places it in the dialog, and the OK handler
     * reads its selection.
     */
    ThemeSelectorFragment mThemeSelectorFragment = new ThemeSelectorFragment();

    @Override
    protected SlimDialogActivity$Builder onCreateBuilder() {
        return new ThemeSelectorDialogActivityBase$Builder(this);
    }

    public void onBuildDialog(ThemeSelectorDialogActivityBase$Builder builder) {
        builder
                .setTitle(R$string.pref_title_theme)
                .setIcon(R$attr.iconTheme)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getSelectedTheme returns a provider theme index, not a pager position,
                        // so it can go straight to the selector.
                        onThemeSelected(mThemeSelectorFragment.getSelectedTheme());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancel();
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void onBuildDialog(SlimDialogActivity$Builder builder) {
        // The cast holds because onCreateBuilder always returns this builder type.
        onBuildDialog((ThemeSelectorDialogActivityBase$Builder)builder);
    }

    public abstract void onThemeSelected(int theme);
    public abstract void onCancel();
}
