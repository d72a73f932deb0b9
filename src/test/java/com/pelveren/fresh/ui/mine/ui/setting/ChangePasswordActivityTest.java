/*
 * Changes the password from the security page. A successful change clears the saved password and
 * opens login, where only the new password works. A mismatched confirmation or a wrong old
 * password leaves the form open and the saved password as it was.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordActivityTest extends AppTestBase {

    /**
     * Opens the change screen from its security row, fills the three fields and submits. It
     * returns without waiting, so each caller waits for its own toast or finish.
     */
    private static ChangePasswordActivity form(SafeActivity safe, String old, String now, String again) {
        click(safe, R.id.rl_changepassword);
        ChangePasswordActivity change = startedFrom(safe, ChangePasswordActivity.class);
        type(change, R.id.et_oldpassword, old);
        type(change, R.id.et_newpassword, now);
        type(change, R.id.et_comfirnewpassword, again);
        click(change, R.id.btn_ok_changepaswac);
        return change;
    }

    private static void tryLogin(LoginActivity login, String phone, String password) {
        type(login, R.id.et_id_login, phone);
        type(login, R.id.et_password_login, password);
        click(login, R.id.btn_login);
    }

    // The password is changed with the old one; login then opens and takes only the new one
    @Test
    public void changedPasswordLogsInAgain() {
        SafeActivity safe = SafeActivityTest.safe(VIP);
        ChangePasswordActivity change = form(safe, PASSWORD, "654321", "654321");
        idleUntil("changed", change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // After a change, the saved password is cleared to an empty string.
        assertEquals("", PrefsUtils.getString(change, "password"));
        LoginActivity login = startedFrom(change, LoginActivity.class);
        // Cleared so that the null check after the refused attempt proves that attempt logged
        // nothing in, and so that the later wait sees only the new login.
        AppGlobals.loginBean = null;
        tryLogin(login, VIP, PASSWORD);
        idleUntil("refused", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppGlobals.loginBean);
        tryLogin(login, VIP, "654321");
        idleUntil("login", () -> AppGlobals.loginBean != null);
        assertEquals("张会员", AppGlobals.loginBean.getNickname());
    }

    // A mismatched confirmation is caught on the screen, a wrong old password by the backend; both keep the form and the saved password
    @Test
    public void mismatchOrWrongOldPasswordChangesNothing() {
        SafeActivity safe = SafeActivityTest.safe(PLAIN);
        ChangePasswordActivity change = form(safe, PASSWORD, "654321", "654322");
        // Read at once, without idling: the mismatch is caught on the screen before anything is
        // sent.
        assertEquals("两次密码不符合", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(!change.isFinishing());
        // A second change screen is opened from the same security page.
        ChangePasswordActivity wrongOld = form(safe, "111111", "654321", "654321");
        idleUntil("refused", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!wrongOld.isFinishing());
        assertEquals(PASSWORD, PrefsUtils.getString(wrongOld, "password"));
        logIn(PLAIN);
    }
}
