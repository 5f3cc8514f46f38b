/*
 * Builds the About dialog: logs an analytics event, formats the about text with the app's version
 * name, appends the subclass's message after a blank line, and lets the subclass add buttons
 * before showing it.
 */
package com.mitaren.SmartFlashLight.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mitaren.SmartFlashLight.analytics.IAnalyticsTracker;
import com.mitaren.SmartFlashLight.analytics.TrackedEvent;
import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.container.annotations.Inject;
import com.mitaren.widgets.dialogs.SlimDialogFragment;

public abstract class BaseAboutDialogFragment extends SlimDialogFragment {
    public abstract String getMessage();
    protected String getVersionNumber() {
        // Stays an empty string if the package lookup throws, so the message still formats.
        String version = "";
        try {
            Activity activity = getActivity();
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    @Inject private IAnalyticsTracker mAnalyticsTracker;

    @Override
    public Dialog onHandleCreateDialog(Bundle savedInstanceState) {

        mAnalyticsTracker.logEvent(TrackedEvent.DLG_ABOUT);

        String message = String.format(getActivity().getString(R.string.msg_about), getVersionNumber());
        message += "\n\n" + getMessage();

        Builder builder = new Builder(getActivity())
            .setTitle(R.string.title_about)
            .setIcon(R.attr.iconAbout)
            .setMessage(message);

        // Subclasses add buttons here, after title, icon and message are set and before show().
        setButtons(builder);

        return builder.show();
    }

    public abstract void setButtons(Builder builder);

}
