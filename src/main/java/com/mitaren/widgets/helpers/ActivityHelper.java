/*
 * Restarts an activity from its launch intent, optionally with extra values.
 */
package com.mitaren.widgets.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityHelper {
    public static void restartActivity(Activity activity) {
        // Same as the two-argument form with no extras.
        restartActivity(activity, null);
    }

    /**
     * Finishes the activity and starts it again with its own intent. The given bundle goes into
     * the new intent's extras, where the new instance's onCreate can read it.
     */
    public static void restartActivity(Activity activity, Bundle extras) {
        // A copy, so the finishing activity's own intent is left as it was.
        Intent intent = new Intent(activity.getIntent());
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.finish();
        activity.startActivity(intent);
    }
}
