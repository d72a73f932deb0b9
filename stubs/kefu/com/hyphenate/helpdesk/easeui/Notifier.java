/*
 * Stand-in for the Easemob kefu EaseUI: posts a system notification for new received messages, with
 * the texts, icon and launch Intent the app's NotificationInfoProvider gives (defaults where it gives
 * none). Messages the visitor sent are not notified.
 */
package com.hyphenate.helpdesk.easeui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Notifier {

    public interface NotificationInfoProvider {
        String getDisplayedText(Message message);

        String getLatestText(Message message, int fromUsersNum, int messageNum);

        String getTitle(Message message);

        int getSmallIcon(Message message);

        Intent getLaunchIntent(Message message);
    }

    private static final String CHANNEL_ID = "kefu_messages";
    private static final int NOTIFICATION_ID = 341;

    private final Context context;
    private NotificationInfoProvider provider;

    Notifier(Context context) {
        this.context = context;
    }

    public void setNotificationInfoProvider(NotificationInfoProvider provider) {
        this.provider = provider;
    }

    public synchronized void onNewMesg(List<Message> messages) {
        Message last = null;
        int count = 0;
        Set<String> senders = new HashSet<>();
        for (Message message : messages) {
            if (message.direct() == Message.Direct.RECEIVE) {
                last = message;
                count++;
                senders.add(message.from());
            }
        }
        if (last == null) {
            return;
        }
        String ticker = provider == null ? null : provider.getDisplayedText(last);
        if (ticker == null) {
            ticker = last.from() + ": " + CommonUtils.getMessageDigest(last, context);
        }
        String title = provider == null ? null : provider.getTitle(last);
        if (title == null) {
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        String text = provider == null ? null : provider.getLatestText(last, senders.size(), count);
        if (text == null) {
            text = ticker;
        }
        int icon = provider == null ? 0 : provider.getSmallIcon(last);
        if (icon == 0) {
            icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        }
        Intent intent = provider == null ? null : provider.getLaunchIntent(last);
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(icon).setContentTitle(title).setContentText(text).setTicker(ticker)
                .setWhen(last.getMsgTime()).setAutoCancel(true);
        if (intent != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intent, flags));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
