/*
 * Creates ad banners that expose a view and that callers load, resume, pause and destroy.
 */
package com.mitaren.SmartFlashLight.advertisement;

import android.view.View;

public interface IAdProvider {
    IAdBanner createBanner();

    interface IAdBanner {
        void load();
        void resume();
        void pause();
        void destroy();
        View getView();
    }
}
