package com.mitaren.container.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.interfaces.IViewGroupInjector;
import com.mitaren.container.shared.ContextContainer;

/**
 * Base dialog fragment. Fields are injected when the fragment is attached to an activity.
 *
 * You must implement {@link #onHandleCreateDialog(Bundle)} to create your dialog for
 * your needs.
 *
 * The dialog's decor view is injected in {@link #onDialogCreated(Dialog, Bundle)}.
 */
public abstract class ContainerDialogFragment extends DialogFragment {
    @Inject private IViewGroupInjector mViewGroupInjector;

    public abstract Dialog onHandleCreateDialog(Bundle savedInstanceState);
    public void onHandleDialogCreated() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injecting on attach sets mViewGroupInjector before onCreateDialog, which needs it.
        ContextContainer.injectTo(activity, this);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = onHandleCreateDialog(savedInstanceState);
        // Views are injected before onHandleDialogCreated, so the hook sees injected fields.
        onDialogCreated(dialog, savedInstanceState);
        onHandleDialogCreated();
        return dialog;
    }

    protected final void onDialogCreated(Dialog dialog, Bundle savedInstanceState) {
        // The dialog's decor view serves as the fragment view. The dialog must already have a
        // window.
        onViewCreated(dialog.getWindow().getDecorView(), savedInstanceState);
    }

    /**
     * Final. Both the dialog path and the framework callback inject here, and the view must be a
     * ViewGroup.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        mViewGroupInjector.injectTo(this, (ViewGroup) view);
    }
}
