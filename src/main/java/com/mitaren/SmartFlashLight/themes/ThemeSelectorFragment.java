/*
 * Shows one ViewPager page per available theme, each holding a preview from the injected builder,
 * with previous and next buttons beside the pager. The caller sets mCurrentIndex and the preview
 * size before the view exists. onViewCreated builds a ThemeSelectorPagerAdapter over the filtered
 * themes and turns that theme index into a page. A ThemeSelectorPageListener then keeps
 * mCurrentIndex matched to the visible page.
 */
package com.mitaren.SmartFlashLight.themes;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mitaren.container.annotations.ContentView;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.InjectOptional;
import com.mitaren.container.annotations.InjectView;
import com.mitaren.container.base.ContainerFragment;
import com.mitaren.widgets.themes.IThemeInfo;
import com.mitaren.widgets.themes.IThemePreviewBuilder;
import com.mitaren.widgets.themes.IThemeProvider;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import com.mitaren.SmartFlashLight.helpers.Logger;

@ContentView
public class ThemeSelectorFragment extends ContainerFragment {
    @InjectView
    private RelativeLayout mThemeSelectorContainer;
    @InjectView
    ViewPager mThemeSelectorPager;
    @InjectView
    private View mButtonPrevTheme;
    @InjectView
    private View mButtonNextTheme;
    @Inject
    IThemePreviewBuilder mThemePreviewBuilder;
    /**
     * With no IThemeFilter bound, the field keeps EMPTY_FILTER, which accepts every theme.
     */
    @InjectOptional
    IThemeFilter mThemeFilter = EMPTY_FILTER;
    @Inject
    IThemeProvider mThemeProvider;

    int mThemePreviewSize;
    /**
     * Holds a provider theme index, not a pager position; the two differ as soon as the filter
     * drops a theme.
     */
    int mCurrentIndex;

    public int getSelectedTheme(){
        return mCurrentIndex;
    }

    public void setSelectedTheme(int index) {
        mCurrentIndex = index;
    }

    public void setPreviewSize(int width, int height){
        // Previews are square, so the smaller side wins: 300 by 200 gives 200.
        mThemePreviewSize = Math.min(width, height);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ThemeSelectorPagerAdapter adapter = new ThemeSelectorPagerAdapter(this, getFragmentManager());
        // A theme index missing from the filtered list maps to page 0. With pages for themes [0,
        // 2, 3] and mCurrentIndex 1, the pager opens on page 0.
        final int index = adapter.themeIndexToPosition(mCurrentIndex);
        mThemeSelectorPager.setAdapter(adapter);
        mThemeSelectorPager.setCurrentItem(index);
        ViewGroup.LayoutParams params = mThemeSelectorContainer.getLayoutParams();
        params.height = mThemePreviewSize;
        mThemeSelectorContainer.setLayoutParams(params);
        ThemeSelectorPageListener listener = new ThemeSelectorPageListener(this, mButtonNextTheme, mButtonPrevTheme, adapter);
        // setCurrentItem ran before the listener was attached, so this call sets the buttons and
        // rewrites mCurrentIndex. In the example above it becomes 0, so pressing OK without paging
        // selects theme 0.
        listener.onPageSelected(index);
        mThemeSelectorPager.setOnPageChangeListener(listener);
        mButtonPrevTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No bounds check is needed here, because the listener hides this button on the
                // first page and the next button on the last.
                mThemeSelectorPager.setCurrentItem(mThemeSelectorPager.getCurrentItem() - 1);
            }
        });
        mButtonNextTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mThemeSelectorPager.setCurrentItem(mThemeSelectorPager.getCurrentItem() + 1);
            }
        });
    }

    static final IThemeFilter EMPTY_FILTER = new IThemeFilter() {
        @Override
        public final boolean isAvailable(IThemeInfo themeInfo) {return true;}
    };

    /**
     * One pager page. setTheme and setPreviewSize must be called before its view is created, and
     * the adapter's getItem does this.
     */
    public static class ThemeFragment extends Fragment {
        private IThemePreviewBuilder mThemePreviewBuilder;
        private IThemeInfo mThemeInfo;
        private int mPreviewSize;
        private IThemePreviewBuilder.IPreview mPreview;
        /**
         * Static count of live preview views across all pages; only debug logging uses it.
         */
        static int sViews = 0;

        public void setTheme(IThemePreviewBuilder themePreviewBuilder, IThemeInfo themeInfo) {
            mThemePreviewBuilder = themePreviewBuilder;
            mThemeInfo = themeInfo;
        }

        public void setPreviewSize(int previewSize) {
            mPreviewSize = previewSize;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            mPreview = mThemePreviewBuilder.getPreview(mThemeInfo, mPreviewSize, mPreviewSize);
            Logger.debug("View created. Current views: " + ++sViews);
            View v = mPreview.getView();
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            params.gravity = Gravity.CENTER;
            v.setLayoutParams(params);
            return v;
        }

        @Override
        public void onDestroyView() {
            // mPreview stays null if onCreateView never ran. Otherwise the preview is destroyed
            // with the view, and a fresh one is built if the view is recreated.
            if (mPreview != null){
                mPreview.destroy();
            }

            Logger.debug("View destroyed. Current views: " + --sViews);

            super.onDestroyView();
        }
    }
}
