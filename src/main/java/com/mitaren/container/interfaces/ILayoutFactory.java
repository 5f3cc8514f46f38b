/*
 * Creates a ViewGroup layout from an inflater and a container, either for a class or from an
 * explicit layout resource id.
 */
package com.mitaren.container.interfaces;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface ILayoutFactory {
    ViewGroup createLayoutForClass(LayoutInflater inflater, ViewGroup container, Class clazz);
    ViewGroup createLayoutByResourceId(LayoutInflater inflater, ViewGroup container, int resId);
}
