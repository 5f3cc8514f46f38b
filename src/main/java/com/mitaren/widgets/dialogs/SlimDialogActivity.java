/*
 * Runs a dialog as a whole activity: onPrepareContentView creates a Builder, lets the subclass
 * configure it in onBuildDialog, then lays it out on the activity window.
 */
package com.mitaren.widgets.dialogs;

import android.content.DialogInterface;

import com.mitaren.container.base.ContainerActivity;

public abstract class SlimDialogActivity extends ContainerActivity
{
    /**
     * Serves as the dialog handed to button listeners; cancelling or dismissing it finishes the
     * activity.
     */
    DialogInterface mDialog = new DialogInterface()
    {
        @Override
        public void cancel() { finish(); }

        @Override
        public void dismiss() { finish(); }
    };

    public abstract void onBuildDialog(Builder builder);

    public Builder onCreateBuilder()
    {
        return new Builder();
    }

    @Override
    public void onPrepareContentView()
    {
        Builder builder = onCreateBuilder();
        onBuildDialog(builder);
        builder.initWindow(getWindow());
    }

    public class Builder extends BaseDialogBuilder
    {
        public Builder()
        {
            super(SlimDialogActivity.this);
        }

        @Override
        protected DialogInterface getDialog()
        {
            return mDialog;
        }
    }
}
