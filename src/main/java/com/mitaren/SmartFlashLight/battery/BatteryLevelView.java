/*
 * TextView that shows the battery percentage as text over a gauge background. Styled attributes
 * give the foreground image, the bar, back and foreground colors, and the bar padding. When a
 * foreground is set, initForeground builds a BatteryLevelDrawable and installs it as the view
 * background. setBatteryLevel updates both the text and the gauge. A tinted foreground bitmap is
 * recycled on detach and rebuilt on attach.
 */
package com.mitaren.SmartFlashLight.battery;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.widgets.helpers.BitmapHelper;
import com.mitaren.widgets.helpers.ColorHelper;
import com.mitaren.widgets.helpers.ViewHelper;

public class BatteryLevelView extends TextView {

    private int mForegroundId;
    private int mForegroundColor;
    private int mBarColor;
    private int mBackColor;
    private float mPaddingLeft;
    private float mPaddingTop;
    private float mPaddingRight;
    private float mPaddingBottom;
    /**
     * Holds the level shown before the first setBatteryLevel call, and after that the last level
     * passed in. It is reapplied whenever the drawable is rebuilt.
     */
    private int mBatteryLevel = 50;

    private BatteryLevelDrawable mBatteryLevelDrawable;
    /**
     * Holds the tinted foreground bitmap; it is null when no tint color is set and after a detach.
     */
    private Bitmap mForegroundBitmap;

    public BatteryLevelView(Context context) {
        // Reads no attributes, so no gauge is built and setBatteryLevel only stores the level.
        super(context);
    }

    public BatteryLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public BatteryLevelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private Drawable createForegroundDrawable() {
        Resources resources = getContext().getResources();
        Drawable foregroundDrawable = resources.getDrawable(mForegroundId);

        // A zero color means no tint: the resource drawable is used unchanged and no bitmap is
        // kept.
        if (mForegroundColor != 0) {
            mForegroundBitmap = BitmapHelper.drawableToBitmap(
                    foregroundDrawable,
                    ColorHelper.getColorizingFilter(mForegroundColor));
            foregroundDrawable = new BitmapDrawable(resources, mForegroundBitmap);
        }
        return foregroundDrawable;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        Resources.Theme theme = context.getTheme();

        // Attributes resolve from the layout and then from the default style attribute. The array
        // is recycled in finally, even if reading throws.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.BatteryLevelView, defStyleAttr, 0);

        if (typedArray != null) {
            try {
                mForegroundId = typedArray.getResourceId(R.styleable.BatteryLevelView_foreground, 0);

                // Without a foreground resource, every other attribute is skipped and the view
                // stays a plain TextView.
                if (mForegroundId != 0) {
                    // Defaults are a cyan bar, a gray back, no foreground tint and zero padding.
                    mBarColor = typedArray.getColor(R.styleable.BatteryLevelView_barColor, Color.CYAN);
                    mBackColor = typedArray.getColor(R.styleable.BatteryLevelView_backColor, Color.GRAY);
                    mForegroundColor = typedArray.getColor(R.styleable.BatteryLevelView_foregroundColor, 0);

                    mPaddingLeft = typedArray.getDimension(R.styleable.BatteryLevelView_paddingLeft, 0);
                    mPaddingTop = typedArray.getDimension(R.styleable.BatteryLevelView_paddingTop, 0);
                    mPaddingRight = typedArray.getDimension(R.styleable.BatteryLevelView_paddingRight, 0);
                    mPaddingBottom = typedArray.getDimension(R.styleable.BatteryLevelView_paddingBottom, 0);

                    initForeground();
                }
            } finally {
                typedArray.recycle();
            }
        }
    }

    private void initForeground() {
        Drawable foregroundDrawable = createForegroundDrawable();
        // Builds a new drawable on each call, so a rebuild after attach restores every setting
        // from the fields.
        mBatteryLevelDrawable = new BatteryLevelDrawable(foregroundDrawable);

        mBatteryLevelDrawable.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        mBatteryLevelDrawable.setBarColor(mBarColor);
        mBatteryLevelDrawable.setBackColor(mBackColor);
        mBatteryLevelDrawable.setBatteryLevel(mBatteryLevel);

        // Installed as the background, so the percentage text draws on top of the gauge.
        ViewHelper.setBackground(this, mBatteryLevelDrawable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Builds again the colorized bitmap that a detach freed.
        if (mForegroundColor != 0 && mForegroundBitmap == null) {
            initForeground();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Frees the tinted bitmap while the view is detached. onAttachedToWindow then builds a new
        // bitmap and drawable.
        if (mForegroundBitmap != null) {
            mForegroundBitmap.recycle();
            mForegroundBitmap = null;
        }
        super.onDetachedFromWindow();
    }

    public void setBatteryLevel(int level) {
        mBatteryLevel = level;

        // Before a gauge exists, only the level is stored and initForeground applies it later.
        // Once the gauge exists, a level of 73 shows as "73%".
        if (mBatteryLevelDrawable != null) {
            setText(String.format("%d%%", level));
            mBatteryLevelDrawable.setBatteryLevel(level);
            invalidate();
        }
    }
}
