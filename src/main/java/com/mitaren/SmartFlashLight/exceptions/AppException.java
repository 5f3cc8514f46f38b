/*
 * Exception whose user-facing text is a string resource formatted with the stored params when
 * getMessage(Resources) is called. The plain message names only the simple name of the context
 * class. The resource's placeholders must fit the params, or String.format throws.
 */
package com.mitaren.SmartFlashLight.exceptions;

import android.content.res.Resources;

public class AppException extends Exception {
    private final int mStringId;
    private final Object[] mParams;

    public AppException(Class context, int stringId, Object... params) {
        super("Application exception from " + context.getSimpleName());
        mStringId = stringId;
        mParams = params;
    }

    public AppException(Object context, int stringId, Object... params) {
        this(context.getClass(), stringId, params);
    }

    public String getMessage(Resources resources) {
        return String.format(resources.getString(mStringId), mParams);
    }
}
