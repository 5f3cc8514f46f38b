/*
 * Asks the user to rate the app: the dialog logs when shown, and both buttons dismiss it and log
 * the choice. Rate now also records in preferences that the user rated and opens the store page
 * for the app's package through a market URI, showing a toast if nothing can handle it.
 */
package com.mitaren.SmartFlashLight.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mitaren.SmartFlashLight.analytics.IAnalyticsTracker;
import com.mitaren.SmartFlashLight.analytics.TrackedEvent;
import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.SmartFlashLight.preferences.IFlashlightPreferences;
import com.mitaren.container.annotations.Inject;
import com.mitaren.widgets.dialogs.SlimDialogFragment;
import com.mitaren.widgets.toast.IToaster;

public class RateDialogFragment extends SlimDialogFragment {
    @Inject private Context mContext;
    @Inject IAnalyticsTracker mAnalyticsTracker;
    @Inject private IToaster mToaster;
    @Inject private IFlashlightPreferences mPreferences;

    @Override
    public Dialog onHandleCreateDialog(Bundle savedInstanceState) {

        mAnalyticsTracker.logEvent(TrackedEvent.DLG_RATE);

        Builder builder = new Builder(getActivity())
                .setTitle(R.string.title_before_rating_app)
                .setIcon(R.attr.iconRate)
                .setMessage(R.string.msg_before_rating_app)
                .setPositiveButton(R.string.btn_rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        mAnalyticsTracker.logEvent(TrackedEvent.DLG_RATE_NOW);
                        startAppStore();
                    }
                })
                .setNegativeButton(R.string.btn_rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        mAnalyticsTracker.logEvent(TrackedEvent.DLG_RATE_LATER);
                    }
                });

        return builder.show();
    }

    /**
     * Records the rating before trying to open the store, so the flag is set even when no store
     * app is installed.
     */
    final void startAppStore() {
        // Remember that the user chose to rate the app.
        mPreferences.setHadUserRated(true);

        // Open the store page for this app's package name.
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException when no installed app handles the market
        // URI; the toast is shown instead of letting it propagate.
        try {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            mToaster.showMessage(R.attr.iconAbout, R.string.msg_market_app_not_found);
        }
    }

}
