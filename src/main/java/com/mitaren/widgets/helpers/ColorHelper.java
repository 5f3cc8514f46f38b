/*
 * Builds a tint filter that multiplies a color's channels by baseColor and adds a darker shade of
 * it.
 */
package com.mitaren.widgets.helpers;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;

public class ColorHelper
{
    public static ColorFilter getColorizingFilter(int baseColor)
    {
        ColorFilter contentFilter = null;
        // Fully transparent colors give null, which clears any filter when passed to
        // setColorFilter.
        if (!isTransparent(baseColor))
        {
            // Count darkerColor
            float[] hsv = new float[3];
            Color.colorToHSV(baseColor, hsv);
            // Halving the HSV value darkens without changing hue, e.g. a value of 0.8 becomes 0.4.
            hsv[2] /= 2;
            int darkerColor = Color.HSVToColor(hsv);
            contentFilter = new LightingColorFilter(baseColor, darkerColor);
        }
        return contentFilter;
    }

    private static boolean isTransparent(int color)
    {
        return Color.alpha(color) == 0;
    }
}
