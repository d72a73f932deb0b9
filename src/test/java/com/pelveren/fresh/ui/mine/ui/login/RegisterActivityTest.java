/*
 * Exercises registration in two tests. The first follows the flow from the launcher through the
 * login screen, covering the protocol web page, the SMS-code countdown and a final log-in with the
 * new account. The second covers the client-side checks that refuse a submit before anything is
 * sent. Time on the main looper is advanced by hand, so the countdown can be watched without real
 * waiting.
 */
package com.pelveren.fresh.ui.mine.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RegisterActivityTest extends AppTestBase {

    // From the login screen's link: the protocol page, an SMS code with its 60 s countdown, then the account registers and logs in
    @Test
    public void registerFromLoginLink() {
        // This number differs from the one in registerChecks, so the two tests do not register the
        // same phone.
        String phone = "13900000003";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = startedFrom(main, LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = startedFrom(login, RegisterActivity.class);
        click(register, R.id.tv_user_protocols);
        UserProtocolsActivity protocols = startedFrom(register, UserProtocolsActivity.class);
        // Only the page name is checked, so the host part of the URL can be whatever the app
        // points at.
        assertTrue(shadowOf((WebView) protocols.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/protocol.html"));

        TextView getCode = register.findViewById(R.id.tv_verify_code);
        type(register, R.id.et_username, phone);
        click(register, R.id.tv_verify_code);
        // The wait ends once the server has issued a code for this phone, which means the request
        // reached it.
        idleUntil("the code", () -> server.lastSmsCode(phone) != null);
        // The button shows the remaining seconds in brackets, for example "(59)" just after the
        // request. The pattern accepts 50 to 59, so a few ticks that have already run do not fail
        // the check. The text itself is passed as the failure message.
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("\\(5\\d\\)"));
        assertFalse(getCode.isClickable());
        // Idling 61 seconds runs every pending countdown tick past the 60 s mark, after which the
        // button's text and clickability are restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        type(register, R.id.et_password, PASSWORD);
        type(register, R.id.et_verify_code, server.lastSmsCode(phone));
        // With phone, password and code all filled, the commit button is enabled.
        assertTrue(register.findViewById(R.id.btn_commit).isEnabled());
        click(register, R.id.btn_commit);
        idleUntil("registration", register::isFinishing);
        // logIn from AppTestBase logs the new account in through the server, which shows
        // registration stored its phone and password.
        logIn(phone);
        assertEquals(phone, AppGlobals.loginBean.getAccount());
    }

    // The phone, code and password (6-18) checks run in order and refuse before sending; the server's info shows for a wrong code
    @Test
    public void registerChecks() {
        String phone = "13900000004";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Ten digits is one short of a mobile number, so the phone check fires first even though
        // the code and password would pass.
        type(register, R.id.et_username, "1390000000");
        type(register, R.id.et_verify_code, "123456");
        type(register, R.id.et_password, PASSWORD);
        click(register, R.id.btn_commit);
        assertEquals(register.getString(R.string.toast_error_mobile), ShadowToast.getTextOfLatestToast());
        click(register, R.id.tv_verify_code);
        // The code button runs the same phone check and requests no code.
        assertEquals(register.getString(R.string.toast_error_mobile), ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_username, phone);
        type(register, R.id.et_verify_code, "12345");
        click(register, R.id.btn_commit);
        assertEquals(register.getString(R.string.text_code_six_error), ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_verify_code, "123456");
        // Six characters as typed, one of them a trailing space, still draws the too-short toast.
        type(register, R.id.et_password, "12345 ");
        click(register, R.id.btn_commit);
        assertEquals(register.getString(R.string.toast_short_pwd), ShadowToast.getTextOfLatestToast());
        // Nineteen characters is one over the 18 limit.
        type(register, R.id.et_password, "1234567890123456789");
        click(register, R.id.btn_commit);
        assertEquals(register.getString(R.string.toast_long_pwd), ShadowToast.getTextOfLatestToast());
        // After the looper runs, the latest toast is still the long-password one, so the refused
        // submit produced no server answer.
        settle();
        assertEquals(register.getString(R.string.toast_long_pwd), ShadowToast.getTextOfLatestToast());
        // Exactly 18 characters passes every local check, so the request goes out and the server
        // refuses the made-up code 123456.
        type(register, R.id.et_password, "123456789012345678");
        click(register, R.id.btn_commit);
        idleUntil("the answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
    }
}
