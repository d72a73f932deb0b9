/*
 * Handles JPush broadcasts: it logs each action with its extras, then branches on the action. A
 * registration broadcast stores the id globally. A received notification is checked for a
 * forced-logout flag, which opens OfflineActivity. An opened notification launches MainActivity
 * carrying the extras bundle. The custom message, rich-push and connection-change actions, and any
 * unknown action, are only logged.
 */
package com.pelveren.fresh.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.OfflineActivity;
import com.pelveren.fresh.utils.Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras may be null, so each branch that reads them checks first.
        Bundle bundle = intent.getExtras();
        Logger.logDebug("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: "
                + buildExtrasString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            if (bundle != null) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Logger.logDebug("JPush", "[MyReceiver] 接收Registration Id : " + regId);
                // The registration id goes into AppGlobals.pushRegistrationId, the same field
                // StartService fills at startup.
                AppGlobals.pushRegistrationId = regId;
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            if (bundle != null) {
                Logger.logDebug("JPush", "[MyReceiver] 接收到推送下来的自定义消息: "
                        + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.logDebug("JPush", "[MyReceiver] 接收到推送下来的通知");
            if (bundle != null) {
                Logger.logDebug("JPush", "[MyReceiver] 接收到推送下来的通知的ID: "
                        + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
                handleLoginPush(context, bundle);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.logDebug("JPush", "[MyReceiver] 用户点击打开了通知");
            if (bundle != null) {
                openMainActivity(context, bundle);
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            if (bundle != null) {
                Logger.logDebug("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
                        + bundle.getString(JPushInterface.EXTRA_EXTRA));
            }
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Logger.logDebug("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Logger.logDebug("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }


    /**
     * 打开通知
     *
     * @param context 上下文
     * @param bundle  传递data参数
     */
    private void openMainActivity(Context context, Bundle bundle) {
        Intent i = new Intent(context, MainActivity.class);
        // Needed because the activity is started from a receiver context, not from an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The whole JPush extras bundle travels under the "data" key.
        context.startActivity(i.putExtra("data", bundle));
    }

    private String buildExtrasString(Bundle bundle) {
        if (bundle == null) {
            // A null result is concatenated into the log line as the text "null".
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            if (bundle.keySet() != null) {
                Iterator keyIterator = bundle.keySet().iterator();

                while (keyIterator.hasNext()) {
                    String key = (String) keyIterator.next();
                    // The notification id and connection state are read with their own types.
                    // Every other key is read as a string, which gives null for non-string values.
                    if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                        sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
                    } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                        sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
                    } else {
                        sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
                    }
                }

                return sb.toString();
            } else {
                return null;
            }
        }
    }

    /**
     * 判断推送消息类型，强制退出
     *
     * @param context 上下文
     * @param bundle  通知参数
     */
    private void handleLoginPush(Context context, Bundle bundle) {
        // A missing or empty extra JSON is skipped without parsing.
        if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
            return;
        }
        try {

            JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Only a "flag" key whose value equals "LOGIN", ignoring case, triggers the
                // offline screen. For example, "login" matches but "LOGOUT" does not.
                if (key.equals("flag") && jsonObject.optString(key).equalsIgnoreCase("LOGIN")) {
                    Intent i = new Intent(context, OfflineActivity.class);
                    i.putExtra("data", bundle);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    // Stops after the first match, so at most one OfflineActivity is launched per
                    // notification.
                    return;
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, and no activity is started.
            e.printStackTrace();
        }
    }
}
