/*
 * Writes debug and error lines to the Android log, but only while the enabled flag is set.
 */
package com.pelveren.fresh.utils;

import android.util.Log;

import com.pelveren.fresh.MainApplication;

public class Logger {
    /**
     * Read once from MainApplication.debugEnabled when the class loads; assigning this field later
     * switches logging at run time.
     */
    public static boolean enabled = MainApplication.debugEnabled;

    public static void logTrace(String log) {
        if (!enabled) {
            return;
        }
        StackTraceElement[] stes = new Throwable().getStackTrace();

        // 调用者所在位置
        StackTraceElement ste = stes[1];

        String tag = ste.getClassName();
        String msg = String.format("[%s][%d]%s", ste.getMethodName(), ste.getLineNumber(), log);
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg) {
        if (!enabled) {
            return;
        }

        Log.e(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        if (!enabled) {
            return;
        }

        Log.d(tag, msg);
    }

}
