/*
 * Dialog fragment whose Builder creates a themed Dialog, lays out its window through initWindow
 * and stores it in mDialog, which button clicks then dismiss. dismiss and show are overridden to
 * tolerate fragment state problems.
 */
package com.mitaren.widgets.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.base.ContainerDialogFragment;
import com.mitaren.widgets.themes.IThemeInfo;

public abstract class SlimDialogFragment extends ContainerDialogFragment
{
    @Inject
    private IThemeInfo mThemeInfo;

    Dialog mDialog;


    @Override
    public void dismiss()
    {
        // Override this method to supress transaction exception
        super.dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag)
    {
        // Override this method to supress transaction exception
        try
        {
            super.show(fragmentManager, tag);
        }
        catch (Throwable error)
        {
            // Any failure while showing is printed and dropped, so callers get no exception and
            // the fragment may simply not appear.
            error.printStackTrace();
        }
    }

    public class Builder extends BaseDialogBuilder<Builder>
    {
        public Builder(Context context)
        {
            super(context);
        }

        @Override
        protected DialogInterface getDialog()
        {
            return mDialog;
        }

        public Dialog show()
        {
            // mDialog is assigned before initWindow so button handlers reach this Dialog; the
            // returned Dialog is not yet displayed.
            mDialog = new Dialog(super.getContext(), getThemeId());
            initWindow(mDialog.getWindow());
            return mDialog;
        }
    }
}
