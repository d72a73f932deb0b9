/*
 * Stand-in for the Easemob kefu EaseUI: builds the Intent that opens a chat screen; its extras are
 * the ChatFragment's arguments.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

public class IntentBuilder {

    private final Context context;
    private final Intent intent = new Intent();

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        intent.setClass(context, targetClass);
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        intent.putExtra("extra_service_im_number", serviceIMNumber);
        return this;
    }

    /** Kept as the info's JSON text. */
    public IntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        if (visitorInfo != null) {
            intent.putExtra("extra_visitor_info", visitorInfo.toString());
        }
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        intent.putExtra("extra_title_name", titleName);
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        intent.putExtra("extra_show_nick", showUserNick);
        return this;
    }

    /** A null queue sets none. Kept as the queue's JSON text. */
    public IntentBuilder setScheduleQueue(QueueIdentityInfo queueInfo) {
        if (queueInfo != null) {
            intent.putExtra("extra_queue_info", queueInfo.toString());
        }
        return this;
    }

    public IntentBuilder setBundle(Bundle bundle) {
        intent.putExtra("extra_bundle", bundle);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
