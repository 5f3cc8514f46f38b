/*
 * Shows a dialog listing the installed activities that accept a plain-text send intent carrying
 * the app's share link and full name, and launches whichever one the user taps.
 * onHandleCreateDialog logs the opening and builds the dialog with a cancel button.
 * onHandleDialogCreated then queries the package manager, fills mShareProviderList through the
 * inner adapter and wires item clicks to share. The listener captures the same provider array the
 * adapter shows, so a list position indexes it directly. createShareIntent builds a fresh intent
 * each time, once for the query and again for the launch.
 */
package com.mitaren.SmartFlashLight.dialogs;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitaren.SmartFlashLight.analytics.IAnalyticsTracker;
import com.mitaren.SmartFlashLight.analytics.TrackedDimension;
import com.mitaren.SmartFlashLight.analytics.TrackedEvent;
import com.mitaren.SmartFlashLight.app.IAppSharingInfoProvider;
import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.container.annotations.Inject;
import com.mitaren.container.annotations.InjectResource;
import com.mitaren.container.annotations.InjectView;
import com.mitaren.widgets.dialogs.SlimDialogFragment;
import com.mitaren.widgets.themes.IThemeInfo;

import java.util.List;

public class ShareDialogFragment extends SlimDialogFragment {
    @Inject private IAppSharingInfoProvider mAppSharingInfoProvider;
    @Inject private IThemeInfo mThemeInfo;
    @Inject IAnalyticsTracker mAnalyticsTracker;

    /**
     * Injected resource string sent as the share subject.
     */
    @InjectResource private String mAppFullName;

    @InjectView private ListView mShareProviderList;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Intent createShareIntent() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = mAppSharingInfoProvider.getPlainLink();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mAppFullName);
        return sharingIntent;
    }

    /**
     * Lists every activity that can handle the share intent, using no query flags. With no matches
     * it returns an empty array, and the list shows no rows. It needs getActivity() to be
     * non-null, so it must run while the fragment is attached.
     */
    private ResolveInfo[] queryShareProviders() {
        Intent shareIntent = createShareIntent();
        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(shareIntent, 0);
        return resolveInfos.toArray(new ResolveInfo[resolveInfos.size()]);
    }

    /**
     * Logs the provider's non-localized label before launching. setPackage limits the fresh intent
     * to the chosen provider's package, so it is not offered to other apps.
     */
    final void share(ResolveInfo resolveInfo) {
        mAnalyticsTracker.eventSubmission(TrackedEvent.DLG_SHARE_PROCEED)
                .addDimension(TrackedDimension.SHARE_PROVIDER, resolveInfo.nonLocalizedLabel)
                .submit();

        Intent shareIntent = createShareIntent();
        shareIntent.setPackage(resolveInfo.activityInfo.packageName);
        startActivity(shareIntent);
    }

    @Override
    public Dialog onHandleCreateDialog(Bundle savedInstanceState) {
        // Logged on every dialog creation, including recreation after a configuration change.
        mAnalyticsTracker.logEvent(TrackedEvent.DLG_SHARE);

        // The share_list content view holds the list that onHandleDialogCreated fills after this
        // dialog exists.
        return new Builder(getActivity())
                .setIcon(R.attr.iconShare)
                .setTitle(R.string.title_share)
                .setContentView(R.layout.share_list)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel is logged before dismiss, so the event is recorded even
                        // though the dialog closes.
                        mAnalyticsTracker.logEvent(TrackedEvent.DLG_SHARE_CANCEL);
                        dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows one row per provider, with its icon and label. The item id is simply the row position.
     */
    class ShareProviderListAdapter extends BaseAdapter {
        private final PackageManager mPackageManager;
        private final LayoutInflater mLayoutInflater;
        private final ResolveInfo[] mShareProviders;

        public ShareProviderListAdapter(Context context, ResolveInfo[] providers) {
            mPackageManager = context.getPackageManager();
            mLayoutInflater = LayoutInflater.from(context);

            mShareProviders = providers;
        }

        @Override
        public int getCount() {
            return mShareProviders.length;
        }

        @Override
        public Object getItem(int i) {
            return mShareProviders[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled row when one is given. Otherwise it inflates a new row without
            // attaching it to the parent, since the AdapterView attaches rows itself.
            if (view == null) {
                view = mLayoutInflater.inflate(R.layout.share_list_item, viewGroup, false);
            }

            ResolveInfo resolveInfo = mShareProviders[i];

            ImageView appLogoImageView = (ImageView)view.findViewById(R.id.appLogo);
            TextView appDescriptionTextView = (TextView)view.findViewById(R.id.appDescription);

            // The icon and label are loaded from the package manager on every bind and are not
            // cached.
            Drawable drawable = resolveInfo.loadIcon(mPackageManager);
            String appDescription = resolveInfo.activityInfo.loadLabel(mPackageManager).toString();

            appLogoImageView.setImageDrawable(drawable);
            appDescriptionTextView.setText(appDescription);
            return view;
        }
    }

    @Override
    public void onHandleDialogCreated() {
        // Declared final so the anonymous click listener below can capture the same array the
        // adapter displays.
        final ResolveInfo[] resolveInfos = queryShareProviders();
        mShareProviderList.setAdapter(new ShareProviderListAdapter(getActivity(), resolveInfos));

        mShareProviderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes resolveInfos because the adapter's rows map one-to-one to
                // that array. share runs before dismiss, so the launch happens while the fragment
                // is still attached.
                share(resolveInfos[i]);
                dismiss();
            }
        });
    }
}
