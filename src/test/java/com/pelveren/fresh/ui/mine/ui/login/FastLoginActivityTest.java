/*
 * Drives the SMS-code login screen end to end under Robolectric against the test server from
 * AppTestBase. A phone number is typed, a code is requested, a wrong code is tried, and then the
 * code the server last texted is entered. Success is judged by the shared AppGlobals fields and by
 * the activity the screen starts.
 */
package com.pelveren.fresh.ui.mine.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FastLoginActivityTest extends AppTestBase {

    // Code login, run from its intent (nothing in the app starts it): a wrong code is refused, the texted one logs in
    @Test
    public void codeLoginOpensMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastLoginActivity.class);
        FastLoginActivity fast = Robolectric.buildActivity(FastLoginActivity.class, intent).setup().get();
        type(fast, R.id.et_phonenumber_fastlogin, VIP);
        click(fast, R.id.btn_getma_fastlogin);
        // The code button stops taking clicks as soon as it is pressed, before the server has
        // answered.
        assertFalse(fast.findViewById(R.id.btn_getma_fastlogin).isClickable());
        idleUntil("the code", () -> "验证码已发送到你的手机，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(fast, R.id.et_ma_fastlogin, "abc");
        click(fast, R.id.btn_login_fast);
        idleUntil("the answer", () -> "验证码验证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppGlobals.token);

        // server.lastSmsCode reads back the code the server issued for VIP, so the test needs no
        // fixed code.
        type(fast, R.id.et_ma_fastlogin, server.lastSmsCode(VIP));
        click(fast, R.id.btn_login_fast);
        idleUntil("code login", () -> AppGlobals.loginBean != null);
        assertEquals(VIP, AppGlobals.loginBean.getAccount());
        // The started MainActivity carries tag 1 as an int extra; 0 is the default read when the
        // extra is missing.
        assertEquals(1, startedFrom(fast, MainActivity.class).getIntent().getIntExtra("tag", 0));
    }
}
