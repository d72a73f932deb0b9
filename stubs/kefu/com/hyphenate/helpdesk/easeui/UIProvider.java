/*
 * Stand-in for the Easemob kefu EaseUI: holds the app's user profile provider (nick and avatar of a
 * message row), the Notifier, and the EaseUI screens in front.
 */
package com.hyphenate.helpdesk.easeui;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.Message;

import java.util.ArrayList;
import java.util.List;

public class UIProvider {

    public interface UserProfileProvider {
        void setNickAndAvatar(Context context, Message message, ImageView userAvatarView, TextView usernickView);
    }

    private static final UIProvider instance = new UIProvider();

    private Notifier notifier;
    private UserProfileProvider userProfileProvider;
    private final List<Activity> activities = new ArrayList<>();

    public static UIProvider getInstance() {
        return instance;
    }

    public void init(Context context) {
        notifier = new Notifier(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public void setUserProfileProvider(UserProfileProvider userProfileProvider) {
        this.userProfileProvider = userProfileProvider;
    }

    public UserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activities.remove(activity);
    }
}
