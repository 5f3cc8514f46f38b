/*
 * About-dialog variant that shows a thank-you-for-donation message and offers only a close button,
 * which dismisses the dialog.
 */
package com.mitaren.smartflashlightdonation.dialogs;

import android.content.DialogInterface;

import com.mitaren.SmartFlashLight.dialogs.BaseAboutDialogFragment;
import com.mitaren.container.annotations.Transient;
import com.mitaren.smartflashlightdonation.R;
import com.mitaren.widgets.dialogs.SlimDialogFragment;

@Transient
public class DonationAboutDialogFragment extends BaseAboutDialogFragment {
    @Override
    public void setButtons(SlimDialogFragment.Builder builder){
        builder.setNegativeButton(R.string.btn_close,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
    }
    @Override
    public String getMessage(){
        // getActivity() returns null while the fragment is detached, so this only works when the
        // fragment is attached.
        return getActivity().getString(R.string.msg_thank_you_for_donation);
    }
}
