/*
 * Horizontal, right-aligned LinearLayout that holds icon buttons added through addAction. Each
 * constructor first reads the iconColor and buttonTint style attributes, turning the tint into a
 * background shown while a button is pressed, then sets up the layout. addAction builds each
 * ImageButton with sizes from dimension resources, tints its icon with the icon colour and gives
 * it its own copy of the background.
 */
package com.mitaren.widgets.actionbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitaren.widgets.R;
import com.mitaren.widgets.helpers.ColorHelper;
import com.mitaren.widgets.helpers.ViewHelper;

public class SlimActionBar extends LinearLayout {
    /**
     * Template built once from buttonTint in initAttributes; buttons get copies of it, never this
     * instance.
     */
    private Drawable mButtonBackground;
    /**
     * Stays 0 when the attribute is unset.
     */
    private int mIconColor;

    public SlimActionBar(Context context){
        super(context);
        initAttributes(context, null, 0);
        initLayout();
    }

    public SlimActionBar(Context context, AttributeSet attrs){
        super(context, attrs);
        initAttributes(context, attrs, 0);
        initLayout();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SlimActionBar(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.RIGHT);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Values come from the XML attributes first, then from the defStyle attribute in the
        // theme; the code-only constructor passes null attrs and 0.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SlimActionBar, defStyle, 0);
        if (a != null) {
            try {
                mIconColor = resolveColor(a, R.styleable.SlimActionBar_iconColor, 0);
                int buttonTint = resolveColor(a, R.styleable.SlimActionBar_buttonTint, 0);
                mButtonBackground = createButtonBackground(buttonTint);
            }
            finally {
                // Recycled even when resolveValue throws.
                a.recycle();
            }
        }
    }

    private int resolveColor(TypedArray a, int index, int defColor) {
        TypedValue value = resolveValue(a, index, TypedValue.TYPE_INT_COLOR_ARGB8);
        return value != null ? value.data : defColor;
    }

    private Drawable createButtonBackground(int color){
        ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
        ColorDrawable pressedBackground = new ColorDrawable(color);
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first matching state, so pressed must come before enabled; a
        // pressed, enabled button shows the tint.
        states.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
        states.addState(new int[]{android.R.attr.state_enabled}, transparent);

        return states;
    }

    /**
     * Returns null when the attribute is not set. Throws if a theme reference cannot be resolved
     * or the resolved type differs from the one expected; any colour notation counts as a colour.
     */
    private TypedValue resolveValue(TypedArray a, int index, int type) {
        TypedValue value = new TypedValue();
        if (a.getValue(index, value)) {
            // Follow theme attribute references until a concrete value is reached
            while (value.type == TypedValue.TYPE_ATTRIBUTE) {
                // With resolveRefs set to true, resolveAttribute rewrites value in place, so the
                // loop repeats only while the result is again an attribute reference.
                if (!getContext().getTheme().resolveAttribute(value.data, value, true)) {
                    String resourceName = getResources().getResourceName(value.data);
                    throw new RuntimeException("Attribute " + resourceName + " was not found in current theme");
                }
            }
            // Example: expecting TYPE_INT_COLOR_ARGB8 and getting a #RGB colour
            // (TYPE_INT_COLOR_RGB4) passes, because both types lie in the colour-int range.
            boolean bothColors = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT
                    && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
            if (value.type != type && !bothColors) {
                throw new RuntimeException("Attribute " + index + " type mismatch");
            }
        }
        else {
            value = null;
        }
        return value;
    }

    private ImageButton createButton(Drawable icon) {
        ImageButton button = new ImageButton(getContext());

        Resources res = getResources();
        int hPadding = (int)res.getDimension(R.dimen.actionbar_button_horizontal_padding);
        int vPadding = (int)res.getDimension(R.dimen.actionbar_button_vertical_padding);
        // Square side is the icon size plus top and bottom padding; for example, an icon size of
        // 24 with vertical padding of 8 gives 40.
        int size = (int)res.getDimension(R.dimen.actionbar_button_size) + 2*vPadding;

        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(0, 0, 0, 0);

        button.setLayoutParams(params);
        button.setPadding(hPadding, vPadding, hPadding, vPadding);
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // mutate keeps the colour filter from affecting other users of the same drawable resource.
        icon.mutate().setColorFilter(ColorHelper.getColorizingFilter(mIconColor));

        button.setImageDrawable(icon);
        // newDrawable gives each button a separate instance, so one button's pressed state does
        // not show on the others.
        ViewHelper.setBackground(button, mButtonBackground.getConstantState().newDrawable());

        return button;
    }

    public void addAction(Drawable icon, OnClickListener clickListener){
        ImageButton button = createButton(icon);
        // With a null listener the button is still added and shows its pressed background, but
        // clicks do nothing.
        if (clickListener != null) {
            button.setOnClickListener(clickListener);
        }
        addView(button);
    }
}
