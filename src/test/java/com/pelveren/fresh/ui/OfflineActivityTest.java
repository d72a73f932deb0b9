package com.pelveren.fresh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

public class OfflineActivityTest extends AppTestBase {

    /** A logged-in user gets the push that the account was used elsewhere, as JPush delivers it to the app. */
    private OfflineActivity pushedOffline() {
        logIn(VIP);
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
                .putExtra("cn.jpush.android.ALERT", "账号已在其他设备登录")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"flag\":\"LOGIN\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OfflineActivity.class.getName(), next.getComponent().getClassName());
        OfflineActivity offline = Robolectric.buildActivity(OfflineActivity.class, next).setup().get();
        assertEquals("账号已在其他设备登录", ((TextView) offline.findViewById(R.id.tv_message)).getText().toString());
        return offline;
    }

    // The offline notice's confirm logs in again with the saved credentials and returns to the main screen
    @Test
    public void offlineLogsInAgain() {
        OfflineActivity offline = pushedOffline();
        String oldToken = AppGlobals.token;
        click(offline, R.id.tv_certain);
        idleUntil("login", () -> !oldToken.equals(AppGlobals.token));
        assertEquals(AppGlobals.token, PrefsUtils.getLoginBean(offline).getToken());
        assertTrue(offline.isFinishing());
        startedFrom(offline, MainActivity.class);
    }

    // The offline notice's cancel logs out: the login is cleared and the login screen opens
    @Test
    public void offlineLogsOut() {
        OfflineActivity offline = pushedOffline();
        click(offline, R.id.tv_cancel);
        idleUntil("logout", () -> AppGlobals.token == null);
        assertNull(AppGlobals.loginBean);
        assertNull(PrefsUtils.getLoginBean(offline));
        startedFrom(offline, LoginActivity.class);
    }

    // the cancel clears the login and closes the notice also when the server can't be reached
    @Test
    public void offlineLogsOutWithoutTheServer() {
        OfflineActivity offline = pushedOffline();
        String base = ApiUrls.baseUrl;
        ApiUrls.baseUrl = "http://127.0.0.1:1/";
        try {
            click(offline, R.id.tv_cancel);
            idleUntil("logout", () -> AppGlobals.token == null);
        } finally {
            ApiUrls.baseUrl = base;
        }
        assertNull(PrefsUtils.getLoginBean(offline));
        assertTrue(offline.isFinishing());
        startedFrom(offline, LoginActivity.class);
    }
}
