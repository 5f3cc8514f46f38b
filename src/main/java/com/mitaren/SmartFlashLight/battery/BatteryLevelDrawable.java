/*
 * Two-layer drawable that draws a battery gauge: an inner bar drawable is painted below a supplied
 * foreground drawable. The bar fills a percentage of the padded canvas clip with the bar paint and
 * the rest with the back paint. The outer class passes color, padding and level setters on to that
 * bar, which redraws itself when the level changes.
 */
package com.mitaren.SmartFlashLight.battery;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class BatteryLevelDrawable extends LayerDrawable {
    private final BarDrawable mBar;

    public BatteryLevelDrawable(Drawable foregroundDrawable) {
        this(new BarDrawable(), foregroundDrawable);
    }

    private BatteryLevelDrawable(BarDrawable bar, Drawable foregroundDrawable) {
        super(new Drawable[] {
                bar,
                foregroundDrawable,
        });
        mBar = bar;
    }

    public void setBackColor(int color) {
        mBar.setBackColor(color);
    }

    public void setBarColor(int color) {
        // Applies the color as a SCREEN color filter on the bar paint. That paint keeps its
        // default black color, and screening over black yields the filter color itself.
        mBar.setColorFilter(color, PorterDuff.Mode.SCREEN);
    }

    public void setBatteryLevel(int level) {
        mBar.setBarLevel(level);
    }

    public void setPadding(float left, float top, float right, float bottom) {
        mBar.setPadding(left, top, right, bottom);
    }

    static class BarDrawable extends Drawable {
        private final RectF mPadding = new RectF();
        private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Used as a percentage of the padded width. draw uses it as given and does not clamp it to
         * 0..100.
         */
        private int mLevel = 0;

        @Override
        public void draw(Canvas canvas) {
            // Uses the canvas clip rather than getBounds. The padding is cast to int, so any
            // fraction is dropped.
            Rect bounds = canvas.getClipBounds();

            bounds.set(
                    bounds.left + (int) mPadding.left,
                    bounds.top + (int) mPadding.top,
                    bounds.right - (int) mPadding.right,
                    bounds.bottom - (int) mPadding.bottom);

            // Example: clip 0..100, padding 10 on the left and right, level 50. The padded width
            // is 80 and levelWidth is 40, so the bar spans 10..50 and the back spans 50..90.
            int levelWidth = Math.round(bounds.width() * (mLevel / 100.0f));
            int right = bounds.right;
            bounds.right = bounds.left + levelWidth;

            canvas.drawRect(bounds, mBarPaint);

            bounds.left = bounds.right;
            bounds.right = right;
            canvas.drawRect(bounds, mBackPaint);
        }

        @Override
        public int getOpacity() {
            // Opacity is judged from the bar paint's alpha alone. setAlpha keeps both paints at
            // the same alpha.
            int alpha = mBarPaint.getAlpha();
            return alpha == 0 ? PixelFormat.TRANSPARENT :
                    alpha == 255 ? PixelFormat.OPAQUE: PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            mBarPaint.setAlpha(alpha);
            mBackPaint.setAlpha(alpha);
        }

        public void setBackColor(int color) {
            mBackPaint.setColor(color);
        }

        public void setBarLevel(int level) {
            mLevel = level;
            // Only level changes trigger a redraw here. The padding and color setters do not
            // invalidate.
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            // Only the bar paint is filtered, so the back color stays as set.
            mBarPaint.setColorFilter(cf);
        }

        public void setPadding(float left, float top, float right, float bottom) {
            mPadding.set(left, top, right, bottom);
        }
    }
}
