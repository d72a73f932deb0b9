/*
 * Base activity that registers itself with UIProvider while in the foreground and offers a typed
 * findViewById shortcut.
 */
package com.pelveren.easemob.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;

import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.ui.BaseActivity;

public abstract class DemoBaseActivity extends BaseActivity {

    /**
     * Unchecked cast: a wrong T at the call site fails with ClassCastException where the result is
     * used.
     */
    @Override
    protected  <T extends View> T $(@IdRes int id){
        return (T) findViewById(id);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each push in onResume is matched by this pop, keeping the UIProvider calls paired across
        // the pause and resume cycle.
        UIProvider.getInstance().popActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UIProvider.getInstance().pushActivity(this);
    }
}
