/*
 * Subclass of JPushMessageReceiver that overrides nothing, so the library's default callbacks
 * apply.
 */
package com.pelveren.fresh.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

public class JpushReceiver extends JPushMessageReceiver {
}
