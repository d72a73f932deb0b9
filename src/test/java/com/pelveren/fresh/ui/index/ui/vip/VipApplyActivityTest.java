/*
 * Tests of the VIP application flow: the home VIP shortcut, the protocol screen, the application
 * form with its field checks, and the picture uploads. Pictures are supplied by answering the
 * form's pending start-for-result request the way a camera or album app would, either by writing a
 * small PNG to the requested output file or by returning a picked file's URI. After each answer
 * the helper waits until the form's matching URL field is set, which means the upload has
 * finished. For a user who is already a VIP, both the shortcut and the form show a toast and go no
 * further.
 */
package com.pelveren.fresh.ui.index.ui.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.index.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.Supplier;

public class VipApplyActivityTest extends AppTestBase {

    /** Logs in from the launcher and taps the VIP shortcut of the home tab. */
    private static MainActivity tapVipShortcut(String user) {
        // The activity is built before logging in, and the starts it queued at launch are cleared,
        // so only the shortcut's start is left for the caller to read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        logIn(user);
        shadowOf(main).clearNextStartedActivities();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                ((GridView) f.getView().findViewById(R.id.gv_classify_homefrag)).performItemClick(null, 2, 2);
            }
        }
        return main;
    }

    /** A small picture, as the camera or the album gives it. */
    private static void writePicture(File file) {
        // A 40 by 30 ARGB bitmap compressed as PNG. An IOException is rethrown as an
        // AssertionError, so callers do not have to declare it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a picture slot and a choice of the picture popup (tv_photo camera, tv_photo1 album). */
    private static void choose(Activity apply, int slot, int source) {
        click(apply, slot);
        // The slot tap opens a popup; the choice is clicked inside the latest popup's content
        // view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(source).performClick();
    }

    /** Answers the open picture request with a picture, as the camera or album app does, and waits for its upload. */
    private static void answerPicture(Activity apply, Supplier<String> uploaded) {
        ShadowActivity.IntentForResult request = shadowOf(apply).getNextStartedActivityForResult();
        assertNotNull("no picture request", request);
        Intent data = null;
        // The camera path writes the picture to the file named by EXTRA_OUTPUT's last segment
        // inside the temp directory and returns no data, because the result arrives through that
        // file. Any other request has to be ACTION_PICK, and it gets the URI of a new file.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())) {
            Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            writePicture(new File(AppGlobals.tempDirectory, output.getLastPathSegment()));
        } else {
            assertEquals(Intent.ACTION_PICK, request.intent.getAction());
            // The nanoTime suffix gives each album pick its own file name, so a later pick never
            // reuses an earlier file.
            File picked = new File(apply.getCacheDir(), "album" + System.nanoTime() + ".png");
            writePicture(picked);
            data = new Intent().setData(Uri.fromFile(picked));
        }
        // Delivers the result to the form's activity-result handling for the original request
        // intent.
        shadowOf(apply).receiveResult(request.intent, Activity.RESULT_OK, data);
        idleUntil("the upload", () -> uploaded.get() != null);
    }

    // A user who is not a VIP agrees to the protocol, fills the form, takes the ID front with the
    // camera (granting the permissions), picks the other pictures from the album, and sends it
    @Test
    public void nonVipAgreesAndApplies() throws Exception {
        MainActivity main = tapVipShortcut(PLAIN);
        // The role check runs asynchronously, so the protocol screen shows up in the start queue
        // only after it answers.
        idleUntil("the role check", () -> shadowOf(main).peekNextStartedActivity() != null);
        VipProtocolActivity protocol = startedFrom(main, VipProtocolActivity.class);
        assertEquals(ViewGroup.VISIBLE, protocol.findViewById(R.id.rl_bottom).getVisibility());
        click(protocol, R.id.tv_agree);
        assertTrue(protocol.isFinishing());
        VipApplyActivity apply = startedFrom(protocol, VipApplyActivity.class);
        // The form stays open after settling for a non-VIP. The vipIsToldSo test shows that a
        // VIP's form finishes.
        settle();
        assertFalse(apply.isFinishing());

        type(apply, R.id.et_name, "李普通");
        type(apply, R.id.et_phone_num, PLAIN);
        type(apply, R.id.et_email, "li@shop.example");
        choose(apply, R.id.iv_id_card_front, R.id.tv_photo);
        ShadowActivity.PermissionsRequest asked = shadowOf(apply).getLastRequestedPermission();
        // The camera choice first asks for permissions with request code 1000. They are granted in
        // the shadow and then reported back.
        assertEquals(1000, asked.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every requested permission
        // reads as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        apply.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        answerPicture(apply, () -> apply.idCardFrontUrl);
        choose(apply, R.id.iv_id_card_back, R.id.tv_photo1);
        answerPicture(apply, () -> apply.idCardBackUrl);
        choose(apply, R.id.iv_id_card_hand, R.id.tv_photo1);
        answerPicture(apply, () -> apply.idCardHandUrl);
        choose(apply, R.id.iv_business_license, R.id.tv_photo1);
        answerPicture(apply, () -> apply.businessLicenseUrl);
        // The stored URL points at the test server, which shows the picture went through the
        // upload and is not a local path.
        assertTrue(apply.idCardFrontUrl, apply.idCardFrontUrl.startsWith(server.baseUrl()));

        click(apply, R.id.btn_commit);
        idleUntil("the application", () -> "申请已提交，请等待审核".equals(shownToast()));
        // The form finishes only after a delay; two seconds of main-looper time cover it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(apply.isFinishing());
    }

    // The form is checked field by field before anything is sent; the e-mail address is optional
    @Test
    public void formChecks() {
        logIn(PLAIN);
        VipApplyActivity apply = Robolectric.buildActivity(VipApplyActivity.class).setup().get();
        // Each commit shows the first failing check only, in this order: name, phone, phone
        // format, e-mail format, then the pictures. A seven-digit phone fails the format check.
        click(apply, R.id.btn_commit);
        assertEquals("请输入申请人名字", shownToast());
        type(apply, R.id.et_name, "李普通");
        click(apply, R.id.btn_commit);
        assertEquals("请输入联系电话", shownToast());
        type(apply, R.id.et_phone_num, "1380000");
        click(apply, R.id.btn_commit);
        assertEquals("请输入正确的联系电话", shownToast());
        type(apply, R.id.et_phone_num, PLAIN);
        type(apply, R.id.et_email, "li@");
        click(apply, R.id.btn_commit);
        assertEquals("请输入正确的邮箱", shownToast());
        // An empty e-mail passes, so the next check reached is the missing ID front picture.
        type(apply, R.id.et_email, "");
        click(apply, R.id.btn_commit);
        assertEquals("请上传身份证正面照", shownToast());
    }

    // A VIP is told so by the shortcut, and the form closes itself for a VIP
    @Test
    public void vipIsToldSo() {
        MainActivity main = tapVipShortcut(VIP);
        idleUntil("the VIP toast", VipApplyActivityTest::vipToastShown);
        // For a VIP the shortcut starts nothing and only shows the toast.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Resetting the toasts keeps the shortcut's earlier toast from satisfying the next wait.
        ShadowToast.reset();
        VipApplyActivity apply = Robolectric.buildActivity(VipApplyActivity.class).setup().get();
        idleUntil("the VIP toast", VipApplyActivityTest::vipToastShown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(apply.isFinishing());
    }

    /**
     * The VIP toast uses a custom view. It matches only when that view is a group of exactly two
     * children whose second child shows the VIP text; a missing toast or a plain toast gives
     * false.
     */
    private static boolean vipToastShown() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || !(toast.getView() instanceof ViewGroup)) return false;
        ViewGroup view = (ViewGroup) toast.getView();
        return view.getChildCount() == 2 && "您已经是VIP会员".equals(((TextView) view.getChildAt(1)).getText().toString());
    }
}
