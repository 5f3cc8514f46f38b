/*
 * Dialog activity that hosts a ThemeSelectorFragment and passes the user's choice to subclasses.
 * onCreateBuilder supplies the nested Builder, whose constructor picks the dialog style from the
 * current theme. onContentViewCreated then replaces the dialog's content with the fragment and
 * gives it the preview size and the current theme index. OK passes the fragment's selected index
 * to onThemeSelected, Cancel calls onCancel, and both buttons dismiss the dialog.
 */
package com.mitaren.SmartFlashLight.themes;

import android.content.DialogInterface;

import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.InjectDimension;
import com.mitaren.container.injection.Injected;
import com.mitaren.widgets.dialogs.SlimDialogActivity;
import com.mitaren.widgets.themes.IThemeInfo;
import com.mitaren.widgets.themes.IThemeProvider;
import com.mitaren.widgets.themes.IThemeSelector;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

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
     * Created once with the activity and reused, so the OK handler reads the same instance that
     * was added to the content view.
     */
    ThemeSelectorFragment mThemeSelectorFragment = new ThemeSelectorFragment();

    @Override
    public SlimDialogActivity.Builder onCreateBuilder() {
        return new ThemeSelectorDialogActivityBase.Builder(this);
    }

    public void onBuildDialog(ThemeSelectorDialogActivityBase.Builder builder) {
        builder
                .setTitle(R.string.pref_title_theme)
                .setIcon(R.attr.iconTheme)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The value is already a theme index, because the page listener maps pager
                        // positions back to theme indices.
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
    public void onBuildDialog(SlimDialogActivity.Builder builder) {
        // The cast holds because onCreateBuilder returns this class's Builder. A subclass that
        // returned another builder type would get a ClassCastException here.
        onBuildDialog((ThemeSelectorDialogActivityBase.Builder)builder);
    }

    public abstract void onThemeSelected(int theme);
    public abstract void onCancel();

    public static class Builder extends SlimDialogActivity.Builder {
        final ThemeSelectorDialogActivityBase activity;

        Builder(ThemeSelectorDialogActivityBase activity) {
            // Qualified super call: SlimDialogActivity.Builder is an inner class, so its
            // constructor needs an enclosing SlimDialogActivity, which here is the activity passed
            // in.
            activity.super();
            this.activity = activity;
            // Reads mThemeInfo, so injection must be complete before onCreateBuilder runs.
            setThemeId(activity.mThemeInfo.resolveResource(R.attr.styleSettingsDialogs));
        }

        @Override
        public void onContentViewCreated(ViewGroup contentView) {
            super.onContentViewCreated(contentView);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            ViewGroup container = getDialogContentContainer(contentView);
            container.removeAllViews();
            // commit only schedules the transaction, so the two setters below still run before the
            // fragment's onViewCreated reads mCurrentIndex and mThemePreviewSize.
            fragmentManager.beginTransaction()
                    .add(container.getId(), activity.mThemeSelectorFragment)
                    .commit();
            int currentThemeIndex = activity.mThemeSelector.getCurrentThemeIndex();
            activity.mThemeSelectorFragment.setPreviewSize(activity.mThemePreviewSize, activity.mThemePreviewSize);
            activity.mThemeSelectorFragment.setSelectedTheme(currentThemeIndex);
        }

        /**
         * The size takes effect only when this is called before onContentViewCreated, which is
         * where it is handed to the fragment.
         */
        public ThemeSelectorDialogActivityBase.Builder setPreviewSize(int size){
            activity.mThemePreviewSize = size;
            return  this;
        }
    }
}
