/*
 * Opens settings from the mine tab as the plain account and checks where each row leads. On the
 * general screen it measures the image cache, clears it and flips the switch.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.mine.MineTabTest;
import com.pelveren.fresh.ui.mine.ui.setting.view.EaseSwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class SettingActivityTest extends AppTestBase {

    private static SettingActivity settings() {
        logIn(PLAIN);
        MainActivity main = MineTabTest.mineTab();
        click(main, R.id.iv_setting_minefrag);
        return startedFrom(main, SettingActivity.class);
    }

    /**
     * Clicks a row and returns the class name of the next started activity, using up that start so
     * the next call sees only its own.
     */
    private static String next(SettingActivity settings, int row) {
        click(settings, row);
        return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
    }

    // The settings rows open the profile, security and general screens; the arrow closes it
    @Test
    public void rowsOpenTheirScreens() {
        SettingActivity settings = settings();
        assertEquals(PersonInfoActivity.class.getName(), next(settings, R.id.rl_info_setting));
        assertEquals(SafeActivity.class.getName(), next(settings, R.id.rl_safe_setting));
        assertEquals(GeneralActivity.class.getName(), next(settings, R.id.rl_general_setting));
        click(settings, R.id.iv_back_setting);
        assertTrue(settings.isFinishing());
    }

    // The general screen shows the image cache's size and clears it; the switch flips
    @Test
    public void imageCacheIsMeasuredAndCleared() throws Exception {
        SettingActivity settings = settings();
        File cache = new File(settings.getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        // 3 << 20 is 3 × 1,048,576 = 3,145,728 bytes, which the general screen shows as "3.0" plus
        // one more digit and "MB"; the regex leaves that last digit free.
        Files.write(new File(cache, "cached-picture.0").toPath(), new byte[3 << 20]);
        click(settings, R.id.rl_general_setting);
        GeneralActivity general = startedFrom(settings, GeneralActivity.class);
        TextView size = general.findViewById(R.id.tv_clear);
        assertTrue(size.getText().toString(), size.getText().toString().matches("3\\.0\\dMB"));

        click(general, R.id.rl_clear);
        // A support-library AlertDialog, the type the clear confirmation is built from.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The label and the file are each awaited, since clearing may finish after the click
        // returns.
        idleUntil("label cleared", () -> "0K".equals(size.getText().toString()));
        idleUntil("cache cleared", () -> !new File(cache, "cached-picture.0").exists());

        EaseSwitchButton switchButton = general.findViewById(R.id.switchbutton);
        boolean on = switchButton.isOn();
        click(general, R.id.switchbutton);
        // The state is read before and after one click, so the test holds whichever way the switch
        // starts.
        assertNotEquals(on, switchButton.isOn());
    }
}
