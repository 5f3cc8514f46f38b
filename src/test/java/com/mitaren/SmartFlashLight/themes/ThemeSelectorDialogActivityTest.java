/*
 * Drives the theme dialog the way a user reaches it. The main screen's last action bar button
 * opens settings, the Theme preference opens ThemeSelectorDialogActivity, and both screens beneath
 * are stopped. The tests page through the themes with the arrow buttons. They then check three
 * things: OK saves the paged theme, broadcasts a refresh and makes the stopped screens restart in
 * it; Cancel changes nothing; and every theme index inflates all three screens. Each screen is
 * built from the intent its predecessor started, as the system would deliver it.
 */
package com.mitaren.SmartFlashLight.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mitaren.SmartFlashLight.activities.SmartLightActivity;
import com.mitaren.SmartFlashLight.activities.settings.SettingsActivity;
import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.helpers.Actions;
import com.mitaren.container.shared.ContextContainer;
import com.mitaren.widgets.themes.IThemeProvider;
import com.mitaren.widgets.themes.IThemeSelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeSelectorDialogActivityTest {
    private Application mApp;
    private IThemeSelector mSelector;
    private IThemeProvider mProvider;
    private ActivityController<SmartLightActivity> mMain;
    private ActivityController<SettingsActivity> mSettings;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mSelector = ContextContainer.getResolver(mApp).resolve(IThemeSelector.class);
        mProvider = ContextContainer.getResolver(mApp).resolve(IThemeProvider.class);
    }

    /** Main screen, Settings action, Theme preference: the theme dialog, with the screens below stopped. */
    private ThemeSelectorDialogActivity openThemeDialog() {
        mMain = Robolectric.buildActivity(SmartLightActivity.class).setup();
        ViewGroup actionBar = mMain.get().findViewById(R.id.actionBar);
        // The last child of the action bar is the button that starts settings, and the intent it
        // started is taken from the main activity's shadow.
        actionBar.getChildAt(actionBar.getChildCount() - 1).performClick();
        mSettings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(mMain.get()).getNextStartedActivity()).setup();
        // Stopping the main screen lets a later restart show whether it recreates itself after a
        // theme change.
        mMain.pause().stop();

        PreferenceFragment fragment = (PreferenceFragment) mSettings.get().getFragmentManager().getFragments().get(0);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        Preference theme = fragment.findPreference("Theme");
        // The preference is found by identity among the list items, so its position in the list
        // does not matter. Clicking that item is what starts the dialog.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == theme) list.performItemClick(list, i, adapter.getItemId(i));
        }
        Intent intent = shadowOf(mSettings.get()).getNextStartedActivity();
        mSettings.pause().stop();
        return Robolectric.buildActivity(ThemeSelectorDialogActivity.class, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static Activity restarted(ActivityController<? extends Activity> controller) {
        controller.start().resume();
        // When it comes back from stop after a theme change, the screen is expected to finish
        // itself and start a fresh copy. Building that copy from its intent gives the screen in
        // the new theme.
        assertTrue(controller.get().isFinishing());
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        return Robolectric.buildActivity(controller.get().getClass(), intent).setup().get();
    }

    @Test
    public void okStoresThePagedThemeAndTheScreensRestartInIt() {
        int current = mSelector.getCurrentThemeIndex();
        ThemeSelectorDialogActivity dialog = openThemeDialog();
        ViewPager pager = dialog.findViewById(R.id.themeSelectorPager);
        View prev = dialog.findViewById(R.id.buttonPrevTheme);
        View next = dialog.findViewById(R.id.buttonNextTheme);

        int offered = 0;
        for (int i = 0; i < mProvider.getThemeCount(); i++) {
            if (!mProvider.getTheme(i).getBoolean(R.attr.isThemeDeprecated)) offered++;
        }
        // Only themes whose isThemeDeprecated attribute is false get a page.
        assertEquals(offered, pager.getAdapter().getCount());
        // The dialog opens on the current theme's page, and here that position equals the theme
        // index.
        assertEquals(current, pager.getCurrentItem());
        assertEquals(View.VISIBLE, prev.getVisibility());
        while (pager.getCurrentItem() > 0) click(dialog, R.id.buttonPrevTheme);
        assertEquals(View.INVISIBLE, prev.getVisibility());
        // Paging to the end builds the preview of each theme on the way.
        while (pager.getCurrentItem() < offered - 1) click(dialog, R.id.buttonNextTheme);
        assertEquals(View.INVISIBLE, next.getVisibility());
        click(dialog, R.id.buttonPrevTheme);
        assertEquals(View.VISIBLE, next.getVisibility());

        click(dialog, android.R.id.button2); // OK
        int chosen = mProvider.getThemeCount() - 2; // AppTheme.Main.Flat.Dark.Blue
        // One page back from the last page is theme count - 2, and that is what OK saves. The
        // dialog then finishes, and the last broadcast sent is the refresh.
        assertEquals(chosen, mSelector.getCurrentThemeIndex());
        assertTrue(dialog.isFinishing());
        List<Intent> broadcasts = shadowOf(mApp).getBroadcastIntents();
        assertEquals(Actions.ACTION_REFRESH, broadcasts.get(broadcasts.size() - 1).getAction());

        // Both restarted screens take the chosen theme: settings uses its dark style, and the main
        // screen uses the chosen style itself.
        assertEquals(R.style.Settings_Dark, (int) shadowOf(restarted(mSettings)).callGetThemeResId());
        assertEquals(R.style.AppTheme_Main_Flat_Dark_Blue, (int) shadowOf(restarted(mMain)).callGetThemeResId());
    }

    @Test
    public void cancelKeepsTheTheme() {
        int current = mSelector.getCurrentThemeIndex();
        ThemeSelectorDialogActivity dialog = openThemeDialog();
        click(dialog, R.id.buttonNextTheme);
        click(dialog, android.R.id.button1); // Cancel
        assertTrue(dialog.isFinishing());
        // Cancel leaves the index as it was and sends no broadcast, so the main screen resumes
        // without starting a new copy of itself.
        assertEquals(current, mSelector.getCurrentThemeIndex());
        assertTrue(shadowOf(mApp).getBroadcastIntents().isEmpty());
        mMain.start().resume();
        assertNull(shadowOf(mMain.get()).getNextStartedActivity());
    }

    @Test
    public void eachThemeOpensTheScreensAndTheDialog() {
        // There are no assertions here. Setting each index in turn and building the three screens
        // fails only if some theme makes inflation throw.
        for (int i = 0; i < mProvider.getThemeCount(); i++) {
            mSelector.setCurrentThemeIndex(i);
            Robolectric.buildActivity(SmartLightActivity.class).setup();
            Robolectric.buildActivity(SettingsActivity.class).setup();
            Robolectric.buildActivity(ThemeSelectorDialogActivity.class).setup();
        }
    }
}
