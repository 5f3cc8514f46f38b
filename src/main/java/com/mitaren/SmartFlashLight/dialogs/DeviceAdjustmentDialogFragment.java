/*
 * Shows a device-adjustment dialog with a fixed title and icon, a message resource and up to three
 * buttons that share one click listener. Callers use the static showDialog overloads, which build
 * the fragment through a private constructor and show it tagged with the class's simple name; the
 * shorter overloads pass -1 for the buttons they leave out.
 */
package com.mitaren.SmartFlashLight.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mitaren.SmartFlashLight.common.R;
import com.mitaren.widgets.dialogs.SlimDialogFragment;

/**
 * Settings go through a private constructor into final fields instead of fragment arguments, so
 * the ValidFragment lint warning is suppressed.
 */
@SuppressLint("ValidFragment")
public class DeviceAdjustmentDialogFragment extends SlimDialogFragment {
    private final DialogInterface.OnClickListener mListener;
    private final int mMessageId;
    private final int mPositiveButtonId;
    private final int mNegativeButtonId;
    private final int mNeutralButtonId;

    private DeviceAdjustmentDialogFragment(DialogInterface.OnClickListener listener, int messageId, int positiveButtonId, int negativeButtonId, int neutralButtonId) {
        mListener = listener;
        mMessageId = messageId;
        mPositiveButtonId = positiveButtonId;
        mNegativeButtonId = negativeButtonId;
        mNeutralButtonId = neutralButtonId;
    }

    public static void showDialog(FragmentManager fragmentManager, int messageId, int positiveButtonId, int negativeButtonId, int neutralButtonId, DialogInterface.OnClickListener listener) {
        DeviceAdjustmentDialogFragment fragment = new DeviceAdjustmentDialogFragment(listener, messageId, positiveButtonId, negativeButtonId, neutralButtonId);
        fragment.show(fragmentManager, DeviceAdjustmentDialogFragment.class.getSimpleName());
    }

    public static void showDialog(FragmentManager fragmentManager, int messageId, int positiveButtonId, int negativeButtonId, DialogInterface.OnClickListener listener) {
        showDialog(fragmentManager, messageId, positiveButtonId, negativeButtonId, -1, listener);
    }

    public static void showDialog(FragmentManager fragmentManager, int messageId, int positiveButtonId, DialogInterface.OnClickListener listener) {
        showDialog(fragmentManager, messageId, positiveButtonId, -1, -1, listener);
    }

    @Override
    public Dialog onHandleCreateDialog(Bundle savedInstanceState) {
        Builder builder = new Builder(getActivity())
            .setTitle(R.string.title_device_adjustment)
            .setIcon(R.attr.iconSettings)
            .setMessage(mMessageId);

        // A negative id means no button; -1 is what the shorter overloads pass. One listener
        // serves every button, and it tells them apart by the which argument of onClick.
        if(mPositiveButtonId >= 0){
            builder.setPositiveButton(mPositiveButtonId, mListener);
        }

        if(mNegativeButtonId >= 0){
            builder.setNegativeButton(mNegativeButtonId, mListener);
        }

        if(mNeutralButtonId >= 0){
            builder.setNeutralButton(mNeutralButtonId, mListener);
        }

        return builder.show();
    }
}
