/*
 * Counts whole days from a date until now, truncated. A null date gives 0.
 */
package com.mitaren.SmartFlashLight.helpers;

import java.util.Date;

public class DateHelper {
    public static long daysPassedFrom(Date date) {
        if (date == null) return 0;
        long diff = new Date().getTime() - date.getTime();
        // Integer division truncates toward zero, so 36 hours gives 1 and a date 36 hours in the
        // future gives -1.
        return diff  / (24 * 60 * 60 * 1000);
    }
}
