/*
 * Stand-in for the Easemob kefu EaseUI: message summary and task helpers.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.app.ActivityManager;
import android.content.Context;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;

import java.util.List;

public class CommonUtils {

    /** The text of a text message, else a bracketed word for the message type. */
    public static String getMessageDigest(Message message, Context context) {
        switch (message.getType()) {
            case TXT:
                String text = ((EMTextMessageBody) message.getBody()).getMessage();
                return text == null ? "" : text;
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case LOCATION:
                return "[位置]";
            default:
                return "[文件]";
        }
    }

    /** True when the app's front task holds only one activity. */
    @SuppressWarnings("deprecation")
    public static boolean isSingleActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).numActivities == 1;
    }
}
