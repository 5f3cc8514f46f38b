/*
 * Keeps an ordered list of style resource ids and serves a ThemeInfo for each list index, created
 * on demand through a cache. The current index is stored in SharedPreferences under
 * "CurrentThemeIndex". Changing it publishes an OnThemeChangedEvent carrying the new theme on the
 * event bus. Themes must be added before any index is read, because lookups go straight into the
 * list.
 */
package com.mitaren.widgets.themes;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.container.interfaces.IEventBus;
import com.mitaren.container.shared.Cache.IValueProvider;
import com.mitaren.container.shared.WeakCache;
import com.mitaren.widgets.events.OnThemeChangedEvent;

import java.util.ArrayList;
import java.util.List;

@Singleton
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ThemeProvider implements IThemeProvider, IThemeSelector {
    private final WeakCache<Integer, ThemeInfo> mThemesCache =
        new WeakCache<>(new ThemeInfoProvider(this));

    @Inject final Context mContext;
    @Inject private final IEventBus mEventBus;
    @Inject private final SharedPreferences mPreferences;

    final List<Integer> mThemes = new ArrayList<>();

    public ThemeProvider(
            Context context,
            SharedPreferences preferences,
            IEventBus eventBus) {
        mContext = context;
        mEventBus = eventBus;
        mPreferences = preferences;
    }

    public void addTheme(int style) {
        // Order of addition defines the index: the first style added is index 0.
        mThemes.add(style);
    }

    @Override
    public IThemeInfo getCurrentTheme() {
        return getTheme(getCurrentThemeIndex());
    }

    @Override
    public int getCurrentThemeIndex() {
        // Defaults to 0 when nothing is stored, so the first added theme is current until an index
        // is saved.
        return mPreferences.getInt("CurrentThemeIndex", 0);
    }

    @Override
    public IThemeInfo getTheme(int index) {
        // A cache miss builds the ThemeInfo from the list; an index with no added theme fails in
        // that list lookup.
        return mThemesCache.get(index);
    }

    @Override
    public int getThemeCount() {
        return mThemes.size();
    }


    @Override
    public void setCurrentThemeIndex(int value) {
        // An unchanged value skips both the write and the event, so listeners are notified only on
        // a real change.
        if (getCurrentThemeIndex() != value) {
            // apply() updates the in-memory preferences immediately, so the getCurrentTheme() call
            // below already sees the new index.
            mPreferences.edit().putInt("CurrentThemeIndex", value).apply();
            mEventBus.publishEvent(new OnThemeChangedEvent(getCurrentTheme()));
        }
    }

    @Override
    public void setDefaultTheme(int value) {
        // Writes only when no index is stored yet, so an earlier choice is never overwritten; no
        // event is published.
        if (!mPreferences.contains("CurrentThemeIndex"))
            mPreferences.edit().putInt("CurrentThemeIndex", value).apply();
    }

    class ThemeInfoProvider implements IValueProvider<Integer, ThemeInfo> {

        final ThemeProvider provider;
        ThemeInfoProvider(ThemeProvider provider) {
            this.provider = provider;
        }

        @Override
        public ThemeInfo get(Integer index) {
            // Each cache miss creates a new ThemeInfo with its own themed context for that style.
            return new ThemeInfo(provider.mContext, provider.mThemes.get(index));
        }
    }
}
