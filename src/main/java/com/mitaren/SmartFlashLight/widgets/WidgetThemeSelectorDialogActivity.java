/*
 * Configuration activity for a newly placed widget. It reads the widget id from the launching
 * intent and shows a theme picker limited to themes that support widgets. Each theme is previewed
 * as its background with the on-state power button on top. Picking a theme stores its index for
 * the id, asks the provider to redraw that instance and returns RESULT_OK carrying the id. Leaving
 * without a choice keeps the RESULT_CANCELED set in onCreate.
 */
package com.mitaren.SmartFlashLight.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.themes.IThemeFilter;
import com.mitaren.SmartFlashLight.themes.ThemeSelectorDialogActivityBase;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.InjectDimension;
import com.mitaren.container.injection.Injected;
import com.mitaren.container.interfaces.IContainer;
import com.mitaren.widgets.themes.IThemeInfo;
import com.mitaren.widgets.themes.IThemePreviewBuilder;

public class WidgetThemeSelectorDialogActivity extends ThemeSelectorDialogActivityBase {
    @Inject private IWidgetThemeSelector mWidgetThemeSelector;
    /**
     * Edge length of the square preview button; it is also passed to the dialog builder as the
     * preview size.
     */
    @InjectDimension int mPowerButtonWidgetSize = Injected.defaultValue(0);

    /**
     * Stays INVALID_APPWIDGET_ID when the intent has no extras.
     */
    private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    private void setResultIntent() {
        Intent intent = new Intent();
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, intent);
    }

    /**
     * Targets the broadcast at this widget's own provider class with only this id, so only the
     * configured instance is redrawn; if no provider info is found, nothing is sent.
     */
    private void updateWidget() {
        AppWidgetManager mgr = AppWidgetManager.getInstance(this);
        AppWidgetProviderInfo info = mgr.getAppWidgetInfo(mAppWidgetId);
        if (info != null) {
            Intent updateIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            updateIntent.setComponent(info.provider);
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { mAppWidgetId });
            sendBroadcast(updateIntent);
        }
    }
    /**
     * Adds to the base bindings, making this activity's preview builder and theme filter the
     * instances injected for those interfaces.
     */
    @Override
    public void apply(IContainer.Configurator configurator) {
        super.apply(configurator);
        configurator.bind(IThemePreviewBuilder.class).toInstance(new PreviewBuilder());
        configurator.bind(IThemeFilter.class).toInstance(new ThemeFilter());
    }

    @Override
    public void onBuildDialog(Builder builder) {
        super.onBuildDialog(builder);
        builder.setPreviewSize(mPowerButtonWidgetSize);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the id and sets RESULT_CANCELED before super.onCreate, so closing the picker
        // without a choice cancels the widget placement.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        setResult(RESULT_CANCELED);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onThemeSelected(int index) {

        // The index is stored first because the update broadcast below leads to a redraw that
        // reads it.
        mWidgetThemeSelector.setThemeIndex(mAppWidgetId, index);
        updateWidget();
        // The host needs EXTRA_APPWIDGET_ID in the OK result to finish placing the widget.
        setResultIntent();
    }

    class PreviewBuilder implements IThemePreviewBuilder {
        @Override
        public IPreview getPreview(IThemeInfo theme, int previewWidth, int previewHeight) {
            // The background comes first in the layer array, so the on-state button is drawn over
            // it.
            Drawable backgroundDrawable = theme.getDrawable(R.attr.widgetPowerButtonBackground);
            Drawable powerButtonDrawable = theme.getDrawable(R.attr.widgetPowerButtonOn);

            LayerDrawable layerDrawable = new LayerDrawable(
                    new Drawable[]{ backgroundDrawable, powerButtonDrawable });

            ImageView iconView = new ImageView(theme.getContext());

            // The icon is a square of mPowerButtonWidgetSize, centred in the frame.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    mPowerButtonWidgetSize, mPowerButtonWidgetSize, Gravity.CENTER);

            iconView.setLayoutParams(layoutParams);
            iconView.setImageDrawable(layerDrawable);
            final FrameLayout layout = new FrameLayout(theme.getContext());
            layout.addView(iconView);
            return new IPreview() {
                @Override
                public void destroy() {

                }

                @Override
                public View getView() {
                    return layout;
                }
            };
        }
    }

    class ThemeFilter implements IThemeFilter {
        @Override
        public boolean isAvailable(IThemeInfo theme) {
            // isDefined is checked first, so getBoolean is called only for themes that declare the
            // attribute; a theme without it is not offered.
            return theme.isDefined(R.attr.isWidgetSupported) && theme.getBoolean(R.attr.isWidgetSupported);
        }
    }
}
