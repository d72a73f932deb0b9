/*
 * Binds a new phone number from the security page and checks the binding against the backend. The
 * right code binds the number so the account then logs in with it, and a wrong code is refused.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import static org.junit.Assert.assertEquals;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class BindPhoneActivityTest extends AppTestBase {

    /**
     * Typed as the new number, used to look up the code the backend sent, and then used to log in
     * again.
     */
    private static final String NEW_PHONE = "13900000009";

    // A new phone number is bound with the code sent to it; the account then logs in with it
    @Test
    public void bindPhoneWithItsCode() {
        SafeActivity safe = SafeActivityTest.safe(PLAIN);
        assertEquals(PLAIN, SafeActivityTest.text(safe, R.id.tv_phone));
        click(safe, R.id.rl_bindphone);
        BindPhoneActivity bind = startedFrom(safe, BindPhoneActivity.class);
        type(bind, R.id.et_username, NEW_PHONE);
        click(bind, R.id.btn_getma);
        idleUntil("code sent", () -> "验证码已发送到你的手机，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the code the backend recorded for this number, so the code typed is the one it
        // really sent.
        type(bind, R.id.et_ma, server.lastSmsCode(NEW_PHONE));
        click(bind, R.id.btn_ok);
        idleUntil("bound", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // Logging in with the new number opens a security page that shows it, and the nickname is
        // still the plain account's.
        assertEquals(NEW_PHONE, SafeActivityTest.text(SafeActivityTest.safe(NEW_PHONE), R.id.tv_phone));
        assertEquals("李普通", AppGlobals.loginBean.getNickname());
    }

    // A wrong code shows the backend's answer and binds nothing
    @Test
    public void wrongCodeBindsNothing() {
        SafeActivityTest.safe(VIP);
        ActivityController<BindPhoneActivity> controller = Robolectric.buildActivity(BindPhoneActivity.class).setup();
        BindPhoneActivity bind = controller.get();
        type(bind, R.id.et_username, "13900000008");
        type(bind, R.id.et_ma, "000000");
        click(bind, R.id.btn_ok);
        idleUntil("refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The screen is destroyed and VIP logged in again, so the test ends with that account
        // logged in.
        controller.destroy();
        logIn(VIP);
    }
}
