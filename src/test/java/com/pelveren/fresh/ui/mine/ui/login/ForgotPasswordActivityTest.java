/*
 * Walks the forgotten-password path from the login screen's link, through code login and a
 * password change. It then logs in again with the new password to show the server stored it.
 * ForgotPasswordActivity is built from the very intent the login screen started, so any extras
 * arrive as they would in the app. AppGlobals carries the token and login bean between the steps,
 * and the test clears them to stand for a fresh start.
 */
package com.pelveren.fresh.ui.mine.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordActivityTest extends AppTestBase {

    // Forgotten password from the login screen: the SMS code logs in, a new password is set and the next login takes it
    @Test
    public void resetPasswordWithCode() {
        String newPassword = "654321";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forgotpassword_login);
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The controller is kept so the finished code screen can be destroyed once its successor
        // has been read from it.
        ActivityController<ForgotPasswordActivity> controller = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup();
        ForgotPasswordActivity forgot = controller.get();
        type(forgot, R.id.et_phonenumber_forgotpassword, PLAIN);
        click(forgot, R.id.btn_getma_forgotpassword);
        assertFalse(forgot.findViewById(R.id.btn_getma_forgotpassword).isClickable());
        idleUntil("the code", () -> "验证码已发送到你的手机，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(forgot, R.id.et_ma_forgotpassword, server.lastSmsCode(PLAIN));
        click(forgot, R.id.tv_next_forgotpasswordac);
        // The code screen finishing marks that code login came back; the token checked next is
        // what it left in AppGlobals.
        idleUntil("code login", forgot::isFinishing);
        assertNotNull(AppGlobals.token);
        ModificationPasswordActivity modify = startedFrom(forgot, ModificationPasswordActivity.class);
        // Ends the already finished code screen's lifecycle before the password screen is driven
        // on its own.
        controller.destroy();

        type(modify, R.id.et_newphonenumber_modipasswordac, newPassword);
        type(modify, R.id.et_newphonenumber2_modipasswordac, newPassword);
        click(modify, R.id.tv_next_modipasswordac);
        idleUntil("the new password", () -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, startedFrom(modify, MainActivity.class).getIntent().getIntExtra("tag", 0));

        // the app starts anew, and the new password logs in
        AppGlobals.token = null;
        // Clearing both globals means the wait below can only pass once this new login sets
        // loginBean again.
        AppGlobals.loginBean = null;
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_id_login, PLAIN);
        type(login, R.id.et_password_login, newPassword);
        click(login, R.id.btn_login);
        idleUntil("login", () -> AppGlobals.loginBean != null);
    }
}
