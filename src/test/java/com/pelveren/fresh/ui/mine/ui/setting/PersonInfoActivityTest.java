/*
 * Edits the profile opened from the mine tab's avatar and checks each edit against the backend by
 * logging in again. Age and sex go through a NumberPicker dialog, while name and signature go
 * through their own screens, which finish once saved. The avatar tests follow the album and camera
 * intents, hand back a picture file, and wait until the login data's head image points at an
 * upload on the test server.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.mine.MineTabTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PersonInfoActivityTest extends AppTestBase {

    /** The profile screen opened from the mine tab's avatar, with its controller. */
    private static ActivityController<PersonInfoActivity> profile(String phone) {
        logIn(phone);
        MainActivity main = MineTabTest.mineTab();
        click(main, R.id.iv_icon_minefrag);
        // The avatar click only queues an intent, and the profile is then built from that same
        // intent, as the app would start it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PersonInfoActivity.class, intent).setup();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Collects every NumberPicker under v into out, depth-first in tree order. A NumberPicker is
     * itself a ViewGroup, but the first branch adds it without searching inside it. Returns out so
     * the caller can index it.
     */
    static List<NumberPicker> columns(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) columns(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** Turns the picker's first column to value and presses 确定. */
    static void pick(int value) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the first picker found is turned, so in a dialog with several columns the others
        // keep their values.
        columns(dialog.getWindow().getDecorView(), new ArrayList<>()).get(0).setValue(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // Name, age, sex and signature are saved by the backend and shown on the profile
    @Test
    public void editsAreSavedAndShown() {
        ActivityController<PersonInfoActivity> controller = profile(PLAIN);
        PersonInfoActivity info = controller.get();
        assertEquals("李普通", text(info, R.id.name));
        assertEquals("25岁", text(info, R.id.tv_age));
        assertEquals("女", text(info, R.id.tv_sex));

        click(info, R.id.rl_age);
        // The age picker holds a birth year: the current year minus 30 is shown after saving as
        // "30岁" and stored as age "30".
        pick(Calendar.getInstance().get(Calendar.YEAR) - 30);
        click(info, R.id.rl_sex);
        // Value 0 of the sex picker is shown as "男" and stored as sex "1".
        pick(0);
        // The saved toast is awaited once for both picks, and the looper is settled before the
        // next screen opens.
        idleUntil("saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        settle();

        click(info, R.id.rl_name);
        ChangeNameActivity name = startedFrom(info, ChangeNameActivity.class);
        type(name, R.id.et, "王小鲜");
        click(name, R.id.btn_save);
        idleUntil("name saved", name::isFinishing);
        // The new values are read only after the profile has been paused and resumed.
        controller.pause().resume();
        assertEquals("王小鲜", text(info, R.id.name));
        assertEquals("30岁", text(info, R.id.tv_age));
        assertEquals("男", text(info, R.id.tv_sex));

        click(info, R.id.rl_tro);
        IntroduceActivity intro = startedFrom(info, IntroduceActivity.class);
        type(intro, R.id.et, "只买当季的水果");
        click(intro, R.id.btn_save);
        idleUntil("signature saved", intro::isFinishing);
        controller.pause().resume();
        assertEquals("只买当季的水果", text(info, R.id.tv_tro));

        // Logging in again reloads the account from the backend, so these checks show that every
        // edit was saved there and not only shown.
        logIn(PLAIN);
        assertEquals("王小鲜", AppGlobals.loginBean.getNickname());
        assertEquals("30", AppGlobals.loginBean.getAge());
        assertEquals("1", AppGlobals.loginBean.getSex());
        assertEquals("只买当季的水果", AppGlobals.loginBean.getPersonality());
    }

    // A signature over 32 characters is refused on the screen and never sent
    @Test
    public void signatureOver32IsNotSent() {
        logIn(VIP);
        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
        // Thirty-three characters, one over the 32 limit, and typing alone already shows the toast
        // with the count 33.
        String tooLong = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三";
        type(intro, R.id.et, tooLong);
        assertEquals("超过字数啦!当前字数为33", ShadowToast.getTextOfLatestToast());
        click(intro, R.id.btn_save);
        settle();
        // The screen stays open after save, and logging in again still shows VIP's earlier
        // signature, so nothing was sent.
        assertFalse(intro.isFinishing());
        logIn(VIP);
        assertEquals("爱吃热带水果", AppGlobals.loginBean.getPersonality());
    }

    // A picture picked through TakePhoto is uploaded as the avatar, which the backend then serves
    @Test
    public void pickedAvatarIsUploaded() throws Exception {
        // The camera and storage permissions are granted before the profile is built, so the
        // picture entries do not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonInfoActivity info = profile(VIP).get();
        click(info, R.id.rl_icon);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.getContentView().findViewById(R.id.tv_photo1).performClick());
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Plain bytes that are never decoded; the same bytes are later compared with what the
        // server serves.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        byte[] bytes = "a face picture".getBytes("UTF-8");
        Files.write(picture.toPath(), bytes);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idleUntil("upload", () -> AppGlobals.loginBean.getHead_img().startsWith(server.baseUrl() + "uploads/"));
        try (InputStream in = new URL(AppGlobals.loginBean.getHead_img()).openStream()) {
            // Downloading the new avatar and comparing bytes shows that the picked file was
            // uploaded unchanged.
            assertArrayEquals(bytes, in.readAllBytes());
        }
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
    }

    // A camera shot goes through the crop screen before the cropped picture is uploaded
    @Test
    public void cameraShotIsCroppedAndUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonInfoActivity info = profile(PLAIN).get();
        click(info, R.id.rl_icon);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photo).performClick());
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Created before the camera result is delivered, so the directory exists when the screen
        // goes on from the shot.
        new File(AppGlobals.appDirectory).mkdirs();
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(800, crop.getIntExtra("outputX", 0));
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap cropped = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // An 8×8 PNG is written at the path the crop intent named in EXTRA_OUTPUT, and the result
        // Intent itself is empty.
        try (FileOutputStream stream = new FileOutputStream(out.getPath())) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        idleUntil("upload", () -> AppGlobals.loginBean.getHead_img().startsWith(server.baseUrl() + "uploads/"));
    }
}
