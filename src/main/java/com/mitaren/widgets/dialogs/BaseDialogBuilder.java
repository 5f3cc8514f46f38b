/*
 * Collects dialog settings (title, icon, message, custom content view, up to three buttons)
 * through chained setters that return the subclass type T. initWindow then applies them to a
 * window by inflating R.layout.layout_dialog and filling its views. The constructor hands the
 * builder to ContextContainer for injection of mThemeInfo, and onInjectionCompleted replaces
 * mContext with a ContextThemeWrapper on the dialog theme, so later string, layout and color
 * lookups go through that theme. Subclasses supply getDialog, which button clicks use to report
 * and dismiss.
 */
package com.mitaren.widgets.dialogs;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.interfaces.IInjectionCallback;
import com.mitaren.container.shared.ContextContainer;
import com.mitaren.widgets.R;
import com.mitaren.widgets.helpers.ColorHelper;
import com.mitaren.widgets.themes.IThemeInfo;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseDialogBuilder<T extends BaseDialogBuilder> implements IInjectionCallback
{
    /**
     * Source of the dialog style, drawables, icon tint and the inflation context of
     * setContentView; it is filled by the injection started in the constructor, so those calls
     * depend on it being set.
     */
    @Inject
    private IThemeInfo mThemeInfo;

    private String mTitle;
    private Drawable mIcon;
    private String mText;
    private int mThemeId;
    private View mContentView;
    /**
     * Keyed by button view id, so setting the same button again replaces its earlier text and
     * listener; the map size also decides how many dividers initWindow shows.
     */
    private Map<Integer, ButtonInfo> mButtonMap = new HashMap<Integer, ButtonInfo>();
    private Context mContext;


    protected BaseDialogBuilder(Context context)
    {
        mContext = context;
        // mContext is stored first because onInjectionCompleted wraps whatever context the field
        // holds at that point.
        ContextContainer.injectTo(context, this);
    }

    /**
     * Holds one button's settings until initWindow binds them to the inflated layout.
     */
    class ButtonInfo
    {
        private final int mId;
        final int mWhich;
        private final String mText;
        final DialogInterface.OnClickListener mListener;

        public ButtonInfo(int id, int which, String text, DialogInterface.OnClickListener listener)
        {
            mId = id;
            mWhich = which;
            mText = text;
            mListener = listener;
        }

        public void bind(ViewGroup dialogContainer)
        {
            final Button button = (Button)dialogContainer.findViewById(mId);
            button.setText(mText);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The dialog is fetched at click time; the listener runs first with the stored
                    // which code, then the dialog is dismissed, so every bound button closes the
                    // dialog after reporting.
                    DialogInterface dialog = getDialog();
                    mListener.onClick(dialog, mWhich);
                    dialog.dismiss();
                }
            });
        }
    }

    private int getColorByAttribute(int colorAttr)
    {
        // Returns 0 when neither source yields a color. The theme info wins when it defines the
        // attribute; otherwise the context theme is asked, and only a plain ARGB8 color value is
        // accepted, so an attribute resolving to any other type also gives 0, which setIcon reads
        // as no tint.
        int color = 0;
        if (mThemeInfo.isDefined(colorAttr))
            color = mThemeInfo.getColor(colorAttr);
        else
        {
            TypedValue tv = new TypedValue();
            if (mContext.getTheme().resolveAttribute(colorAttr, tv, true) &&
                    tv.type == TypedValue.TYPE_INT_COLOR_ARGB8)
                color = tv.data;
        }
        return color;
    }
    protected abstract DialogInterface getDialog();

    protected T setButton(int buttonId, int whichButton, int textResourceId, DialogInterface.OnClickListener listener)
    {
        // Resolves the label through getContext, which is the themed context once injection has
        // completed.
        Context context = getContext();
        String text = context.getString(textResourceId);
        return setButton(buttonId, whichButton, text, listener);
    }

    protected T setButton(int buttonId, int whichButton, CharSequence text, DialogInterface.OnClickListener listener)
    {
        mButtonMap.put(buttonId, new ButtonInfo(buttonId, whichButton, text.toString(), listener));
        return (T)this;
    }

    public Context getContext()
    {
        return mContext;
    }

    public ViewGroup getDialogContentContainer(ViewGroup dialog)
    {
        return (ViewGroup)dialog.findViewById(R.id.dialogContentContainer);
    }

    public int getThemeId()
    {
        return mThemeId;
    }

    protected void initWindow(Window window)
    {
        // Cloning the inflater onto mContext makes the dialog layout inflate with the dialog theme
        // rather than the window's own context.
        LayoutInflater inflater = window.getLayoutInflater().cloneInContext(mContext);
        ViewGroup decorView = (ViewGroup)window.getDecorView();
        // Passing decorView with attachToRoot false lets the layout's root parameters be resolved
        // without adding it; setContentView attaches it next.
        View dialog = inflater.inflate(R.layout.layout_dialog, decorView, false);
        window.setContentView(dialog);
        // Icon and message are filled from the decor view after the layout is attached, so an
        // override of onContentViewCreated sees the full hierarchy.
        onContentViewCreated(decorView);

        // The title and its divider keep the layout's default state unless a non-empty title was
        // set.
        boolean useTitle = mTitle != null && !mTitle.isEmpty();
        if (useTitle)
        {
            TextView titleView = (TextView)decorView.findViewById(android.R.id.title);
            View titleDivider = decorView.findViewById(R.id.dialogTitleDivider);
            titleDivider.setVisibility(View.VISIBLE);
            titleView.setText(mTitle);
            titleView.setVisibility(View.VISIBLE);
        }

        if (mContentView != null)
        {
            ViewGroup contentContainer = (ViewGroup)decorView.findViewById(R.id.dialogContentContainer);
            // Any default children of the container are cleared so the custom view is its only
            // child.
            contentContainer.removeAllViews();
            contentContainer.addView(mContentView);
        }

        for (ButtonInfo buttonInfo : mButtonMap.values())
        {
            buttonInfo.bind(decorView);
        }

        // Dividers follow the button count: one button shows none, two show the first divider,
        // three show both.
        int numButtons = mButtonMap.size();
        if (numButtons > 1)
            decorView.findViewById(R.id.dialogHorizontalDivider1).setVisibility(View.VISIBLE);
        if (numButtons > 2)
            decorView.findViewById(R.id.dialogHorizontalDivider2).setVisibility(View.VISIBLE);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onContentViewCreated(ViewGroup dialogLayoutView)
    {
        ImageView iconImageView = (ImageView)dialogLayoutView.findViewById(android.R.id.icon);
        iconImageView.setImageDrawable(mIcon);

        TextView messageView = (TextView)dialogLayoutView.findViewById(android.R.id.message);
        messageView.setText(mText);
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // message into clickable links.
        Linkify.addLinks(messageView, Linkify.ALL);
    }

    @Override
    public void onInjectionCompleted()
    {
        // The dialog theme comes from R.attr.styleDialogs as resolved by the theme info; a later
        // setThemeId call overrides the value getThemeId returns.
        mThemeId = mThemeInfo.resolveResource(R.attr.styleDialogs);
        mContext = new ContextThemeWrapper(mContext, mThemeId);
    }

    public T setContentView(int viewResourceId)
    {
        // Inflates with the theme info's context, not mContext; the throwaway FrameLayout parent
        // only supplies layout parameters for the view's root, which is not attached to it.
        Context context = mThemeInfo.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        mContentView = inflater.inflate(viewResourceId, new FrameLayout(context), false);
        return (T)this;
    }

    public T setIcon(int iconResourceId)
    {
        mIcon = mThemeInfo.getDrawable(iconResourceId);
        int dialogIconColor = getColorByAttribute(R.attr.dialogIconColor);
        // A tint of 0 leaves the drawable untouched; any other value colorizes a mutated copy with
        // ColorHelper's filter.
        if (dialogIconColor != 0)
        {
            Drawable newIcon = mIcon.mutate(); // In order to avoid changing base icon for all dialogs
            newIcon.setColorFilter(ColorHelper.getColorizingFilter(dialogIconColor));
        }

        return (T)this;
    }

    public T setMessage(int messageResourceId, Object... formatParams)
    {
        // formatParams are substituted into the string resource in the manner of String.format,
        // e.g. "%1$d files" with 3 gives "3 files".
        return setMessage(mContext.getResources().getString(messageResourceId, formatParams));
    }

    public T setMessage(CharSequence text)
    {
        mText = text.toString();
        return (T)this;
    }

    public T setNegativeButton(int textResourceId, final DialogInterface.OnClickListener listener)
    {
        // Negative maps to android.R.id.button1, positive to button2 and neutral to button3 in the
        // dialog layout, each paired with its matching DialogInterface which code.
        return setButton(android.R.id.button1, DialogInterface.BUTTON_NEGATIVE, textResourceId, listener);
    }

    public T setPositiveButton(int textResourceId, final DialogInterface.OnClickListener listener)
    {
        return setButton(android.R.id.button2, DialogInterface.BUTTON_POSITIVE, textResourceId, listener);
    }

    public T setNeutralButton(int textResourceId, final DialogInterface.OnClickListener listener)
    {
        return setButton(android.R.id.button3, DialogInterface.BUTTON_NEUTRAL, textResourceId, listener);
    }

    public T setThemeId(int themeId)
    {
        mThemeId = themeId;
        return (T)this;
    }

    public T setTitle(int titleResourceId, Object... formatParams)
    {
        return setTitle(mContext.getResources().getString(titleResourceId, formatParams));
    }

    public T setTitle(CharSequence title)
    {
        mTitle = title.toString();
        return (T)this;
    }

}
