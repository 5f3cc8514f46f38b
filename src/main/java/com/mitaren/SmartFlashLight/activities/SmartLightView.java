/*
 * A custom view group whose child views and services the container fills in through the injection
 * annotations. Once the view is created it builds the action bar from the injected behavior. It
 * adds a rate button only when rating is available, then about, share and settings buttons, and
 * each one vibrates before its click is forwarded. Outside callers drive the power toggle through
 * setPowerOn.
 */
package com.mitaren.SmartFlashLight.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.helpers.IVibrator;
import com.mitaren.container.annotations.ContentView;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.InjectView;
import com.mitaren.container.base.ContainerViewGroup;
import com.mitaren.widgets.actionbar.SlimActionBar;
import com.mitaren.widgets.themes.IThemeInfo;

@ContentView
public class SmartLightView extends ContainerViewGroup {

    @InjectView
    private SlimActionBar mActionBar;

    @InjectView
    private Button mLightSourceButton;

    @InjectView
    private ToggleButton mPowerButton;

    @InjectView
    private View mStatusBar;

    @Inject
    private IThemeInfo mCurrentTheme;

    @Inject
    private ISmartLightBehavior mBehavior;

    @Inject
    private IVibrator mVibrator;

    public SmartLightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SmartLightView(Context context) {
        super(context);
    }

    public SmartLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The icon is resolved from the current theme by attribute id, so the action icons follow the
     * active theme. The wrapping listener vibrates first and then calls the given listener, so
     * every action bar tap gives feedback before its work runs.
     */
    private void addActionButton(int attributeId, final View.OnClickListener listener) {
        Drawable icon = mCurrentTheme.getDrawable(attributeId);
        // Copied into a final local so the anonymous listener captures the vibrator held at the
        // time the button is added; a later reassignment of the field does not reach buttons
        // already added.
        final IVibrator vibrator = mVibrator;
        mActionBar.addAction(icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate();
                listener.onClick(v);
            }
        });
    }

    /**
     * A null behavior still gets the about, share and settings buttons, but their clicks only
     * vibrate; the rate button is added only when a non-null behavior reports rating as available.
     */
    protected void initActionBar(final ISmartLightBehavior behavior) {
        if (behavior != null && behavior.isRateAppAvailable()) {
            addActionButton(R.attr.iconRate, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    behavior.onRateApp();
                }
            });
        }

        addActionButton(R.attr.iconAbout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (behavior != null) {
                    behavior.onAbout();
                }
            }
        });

        addActionButton(R.attr.iconShare, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (behavior != null) {
                    behavior.onShare();
                }
            }
        });

        addActionButton(R.attr.iconSettings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (behavior != null) {
                    behavior.onSettings();
                }
            }
        });
    }

    /**
     * Builds the action bar from the injected behavior once the view exists.
     */
    @Override
    public void onViewCreated() {
        initActionBar(mBehavior);
    }

    /**
     * Only changes the toggle's checked state to match the given flag.
     */
    public void setPowerOn(boolean on) {
        mPowerButton.setChecked(on);
    }
}
