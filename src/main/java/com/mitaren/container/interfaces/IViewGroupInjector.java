/*
 * Creates a content view for an object inside a container, and injects into an object against a
 * container.
 */
package com.mitaren.container.interfaces;

import android.view.View;
import android.view.ViewGroup;

public interface IViewGroupInjector {
    View createContentView(Object o, ViewGroup container);
    void injectTo(Object object, ViewGroup container);
}
