/**
 * Stand-in for Bugly's CrashReport. The real aar (served) reports to Bugly's servers from init on
 * and loads native code, which no run or test here may reach; so initCrashReport sends nothing and
 * crashes go to Android's own handler.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
