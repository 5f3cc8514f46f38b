/*
 * Sets a view background across Android versions.
 */
package com.mitaren.widgets.helpers;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class ViewHelper {
    /**
     * setBackground exists from Jelly Bean on; older versions take setBackgroundDrawable.
     */
    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable drawable) {
        // Jelly Bean is API 16. The deprecated call is used on older devices, which is why the
        // warning is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
