/*
 * Renders a subclass-supplied view for a theme into a square bitmap and wraps that bitmap in an
 * IPreview. getPreview inflates the view through createView using the theme's own context. It lays
 * the view out at the shorter screen side, then draws it scaled down into a bitmap sized to the
 * smaller of the caller's limits. The returned Preview wraps the bitmap in one ImageView, created
 * on first request, and recycles the bitmap on destroy().
 */
package com.mitaren.widgets.themes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import android.content.Context;

public abstract class ThemeBitmapPreviewBuilderBase implements IThemePreviewBuilder {
    private final static String TAG = ThemeBitmapPreviewBuilderBase.class.getSimpleName();
    @Override
    public IPreview getPreview(IThemeInfo info, int maxWidth, int maxHeight) {
        return new Preview(info, createPreviewBitmap(info, maxWidth, maxHeight));
    }

    /**
     * The subclass hook. The inflater is bound to the theme's context, so theme attributes in
     * inflated layouts resolve against that theme.
     */
    public abstract View createView(IThemeInfo info, LayoutInflater inflator);

    private Bitmap createPreviewBitmap(IThemeInfo info, int maxWidth, int maxHeight) {
        LayoutInflater inflator = LayoutInflater.from(info.getContext());
        View view = createView(info, inflator);
        DisplayMetrics metrics = inflator.getContext().getResources().getDisplayMetrics();
        // For example, a 1080x1920 screen with maxWidth 300 and maxHeight 200 gives viewSize 1080
        // and targetSize 200, so the scale factor is about 0.185.
        int viewSize = Math.min(metrics.widthPixels, metrics.heightPixels);
        int targetSize = Math.min(maxWidth, maxHeight);
        // The view is measured at an exact square of screen size, so it lays out as it would at
        // full size rather than cramped into the small target.
        view.measure(View.MeasureSpec.makeMeasureSpec(viewSize, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(viewSize, View.MeasureSpec.EXACTLY));
        float scaleFactor = (float)targetSize / viewSize;
        Bitmap bmp = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Log.d(TAG, String.format("Rendering view [%d,%d]->[%d,%d] (scale factor: %s)", viewSize, viewSize, targetSize, targetSize, scaleFactor));
        // The canvas is scaled rather than the view being laid out small, so the full-size layout
        // is shrunk into the bitmap.
        canvas.scale(scaleFactor, scaleFactor);
        // Layout has to follow measure and come before draw; otherwise the view has no bounds and
        // draws nothing.
        view.layout(0, 0, viewSize, viewSize);
        view.draw(canvas);
        return bmp;
    }

    class Preview implements IPreview {
        private Bitmap mBitmap;
        private ImageView mImageView;
        private Context mContext;

        public Preview(IThemeInfo info, Bitmap bitmap) {
            mBitmap = bitmap;
            mContext = info.getContext();
        }

        @Override
        public void destroy() {
            // The ImageView is detached from the bitmap before the bitmap is recycled, so the view
            // never tries to draw a recycled bitmap.
            if (mImageView != null) {
                mImageView.setImageBitmap(null);
                mImageView = null;
            }
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap = null;
            }
        }

        @Override
        public View getView() {
            // Repeated calls return the same ImageView, so the caller can add it to only one
            // parent at a time.
            if (mImageView != null)
                return mImageView;
            mImageView = new ImageView(mContext);
            mImageView.setImageBitmap(mBitmap);
            return mImageView;
        }
    }
}
