/*
 * Checks the theme services resolved from the app container: the stored theme index with its
 * default and migration, change tracking with the refresh broadcast, attribute lookups on a theme,
 * and the mapping between pager pages and theme indices through a filter. Selector, tracker,
 * provider and filter all come from one resolver over the Robolectric application. A change made
 * through the selector is therefore seen by the tracker and turned into a broadcast.
 */
package com.mitaren.SmartFlashLight.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;

import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.helpers.Actions;
import com.mitaren.container.interfaces.IEventBus;
import com.mitaren.container.interfaces.IResolver;
import com.mitaren.container.shared.ContextContainer;
import com.mitaren.widgets.themes.IThemeChangeTracker;
import com.mitaren.widgets.themes.IThemeInfo;
import com.mitaren.widgets.themes.IThemeProvider;
import com.mitaren.widgets.themes.IThemeSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeRulesTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final IResolver mResolver = ContextContainer.getResolver(mApp);

    @Test
    public void storedIndexDefaultAndChangeEvent() {
        IThemeSelector selector = mResolver.resolve(IThemeSelector.class);
        IThemeChangeTracker tracker = mResolver.resolve(IThemeChangeTracker.class);
        // With nothing stored, the current theme is 4. Setting that same index is not a change, so
        // the tracker stays clear and nothing is broadcast.
        assertEquals(4, selector.getCurrentThemeIndex());

        selector.setCurrentThemeIndex(4);
        assertFalse(tracker.wasChanged());
        assertTrue(shadowOf(mApp).getBroadcastIntents().isEmpty());

        selector.setCurrentThemeIndex(7);
        // A real change is saved under CurrentThemeIndex, and index 7 resolves to the Metal Green
        // style.
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(mApp).getInt("CurrentThemeIndex", -1));
        assertEquals(R.style.AppTheme_Main_Metal_Green, selector.getCurrentTheme().getStyleId());
        assertTrue(tracker.wasChanged());
        tracker.resetChanged();
        assertFalse(tracker.wasChanged());
        // ThemeChangeNotifierModule's subscriber turns the event into a broadcast.
        List<Intent> broadcasts = shadowOf(mApp).getBroadcastIntents();
        assertEquals(1, broadcasts.size());
        assertEquals(Actions.ACTION_REFRESH, broadcasts.get(0).getAction());

        // An old "ThemeIndex" selection becomes the default; a stored index is kept.
        IEventBus bus = mResolver.resolve(IEventBus.class);
        // A separate store, opened in mode 0, so the CurrentThemeIndex written to the default
        // store above plays no part.
        SharedPreferences old = mApp.getSharedPreferences("old", 0);
        old.edit().putString("ThemeIndex", "2").commit();
        assertEquals(2, new SmartLightThemeProvider(mApp, old, bus).getCurrentThemeIndex());
        old.edit().putString("ThemeIndex", "5").commit();
        // ThemeIndex now reads 5, yet the second provider still returns 2. The index left in this
        // store by the first construction therefore wins over the old key.
        assertEquals(2, new SmartLightThemeProvider(mApp, old, bus).getCurrentThemeIndex());
    }

    @Test
    public void themeInfoColourDrawableAndUndefinedAttribute() {
        IThemeInfo classic = mResolver.resolve(IThemeProvider.class).getTheme(0);
        assertEquals(0xFFFFEB3B, classic.getColor(R.attr.actionBarIconColor));
        assertEquals(R.drawable.icon_about, classic.resolveResource(R.attr.iconAbout));
        Drawable plain = classic.getDrawable(R.attr.iconAbout);
        // The colourised drawable is a separate object carrying a colour filter, while the plain
        // one has none. Tinting therefore does not alter the drawable that other callers get.
        Drawable tinted = classic.getColorizedDrawable(R.attr.iconAbout, R.attr.actionBarIconColor);
        assertNotSame(plain, tinted);
        assertNotNull(tinted.getColorFilter());
        assertEquals(null, plain.getColorFilter());
        assertTrue(classic.getBoolean(R.attr.isWidgetSupported));

        // For an attribute the theme does not define, isDefined and getBoolean both give false,
        // but getColor throws with a message that names the attribute.
        assertFalse(classic.isDefined(R.attr.isThemeDeprecated));
        assertFalse(classic.getBoolean(R.attr.isThemeDeprecated));
        try {
            classic.getColor(R.attr.isThemeDeprecated);
            fail();
        } catch (RuntimeException ex) {
            assertTrue(ex.getMessage().endsWith("attr/isThemeDeprecated not found"));
        }
    }

    @Test
    public void pagerMapsPositionsAndThemeIndicesThroughTheFilter() {
        final IThemeProvider provider = mResolver.resolve(IThemeProvider.class);
        ThemeSelectorFragment fragment = new ThemeSelectorFragment();
        fragment.mThemeProvider = provider;
        fragment.mThemeFilter = mResolver.resolve(IThemeFilter.class);
        // With the resolved filter, every theme gets a page.
        assertEquals(provider.getThemeCount(), new ThemeSelectorPagerAdapter(fragment, null).getCount());

        // Without themes 2 and 4 the pages show themes 0, 1, 3, 5, 6, ...
        fragment.mThemeFilter = theme -> theme.getStyleId() != provider.getTheme(2).getStyleId()
                && theme.getStyleId() != provider.getTheme(4).getStyleId();
        ThemeSelectorPagerAdapter adapter = new ThemeSelectorPagerAdapter(fragment, null);
        // Removing two themes leaves count - 2 pages, so the last position is count - 3.
        int last = provider.getThemeCount() - 3;
        assertEquals(last + 1, adapter.getCount());
        // Worked through the page list 0, 1, 3, 5, ...: position 2 is theme 3, the last position
        // is the last theme, and a position past the end maps to 0.
        assertEquals(3, adapter.positionToThemeIndex(2));
        assertEquals(provider.getThemeCount() - 1, adapter.positionToThemeIndex(last));
        assertEquals(0, adapter.positionToThemeIndex(last + 1));
        // The other way round, theme 3 sits at position 2, and theme 4, which is filtered out,
        // maps to position 0.
        assertEquals(2, adapter.themeIndexToPosition(3));
        assertEquals(0, adapter.themeIndexToPosition(4));

        View next = new View(mApp), prev = new View(mApp);
        ThemeSelectorPageListener listener = new ThemeSelectorPageListener(fragment, next, prev, adapter);
        // Selecting a page stores its theme index in the fragment and sets the arrows. Both show
        // on a middle page, next hides on the last page and prev hides on the first.
        listener.onPageSelected(2);
        assertEquals(3, fragment.getSelectedTheme());
        assertTrue(next.getVisibility() == View.VISIBLE && prev.getVisibility() == View.VISIBLE);
        listener.onPageSelected(last);
        assertEquals(View.INVISIBLE, next.getVisibility());
        listener.onPageSelected(0);
        assertEquals(View.INVISIBLE, prev.getVisibility());
    }
}
