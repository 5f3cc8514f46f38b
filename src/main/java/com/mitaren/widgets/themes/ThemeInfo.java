/*
 * Wraps one style resource in a themed context and resolves theme attributes against it. Lookups
 * for booleans, resource ids and colorized drawables go through caches whose providers call back
 * into this instance. Colors, plain drawables and isDefined are resolved directly on each call.
 * getResourceId and getColor throw a RuntimeException naming the attribute when it cannot be
 * resolved.
 */
package com.mitaren.widgets.themes;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.mitaren.container.shared.Cache.IValueProvider;
import com.mitaren.container.shared.WeakCache;
import com.mitaren.widgets.helpers.ColorHelper;

class ThemeInfo implements IThemeInfo {
    private final Context mContext;
    final Resources.Theme mTheme;
    private final Resources mResources;
    private final int mStyleId;

    public ThemeInfo(Context context, int styleId) {
        this.mStyleId = styleId;
        // ContextThemeWrapper applies the style on top of the given context, so attributes resolve
        // to this style's values.
        mContext = new ContextThemeWrapper(context, styleId);
        mTheme = mContext.getTheme();
        mResources = mContext.getResources();
    }

    /**
     * The providers receive this before the constructor body assigns mTheme. That works only
     * because they read mTheme inside get(), after construction has finished.
     */
    private final WeakCache<Integer, TypedValue> mValueCache =
            new WeakCache<>(new TypedValueProvider(this));

    private final WeakCache<Integer, Integer> mResourceIdCache =
            new WeakCache<>(new ResourceIdProvider(this));

    private final WeakCache<Pair<Integer, Integer>, Drawable> mColoredDrawablesCache =
            new WeakCache<>(new ColoredDrawableProvider(this));

    final Drawable createColorizedDrawable(int drawableAttrId, int colorAttrId) {
        Drawable drawable = getDrawable(drawableAttrId);
        return colorizeDrawable(drawable, colorAttrId);
    }

    private Drawable getResourceDrawable(int resId) {
        // Resolves the attribute to a drawable resource id, then loads that resource through
        // Resources.
        return mResources.getDrawable(getResourceId(resId));
    }

    final int getResourceId(int resId) {
        TypedValue typedValue = new TypedValue();
        // Passing true follows references to their final value; an unresolved attribute throws
        // before its resourceId is read.
        if (!mTheme.resolveAttribute(resId, typedValue, true))
            onResourceNotResolved(resId);

        return typedValue.resourceId;
    }

    private TypedValue getResourceValue(int resId) {
        return mValueCache.get(resId);
    }

    private void onResourceNotResolved(int resId) {
        String resourceName = mResources.getResourceName(resId);
        throw new RuntimeException("Resource " + resourceName + " not found");
    }

    public Drawable colorizeDrawable(Drawable originalDrawable, int colorAttrId) {
        int color = getColor(colorAttrId);
        Drawable drawable = originalDrawable;
        // A color with alpha 0 means no tint: for example, 0x00000000 returns the original
        // drawable, while 0xFFFF0000 returns a red-filtered copy.
        if (Color.alpha(color) != 0) {
            // The copy is mutated so that the color filter stays off other drawables that share
            // the same constant state.
            drawable = originalDrawable.getConstantState().newDrawable().mutate();
            drawable.setColorFilter(ColorHelper.getColorizingFilter(color));
        }
        return drawable;
    }

    @Override
    public boolean getBoolean(int resId) {
        // Any nonzero data counts as true. The value comes from TypedValueProvider, which does not
        // throw on unresolved attributes.
        return getResourceValue(resId).data != 0;
    }

    @Override
    public int getColor(int resId) {
        TypedValue typedValue = new TypedValue();
        if (!mTheme.resolveAttribute(resId, typedValue, true))
            onResourceNotResolved(resId);

        // A reference is loaded as a color resource; an inline color already holds its ARGB value
        // in data.
        return typedValue.type == TypedValue.TYPE_REFERENCE ?
                mResources.getColor(typedValue.resourceId) :
                typedValue.data;
    }

    @Override
    public Drawable getColorizedDrawable(int attrDrawableId, int colorAttrId) {
        // The key is the pair (drawable attr, color attr), so repeated calls with the same pair
        // can return the same cached Drawable, and callers then share its state.
        return mColoredDrawablesCache.get(Pair.create(attrDrawableId, colorAttrId));
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Drawable getDrawable(int resId) {
        return getResourceDrawable(resId);
    }

    @Override
    public String getName() {
        // Returns the full resource name of the style, in the package:type/entry form.
        return mResources.getResourceName(mStyleId);
    }

    @Override
    public int getStyleId() {
        return mStyleId;
    }

    @Override
    public boolean isDefined(int attr) {
        TypedValue typedValue = new TypedValue();
        // Passing false only checks that the attribute is present in the theme, without following
        // references.
        return mTheme.resolveAttribute(attr, typedValue, false);
    }

    @Override
    public int resolveResource(int resId) {
        return mResourceIdCache.get(resId);
    }

    /**
     * Ignores the result of resolveAttribute, so an unresolved attribute yields an empty
     * TypedValue instead of an exception.
     */
    class TypedValueProvider implements IValueProvider<Integer, TypedValue> {
        final ThemeInfo info;
        TypedValueProvider(ThemeInfo info) {
            this.info = info;
        }

        @Override
        public TypedValue get(Integer id) {
            TypedValue typedValue = new TypedValue();
            info.mTheme.resolveAttribute(id, typedValue, true);
            return typedValue;
        }
    }

    class ResourceIdProvider implements IValueProvider<Integer, Integer> {
        final ThemeInfo info;
        ResourceIdProvider(ThemeInfo info) {
            this.info = info;
        }

        @Override
        public Integer get(Integer resId) {
            return info.getResourceId(resId);
        }
    }

    /**
     * The first element of the pair is the drawable attribute and the second is the color
     * attribute.
     */
    class ColoredDrawableProvider implements IValueProvider<Pair<Integer, Integer>, Drawable> {
        final ThemeInfo info;
        ColoredDrawableProvider(ThemeInfo info) {
            this.info = info;
        }

        @Override
        public Drawable get(Pair<Integer, Integer> integers) {
            return info.createColorizedDrawable(integers.first, integers.second);
        }
    }
}
