/*
 * Builds the preview view for one theme: a powered-on SmartLightView, created from the theme's own
 * context and backed by that theme's window background, which is returned to the base builder
 * through createView.
 */
package com.mitaren.SmartFlashLight.themes;

import android.view.LayoutInflater;
import android.view.View;

import com.mitaren.SmartFlashLight.activities.SmartLightView;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.widgets.helpers.ViewHelper;
import com.mitaren.widgets.themes.IThemeInfo;
import com.mitaren.widgets.themes.ThemeBitmapPreviewBuilderBase;

@Singleton
public class SmartLightThemeBitmapPreviewBuilder extends ThemeBitmapPreviewBuilderBase {

    @Override
    public View createView(IThemeInfo themeInfo, LayoutInflater layoutInflater) {
        // The inflater goes unused, and the view is created from the theme's context rather than
        // the caller's.
        SmartLightView smartLightView = new SmartLightView(themeInfo.getContext());
        smartLightView.setPowerOn(true);
        ViewHelper.setBackground(smartLightView, themeInfo.getDrawable(android.R.attr.windowBackground));
        return smartLightView;
    }
}
