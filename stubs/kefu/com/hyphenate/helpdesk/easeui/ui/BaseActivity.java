/*
 * Stand-in for the Easemob kefu EaseUI: base of the chat screens, a support FragmentActivity.
 */
package com.hyphenate.helpdesk.easeui.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public class BaseActivity extends FragmentActivity {

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) findViewById(id);
    }
}
