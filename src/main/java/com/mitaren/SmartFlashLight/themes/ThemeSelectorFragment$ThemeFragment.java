package com.mitaren.SmartFlashLight.themes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.bn;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitaren.SmartFlashLight.helpers.Logger;
import com.mitaren.widgets.themes.IThemeInfo;
import com.mitaren.widgets.themes.IThemePreviewBuilder;
import com.mitaren.widgets.themes.IThemePreviewBuilder$IPreview;

public class ThemeSelectorFragment$ThemeFragment extends Fragment {
    private IThemePreviewBuilder mThemePreviewBuilder;
    private IThemeInfo mThemeInfo;
    private int mPreviewSize;
    private IThemePreviewBuilder$IPreview mPreview;
    /**
     * Counts live preview views. It is used only for debug logging.
     */
    static int sViews = 0;

    /**
     * This must be called before onCreateView, which uses both values.
     */
    public void setTheme(IThemePreviewBuilder themePreviewBuilder, IThemeInfo themeInfo) {
        mThemePreviewBuilder = themePreviewBuilder;
        mThemeInfo = themeInfo;
    }

    public void setPreviewSize(int previewSize) {
        mPreviewSize = previewSize;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preview is square, with mPreviewSize on each side.
        mPreview = mThemePreviewBuilder.getPreview(mThemeInfo, mPreviewSize, mPreviewSize);
        Logger.debug("View created. Current views: " + ++sViews);
        View v = mPreview.getView();
        bn params = new bn();
        params.b = Gravity.CENTER;
        return v;
    }

    @Override
    public void onDestroyView() {
        // mPreview is null if no view was ever created.
        if (mPreview != null){
            mPreview.destroy();
        }

        // Balances the increment in onCreateView.
        Logger.debug("View destroyed. Current views: " + --sViews);

        super.onDestroyView();
    }
}
