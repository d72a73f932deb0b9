package com.pelveren.fresh.ui.mine.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTestBase {

    // K1: phone and password log in, the session is saved and the main screen opens
    @Test
    public void passwordLoginOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_id_login, VIP);
        type(login, R.id.et_password_login, PASSWORD);
        click(login, R.id.btn_login);
        idleUntil("login", () -> AppGlobals.loginBean != null);
        assertEquals(VIP, PrefsUtils.getString2(login, "username"));
        assertTrue(login.isFinishing());
        startedFrom(login, MainActivity.class);
    }
}
