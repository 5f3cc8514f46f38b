/*
 * Renders drawables into new ARGB_8888 bitmaps, optionally through a color filter, at their
 * intrinsic size or a given size.
 */
package com.mitaren.widgets.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class BitmapHelper
{
    static
    {
        // On versions before Honeycomb, loading the class tries to set the inNativeAlloc field of
        // BitmapFactory.Options by reflection; any failure is ignored.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
            enableNativeBitmapAllocations();
    }

    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        return drawableToBitmap(drawable, null);
    }

    public static Bitmap drawableToBitmap(Drawable drawable, ColorFilter contentFilter)
    {
        // Drawables with no intrinsic size report -1, and createBitmap rejects non-positive sizes,
        // so such drawables need the explicit-size overload.
        return drawableToBitmap(drawable, contentFilter,
                drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public static Bitmap drawableToBitmap(Drawable drawable, ColorFilter contentFilter,
                                          int desiredWidth, int desiredHeight)
    {
        Bitmap bitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, desiredWidth, desiredHeight);
        if (contentFilter != null)
            drawable.setColorFilter(contentFilter);
        drawable.draw(canvas);
        // Runs even without a filter, so any color filter already on the drawable is removed after
        // drawing.
        drawable.clearColorFilter();
        return bitmap;
    }

    private static void enableNativeBitmapAllocations()
    {
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.getClass().getField("inNativeAlloc").setBoolean(options, true);
        }
        catch (Throwable e)
        {
        }
    }
}
