/*
 * Opens the settings screen and hosts the preferences in one of two ways, chosen by
 * OsCapabilities.PreferenceHeadersSupported. With headers, showSettings asks PreferenceActivity to
 * show SettingsFragment directly with no header list, and only that fragment passes
 * isValidFragment. Without headers, onCreate loads the preferences XML itself and drives it with a
 * SettingsBehavior that onDestroy releases. The theme is resolved in onInjected, and onResume
 * restarts the activity when the resolved theme has changed since then.
 */
package com.mitaren.SmartFlashLight.activities.settings;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.mitaren.SmartFlashLight.analytics.IAnalyticsTracker;
import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.helpers.OsCapabilities;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.base.ContainerPreferenceActivity;
import com.mitaren.widgets.helpers.ActivityHelper;
import com.mitaren.widgets.themes.IThemeInfo;

import java.util.List;

public class SettingsActivity extends ContainerPreferenceActivity {

    /**
     * Theme applied in onInjected, kept so that onResume can detect a later theme change.
     */
    private int mThemeId;
    /**
     * Set only on the no-headers path and null otherwise, which is why onDestroy checks it.
     */
    private SettingsBehavior mBehavior;

    @Inject
    private IThemeInfo mThemeInfo;

    @Inject
    private IAnalyticsTracker mAnalyticsTracker;

    private int getSettingsThemeId() {
        return mThemeInfo.resolveResource(R.attr.styleSettings);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void showSettings(Context parent) {
        Intent intent = new Intent(parent, SettingsActivity.class);
        // These extras make the activity open SettingsFragment at once and skip the header list,
        // so preference_headers is not shown on this path.
        if (OsCapabilities.PreferenceHeadersSupported) {
            intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SettingsFragment.class.getName());
            intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        }
        parent.startActivity(intent);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean isValidFragment(String fragmentName) {
        // Returns false for every name when headers are unsupported. Otherwise it accepts only
        // SettingsFragment's class name, so a request that names any other fragment class is
        // refused.
        return OsCapabilities.PreferenceHeadersSupported
                && SettingsFragment.class.getName().equals(fragmentName);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.preference_headers, target);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow shown here produces the home item, and onOptionsItemSelected handles it by
        // finishing.
        if (OsCapabilities.ActionBarSupported) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mAnalyticsTracker.logStartActivity(this);

        // On the header path SettingsFragment loads and manages the preferences, so the activity
        // does this itself only on older builds.
        if (!OsCapabilities.PreferenceHeadersSupported) {
            addPreferencesFromResource(R.xml.preferences);
            mBehavior = new SettingsBehavior(this, getPreferenceScreen());
            mBehavior.onCreate();
        }
    }

    @Override
    public void onDestroy() {
        mAnalyticsTracker.logStopActivity(this);
        if (mBehavior != null) {
            mBehavior.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onInjected() {
        // Resolved here because mThemeInfo is injected only at this point.
        mThemeId = getSettingsThemeId();
        setTheme(mThemeId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the user picks another theme in settings and returns, the newly resolved id differs
        // from mThemeId and the activity restarts to apply it; an unchanged id leaves it running.
        int themeId = getSettingsThemeId();
        if (themeId != mThemeId) {
            ActivityHelper.restartActivity(this);
        }
    }
}
