/*
 * Builds a preview view of a theme within the given size limits.
 */
package com.mitaren.widgets.themes;

import android.view.View;

public interface IThemePreviewBuilder {
    IPreview getPreview(IThemeInfo info, int maxWidth, int maxHeight);

    public interface IPreview {
        View getView();
        void destroy();
    }
}
