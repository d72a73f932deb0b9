/*
 * Covers the account-and-security page, reached through the mine tab and settings once the
 * backend's answer is shown. Its static helpers are shared with the other setting tests: safe logs
 * in and opens the page, forResult builds the screen the page started for a result, and handBack
 * returns that screen's result to the page. Together they let a test drive a child screen and then
 * see the page update. The tests check the page's values, the screen each row opens, email binding
 * and the one-time username.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.mine.MineTabTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SafeActivityTest extends AppTestBase {

    /** Mine tab ▸ settings ▸ 账户与安全, once the backend's answer is shown. */
    static SafeActivity safe(String phone) {
        logIn(phone);
        MainActivity main = MineTabTest.mineTab();
        click(main, R.id.iv_setting_minefrag);
        SettingActivity settings = startedFrom(main, SettingActivity.class);
        click(settings, R.id.rl_safe_setting);
        SafeActivity safe = startedFrom(settings, SafeActivity.class);
        // The page is returned only once the level line contains "风险等级", which shows that the
        // backend's answer has been applied.
        idleUntil("safe info", () -> text(safe, R.id.tv_safe).contains("风险等级"));
        return safe;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Builds the screen the activity started for a result, lets the test drive it, then hands its result back. */
    static <T extends Activity> T forResult(Activity from, Class<T> type) {
        // Takes the next queued for-result intent, so each call uses up one start; the assertions
        // fail if nothing was started or a different screen was.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    static void handBack(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        // The child must have finished first. Its result code and result intent then go to the
        // parent's onActivityResult, with the child's own intent passed as the request it answers.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    // The security page shows the level, phone, email, username and default address; each row opens its screen
    @Test
    public void overviewAndRows() {
        SafeActivity safe = safe(VIP);
        assertEquals("风险等级 低", text(safe, R.id.tv_safe));
        assertEquals(VIP, text(safe, R.id.tv_phone));
        assertEquals("vip@shop.example", text(safe, R.id.tv_emails));
        assertEquals("vipzhang", text(safe, R.id.tv_username));
        // The address is awaited on its own rather than read at once, because safe returns as soon
        // as the level line is set.
        idleUntil("address", () -> text(safe, R.id.tv_logistics_curAddr).equals("海南省三亚市吉阳区 迎宾路1号"));

        // The two arrays are parallel, so row i must open screens[i], and each click uses up one
        // started intent.
        int[] rows = {R.id.rl_bindphone, R.id.rl_bindsocial, R.id.rl_changepassword, R.id.rl_email, R.id.rl_shipaddress};
        Class<?>[] screens = {BindPhoneActivity.class, BindSocialActivity.class, ChangePasswordActivity.class,
                BindEmailActivity.class, ShippingAddressActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(safe, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
        }
        click(safe, R.id.rl_setting_username);
        assertEquals("用户名只能设置一次", ShadowToast.getTextOfLatestToast());
        // VIP already has a username, so the row only shows a toast and starts nothing.
        assertNull(shadowOf(safe).getNextStartedActivity());
    }

    // An e-mail address is bound with the code sent to it and shown back; a malformed one gets no code
    @Test
    public void bindEmailWithItsCode() {
        SafeActivity safe = safe(PLAIN);
        assertEquals("未绑定", text(safe, R.id.tv_emails));
        click(safe, R.id.rl_email);
        BindEmailActivity bind = forResult(safe, BindEmailActivity.class);
        // An address with no dot after the @ is refused before any code is sent.
        type(bind, R.id.et_email, "li@shop");
        click(bind, R.id.btn_getma);
        idleUntil("bad address", () -> "邮箱格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The send button must be clickable again before the corrected address is tried.
        idleUntil("ask again", () -> bind.findViewById(R.id.btn_getma).isClickable());
        type(bind, R.id.et_email, "li@shop.example");
        click(bind, R.id.btn_getma);
        idleUntil("code sent", () -> bind.getString(R.string.verify_code_sended).equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.et_ma, "000000");
        click(bind, R.id.btn_bind);
        idleUntil("wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The real code is read from the backend's record for the address, after a wrong one has
        // been refused.
        type(bind, R.id.et_ma, server.lastSmsCode("li@shop.example"));
        click(bind, R.id.btn_bind);
        idleUntil("bound", bind::isFinishing);
        handBack(safe, bind);
        assertEquals("li@shop.example", text(safe, R.id.tv_emails));
        // A fresh security page, loaded after logging in again, shows the same address, so it was
        // saved and not only shown.
        assertEquals("li@shop.example", text(safe(PLAIN), R.id.tv_emails));
    }

    // The username is set once (a taken one is refused and the screen stays), shown back, and the row refuses a second one
    @Test
    public void usernameIsSetOnce() {
        SafeActivity safe = safe(PLAIN);
        assertEquals("未设置", text(safe, R.id.tv_username));
        click(safe, R.id.rl_setting_username);
        SetUsernameActivity set = forResult(safe, SetUsernameActivity.class);
        type(set, R.id.et_username, "lixian");
        type(set, R.id.et_comfirmusername, "lixian2");
        click(set, R.id.btn_ok);
        // Checked at once: the mismatch is caught on the screen without calling the backend.
        assertEquals("用户名要一致", ShadowToast.getTextOfLatestToast());
        // vipzhang is the VIP account's username, so the backend refuses it as taken.
        type(set, R.id.et_username, "vipzhang");
        type(set, R.id.et_comfirmusername, "vipzhang");
        click(set, R.id.btn_ok);
        idleUntil("taken", () -> "该用户名已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!set.isFinishing());
        type(set, R.id.et_username, "lixian");
        type(set, R.id.et_comfirmusername, "lixian");
        click(set, R.id.btn_ok);
        idleUntil("set", set::isFinishing);
        handBack(safe, set);
        assertEquals("lixian", text(safe, R.id.tv_username));
        click(safe, R.id.rl_setting_username);
        assertEquals("用户名只能设置一次", ShadowToast.getTextOfLatestToast());
        assertEquals("lixian", text(safe(PLAIN), R.id.tv_username));
    }
}
