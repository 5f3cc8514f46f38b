/*
 * Page listener that keeps the fragment's selected theme index and the previous and next buttons
 * matched to the pager. Only onPageSelected does any work.
 */
package com.mitaren.SmartFlashLight.themes;

import android.support.v4.view.ViewPager;
import android.view.View;

class ThemeSelectorPageListener implements ViewPager.OnPageChangeListener {
    final ThemeSelectorFragment fragment;
    private final View mBtnNext;
    private final View mBtnPrev;
    private final ThemeSelectorPagerAdapter mPagerAdapter;

    public ThemeSelectorPageListener(ThemeSelectorFragment fragment, View btnNext, View btnPrev, ThemeSelectorPagerAdapter adapter) {
        this.fragment = fragment;
        mBtnNext = btnNext;
        mBtnPrev = btnPrev;
        mPagerAdapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Writes the fragment's field directly, and getSelectedTheme later returns that value to
        // the dialog's OK handler.
        fragment.mCurrentIndex = mPagerAdapter.positionToThemeIndex(position);
        // With 5 pages, position 4 hides next and position 0 hides prev. With 0 pages, position 0
        // hides both buttons.
        mBtnNext.setVisibility(position < mPagerAdapter.getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
        mBtnPrev.setVisibility(position <= 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
