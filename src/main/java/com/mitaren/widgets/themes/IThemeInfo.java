/*
 * Read-only view of one theme: it resolves attributes to colors, drawables, booleans and resource
 * ids, and exposes its context, style id and name.
 */
package com.mitaren.widgets.themes;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface IThemeInfo {
    Context getContext();
    int getColor(int attr);
    Drawable getColorizedDrawable(int attrDrawableId, int colorAttrId);
    Drawable getDrawable(int attr);
    boolean getBoolean(int attr);
    int resolveResource(int attr);
    boolean isDefined(int attr);
    int getStyleId();
    String getName();
}
