/*
 * Fragment base that is injected from its activity's container in onCreate. It then uses the
 * injected IViewGroupInjector both to build the content view and to inject into that view once it
 * exists. onCreate must therefore run before the two view callbacks.
 */
package com.mitaren.container.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitaren.container.annotations.Inject;
import com.mitaren.container.interfaces.IViewGroupInjector;
import com.mitaren.container.shared.ContextContainer;

/**
 * Configures fragment using {@link com.mitaren.container.interfaces.IContainer}. Use
 * {@link com.mitaren.container.annotations.Inject} annotation to inject values to fields.
 */
public class ContainerFragment extends Fragment {
    @Inject private IViewGroupInjector mViewGroupInjector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injects before super.onCreate and uses getActivity, so the fragment must already be
        // attached when this runs.
        ContextContainer.injectTo(getActivity(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs mViewGroupInjector, so it depends on the injection done in onCreate.
        return mViewGroupInjector.createContentView(this, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast requires the view from onCreateView to be a ViewGroup; any other view type
        // throws ClassCastException.
        mViewGroupInjector.injectTo(this, (ViewGroup) view);
    }
}
