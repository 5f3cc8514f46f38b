/*
 * Fragment pager adapter over the themes that pass the filter. The constructor reads the
 * fragment's provider and filter once, so both must already be injected, and it stores the indices
 * of the themes that survive. Each page position indexes that array. The two conversion methods
 * map between positions and theme indices.
 */
package com.mitaren.SmartFlashLight.themes;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mitaren.SmartFlashLight.helpers.Logger;
import com.mitaren.widgets.themes.IThemeInfo;
import com.mitaren.widgets.themes.IThemeProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ThemeSelectorPagerAdapter extends FragmentPagerAdapter {

    final ThemeSelectorFragment fragment;
    /**
     * Theme indices in ascending order, because createThemeMap scans upward from 0;
     * themeIndexToPosition depends on this for binarySearch. With 5 themes, filtering out 1 and 4
     * gives [0, 2, 3].
     */
    private final int[] mThemeIdMap;

    public ThemeSelectorPagerAdapter(ThemeSelectorFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
        mThemeIdMap = createThemeMap(fragment.mThemeProvider, fragment.mThemeFilter);
        Logger.debug("%d themes found", mThemeIdMap.length);
    }

    @Override
    public int getCount() {
        return mThemeIdMap.length;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position. The
        // preview size is copied at that moment.
        ThemeSelectorFragment.ThemeFragment themeFragment = new ThemeSelectorFragment.ThemeFragment();
        IThemeInfo theme = fragment.mThemeProvider.getTheme(mThemeIdMap[position]);
        themeFragment.setPreviewSize(fragment.mThemePreviewSize);
        themeFragment.setTheme(fragment.mThemePreviewBuilder, theme);
        return themeFragment;
    }

    public int positionToThemeIndex(int position){
        // Positions outside the array map to theme 0 rather than throwing.
        return position < mThemeIdMap.length && position >=0 ? mThemeIdMap[position] : 0;
    }

    public int themeIndexToPosition(int themeIndex){
        // A missing index makes binarySearch return a negative value, which is clamped to page 0.
        // In [0, 2, 3], theme 3 gives page 2 and theme 1 gives page 0.
        int pos = Arrays.binarySearch(mThemeIdMap, themeIndex);
        return pos < 0 ? 0 : pos;
    }

    private int[] createThemeMap(IThemeProvider themeProvider, IThemeFilter themeFilter) {
        List<Integer> filteredThemeIndices = new ArrayList<>();
        int themeCount = themeProvider.getThemeCount();

        for (int i=0; i<themeCount; i++){
            IThemeInfo themeInfo = themeProvider.getTheme(i);
            if (themeFilter.isAvailable(themeInfo)){
                filteredThemeIndices.add(i);
            }
        }

        int[] themeMap = new int[filteredThemeIndices.size()];
        for (int i=0; i<themeMap.length; i++){
            themeMap[i] = filteredThemeIndices.get(i);
        }

        return themeMap;
    }
}
