/**
 * Stand-in for JPush's JPushMessageReceiver: the base of the receiver the JPush SDK reports its
 * operation results to. With no push server nothing reports here; the app overrides nothing.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
