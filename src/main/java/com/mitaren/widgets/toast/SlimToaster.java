/*
 * Shows long-duration toasts built from a custom layout: an icon, a first text line and, when the
 * message has more, a second text with a divider. Each public overload ends in the private
 * Drawable/String method. A resource id is first resolved to text, and the icon id becomes a
 * drawable colorized by the theme. A null message shows nothing.
 */
package com.mitaren.widgets.toast;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.Singleton;
import com.mitaren.widgets.R;
import com.mitaren.widgets.themes.IThemeInfo;

@Singleton
public class SlimToaster implements IToaster {
    @Inject private Context mContext;
    @Inject private IThemeInfo mThemeInfo;

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void showMessage(Drawable icon, String message) {
        if (message != null) {
            // Wrapping the theme context with the resolved toast style makes the inflated views
            // take that style.
            LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(mThemeInfo.getContext(), mThemeInfo.resolveResource(R.attr.styleToasts)));
            // The root lookup works only when the injected context is an Activity; otherwise null
            // is passed.
            ViewGroup root = mContext instanceof Activity ?
                    (ViewGroup)((Activity)mContext).findViewById(R.id.toast_layout_root) : null;
            View layout = inflater.inflate(R.layout.layout_toast, root);
            String[] messageLines = message.split("\n");
            String line1 = messageLines[0];
            // Everything after the first line goes into the secondary text view
            String line2 = line1.length()+1 < message.length() ? message.substring(line1.length()+1) : "";
            ((TextView)layout.findViewById(android.R.id.text1)).setText(line1);
            if (!line2.isEmpty()) {
                TextView textView2 = (TextView)layout.findViewById(android.R.id.text2);
                textView2.setText(line2);
                textView2.setVisibility(View.VISIBLE);
                layout.findViewById(R.id.toast_divider).setVisibility(View.VISIBLE);
            }
            ((ImageView)layout.findViewById(android.R.id.icon)).setImageDrawable(icon);
            Toast toast = new Toast(mContext);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    public void showMessage(int icon, int messageId) {
        showMessage(icon, mContext.getString(messageId));
    }

    @Override
    public void showMessage(int iconId, String message) {
        // The icon is tinted with the theme's toastIconColor attribute before the layout is built.
        showMessage(mThemeInfo.getColorizedDrawable(iconId, R.attr.toastIconColor), message);
    }
}
