package com.pelveren.fresh.ui.mine.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;

import com.pelveren.fresh.R;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.mine.ui.setting.SettingActivity;
import com.pelveren.fresh.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

public class LoginActivityTest extends AppTestBase {

    // The launcher with nobody logged in lands on login; phone and password log in, the session is saved and the main screen opens
    @Test
    public void passwordLoginOpensMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = startedFrom(main, LoginActivity.class);
        type(login, R.id.et_id_login, VIP);
        type(login, R.id.et_password_login, PASSWORD);
        click(login, R.id.btn_login);
        idleUntil("login", () -> AppGlobals.loginBean != null);
        assertEquals(VIP, PrefsUtils.getString(login, "username"));
        assertEquals(PASSWORD, PrefsUtils.getString(login, "password"));
        assertEquals(AppGlobals.token, PrefsUtils.getLoginBean(login).getToken());
        assertTrue(login.isFinishing());
        startedFrom(login, MainActivity.class);
    }

    // An empty field or a number that is no phone number is refused before sending; a wrong password shows the server's info
    @Test
    public void badInputIsRefusedAndWrongPasswordShowsInfo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_id_login, VIP);
        click(login, R.id.btn_login);
        assertEquals("请输入手机号或密码", ShadowToast.getTextOfLatestToast());
        // the stand-in would accept this user name, so only the app's own check keeps it from logging in
        type(login, R.id.et_id_login, "vipzhang");
        type(login, R.id.et_password_login, PASSWORD);
        click(login, R.id.btn_login);
        settle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(AppGlobals.loginBean);
        type(login, R.id.et_id_login, VIP);
        type(login, R.id.et_password_login, "654321");
        click(login, R.id.btn_login);
        idleUntil("the answer", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppGlobals.loginBean);
        assertFalse(login.isFinishing());
    }

    // the saved login is restored when the app starts; Mine tab, settings, exit ends the
    // server session, clears the login and opens the login screen
    @Test
    public void logoutFromSettings() throws Exception {
        logIn(PLAIN);
        String token = AppGlobals.token;
        AppGlobals.token = null;
        AppGlobals.loginBean = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(token, AppGlobals.token);
        click(main, R.id.rb_mine);
        settle();
        click(main, R.id.iv_setting_minefrag);
        SettingActivity setting = startedFrom(main, SettingActivity.class);
        click(setting, R.id.btn_exit_setting);
        idleUntil("logout", () -> AppGlobals.token == null);
        assertNull(AppGlobals.loginBean);
        assertNull(PrefsUtils.getLoginBean(setting));
        assertTrue(new String(new URL(server.baseUrl() + "api/safe?token=" + token).openStream().readAllBytes(),
                StandardCharsets.UTF_8).contains("100010"));
        assertTrue(setting.isFinishing());
        startedFrom(setting, LoginActivity.class);
    }

    // The server's 100010 for a restored login clears the login and opens a login screen that stays
    @Test
    public void expiredSessionSendsToLogin() throws Exception {
        logIn(PLAIN);
        String token = AppGlobals.token;
        // the session ends on the server (as when the account logs out elsewhere), and the app starts anew
        new URL(server.baseUrl() + "api/logout?token=" + token).openStream().close();
        AppGlobals.token = null;
        AppGlobals.loginBean = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil("expiry", () -> PrefsUtils.getLoginBean(main) == null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertFalse(login.isFinishing());
        assertNull(AppGlobals.loginBean);
        assertTrue(TextUtils.isEmpty(AppGlobals.token));
    }

    // The rule: only status 100010 together with an info ends the session; other answers keep it
    @Test
    public void onlyStatus100010WithInfoEndsTheSession() {
        logIn(PLAIN);
        assertFalse(HttpHelper.checkLoginExpired("{\"status\":100010,\"info\":\"\"}"));
        assertFalse(HttpHelper.checkLoginExpired("{\"status\":0,\"info\":\"账号或密码错误\"}"));
        assertFalse(HttpHelper.checkLoginExpired("<html>"));
        assertNotNull(AppGlobals.loginBean);
        assertNotNull(PrefsUtils.getLoginBean(RuntimeEnvironment.getApplication()));
    }
}
