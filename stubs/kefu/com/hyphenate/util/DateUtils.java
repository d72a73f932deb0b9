/*
 * Stand-in for the Easemob kefu SDK: a short time label for lists.
 */
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** "HH:mm" for a time of today, else "yyyy-MM-dd HH:mm". */
    public static String getTimestampString(Date date) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        boolean today = day.format(date).equals(day.format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd HH:mm", Locale.US).format(date);
    }
}
