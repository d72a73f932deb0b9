/*
 * Stand-in for the Easemob kefu SDK: its log helper, writing to Android's log.
 */
package com.hyphenate.helpdesk.util;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
