/*
 * Tests the merchant application reached from the mine tab. The form is filled, pictures come back
 * from a faked album pick, and a submit ends as a help-desk ticket that the test reads back
 * through TicketManager. A second test covers the field checks and the picture cap. A third covers
 * a detailed form. Clicks go through tap, which idles the main looper after each one; the helpers
 * share the activity and Robolectric's records of started activities and popups, so they are
 * called in the app's own order.
 */
package com.pelveren.fresh.ui.mine.ui.merchantssettled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hyphenate.helpdesk.callback.ValueCallBack;
import com.hyphenate.helpdesk.manager.TicketManager;
import com.pelveren.fresh.R;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

public class MerchantInfoActivityTest extends AppTestBase {

    /** A click through ButterKnife's debounced listener, then the frame that lets the next click through. */
    private static void tap(Activity activity, int id) {
        click(activity, id);
        // Without this idle, the debounce could drop the next click made within the same frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in from the launcher and opens the merchant application from the mine tab. */
    private static MerchantInfoActivity openFromMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // runStartedService from AppTestBase runs the service the launcher has just started, ahead
        // of logging in.
        runStartedService();
        logIn(PLAIN);
        tap(main, R.id.rb_mine);
        // Earlier started intents are cleared, so startedFrom afterwards finds the screen opened
        // by the ll_enjoy tap.
        shadowOf(main).clearNextStartedActivities();
        tap(main, R.id.ll_enjoy);
        return startedFrom(main, MerchantInfoActivity.class);
    }

    /** Picks pictures from the album through the picture popup, as many as the album hands back. */
    private static void pickFromAlbum(MerchantInfoActivity merchant, int count) {
        tap(merchant, R.id.iv_getpic_evaluateac);
        // The picture button opens a popup window; tv_photo1 on its content view starts the album
        // for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_photo1).performClick();
        // The album intent is kept so the faked result is delivered to that same request.
        Intent album = shadowOf(merchant).getNextStartedActivityForResult().intent;
        ClipData clip = null;
        // Each picture is a real 60 by 40 PNG written to the cache dir, so the URI handed back
        // points at a decodable file.
        for (int i = 0; i < count; i++) {
            File picture = new File(merchant.getCacheDir(), "shop" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(picture));
            // ClipData takes its first item in the constructor, and later pictures are appended,
            // so a count of 2 gives one ClipData with two items. With a count of 0, clip stays
            // null and the result carries no clip data.
            if (clip == null) clip = new ClipData("pictures", new String[]{"image/png"}, item);
            else clip.addItem(item);
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // RESULT_OK comes back with the pictures in the clip data, the multi-select form, and the
        // idle after it lets the activity add them to its list.
        shadowOf(merchant).receiveResult(album, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The number of pictures shown, read as the item count of the recycler's adapter.
     */
    private static int pictures(MerchantInfoActivity merchant) {
        return ((RecyclerView) merchant.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** The visitor's tickets, newest first, as the tickets list reads them. */
    private static JSONArray tickets() throws JSONException {
        // answer.get is read straight after the call, so a value is present only if getLeaveMsgs
        // calls back before returning. An error yields an empty entities list. The request asks
        // for page 0 with up to 15 tickets.
        AtomicReference<String> answer = new AtomicReference<>();
        TicketManager.getInstance().getLeaveMsgs(null, null, 0, 15, new ValueCallBack<String>() {
            public void onSuccess(String value) { answer.set(value); }
            public void onError(int code, String error) { answer.set("{\"entities\":[]}"); }
        });
        return new JSONObject(answer.get()).getJSONArray("entities");
    }

    // From the mine tab, the form filled and two pictures picked from the album; the pictures are
    // uploaded and the application is left as a ticket with them attached
    @Test
    public void applicationIsLeftAsTicket() throws Exception {
        MerchantInfoActivity merchant = openFromMineTab();
        type(merchant, R.id.et_name, "李普通");
        type(merchant, R.id.et_phone_num, PLAIN);
        type(merchant, R.id.et_company_name, "普通果业");
        type(merchant, R.id.et_address, "三亚市吉阳区1号");
        type(merchant, R.id.et_email, "li@shop.example");
        type(merchant, R.id.et_leave_message, "想入驻卖芒果");
        pickFromAlbum(merchant, 2);
        // Both picked pictures are in the list.
        assertEquals(2, pictures(merchant));

        tap(merchant, R.id.btn_commit);
        idleUntil("the application", () -> "入驻申请提交成功".equals(shownToast()));
        // The screen finishes after a delay, so two seconds of looper time are run before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(merchant.isFinishing());

        JSONObject ticket = tickets().getJSONObject(0);
        assertEquals("商家入驻申请", ticket.getString("subject"));
        assertEquals("想入驻卖芒果", ticket.getString("content"));
        assertEquals("普通果业", ticket.getJSONObject("creator").getString("company"));
        JSONArray attachments = ticket.getJSONArray("attachments");
        assertEquals(2, attachments.length());
        // The attachment at index 1, the second picture, is named image2.
        assertEquals("image2", attachments.getJSONObject(1).getString("name"));
        // Each attachment URL begins with the test server's base URL, which shows the pictures
        // were uploaded there before the ticket was made.
        assertTrue(attachments.getJSONObject(0).getString("url").startsWith(server.baseUrl()));
    }

    // The checks before anything is sent, and at most six pictures
    @Test
    public void formChecksAndPictureLimit() {
        // Each commit stops at the first failing check: name, then phone, then phone format, then
        // address, and then text_check_attention. Email and message stay empty, so neither is
        // checked before text_check_attention.
        MerchantInfoActivity merchant = openFromMineTab();
        tap(merchant, R.id.btn_commit);
        assertEquals(merchant.getString(R.string.toast_empty_name), shownToast());
        type(merchant, R.id.et_name, "李普通");
        tap(merchant, R.id.btn_commit);
        assertEquals(merchant.getString(R.string.toast_empty_phone), shownToast());
        // Seven digits is not a valid phone number, so the format toast follows the empty-phone
        // toast.
        type(merchant, R.id.et_phone_num, "1380000");
        tap(merchant, R.id.btn_commit);
        assertEquals(merchant.getString(R.string.toast_input_phone_num), shownToast());
        type(merchant, R.id.et_phone_num, PLAIN);
        tap(merchant, R.id.btn_commit);
        assertEquals(merchant.getString(R.string.toast_empty_address), shownToast());
        type(merchant, R.id.et_address, "三亚市吉阳区1号");
        tap(merchant, R.id.btn_commit);
        assertEquals(merchant.getString(R.string.text_check_attention), shownToast());

        // Four pictures leave the add button visible.
        pickFromAlbum(merchant, 4);
        assertEquals(View.VISIBLE, merchant.findViewById(R.id.iv_getpic_evaluateac).getVisibility());
        // A second pick of four would make 8 pictures, but the list stops at 6 and the add button
        // is hidden once the cap is reached.
        pickFromAlbum(merchant, 4);
        assertEquals(6, pictures(merchant));
        assertEquals(View.GONE, merchant.findViewById(R.id.iv_getpic_evaluateac).getVisibility());
    }

    // The detailed form (nothing starts it) checks its fields in order; its pictures have no way in
    @Test
    public void detailedFormChecks() {
        MerchantsSettledActivity form = Robolectric.buildActivity(MerchantsSettledActivity.class).setup().get();
        // An ID card or phone field that is filled but malformed gets its own toast; then a valid
        // value is typed.
        String[] valid = {null, "11010119900307123X", "13812345678"};
        // Each row holds the field id, the toast shown when the field is empty, the toast shown
        // when it is filled but malformed (0 if there is none), and an index into valid. For
        // example, the manager ID row expects its empty toast, then its error toast after "x", and
        // then gets valid[1].
        int[][] steps = {
                {R.id.et_fuze_name_merchats, R.string.toast_manager_name_null, 0, 0},
                {R.id.et_fuze_cardid_merchats, R.string.toast_manager_IDCard_null, R.string.toast_manager_IDCard_error, 1},
                {R.id.et_fuze_phone_merchats, R.string.toast_manager_phoneNum_null, R.string.toast_manager_phoneNum_error, 2},
                {R.id.et_location_merchats, R.string.toast_company_address_null, 0, 0},
                {R.id.et_faren_name_merchats, R.string.toast_legalPerson_name_null, 0, 0},
                {R.id.et_faren_cardid_merchats, R.string.toast_legalPerson_IDCard_null, R.string.toast_legalPerson_IDCard_error, 1},
                {R.id.et_faren_phone_merchats, R.string.toast_legalPerson_phoneNum_null, R.string.toast_legalPerson_phoneNum_error, 2},
                {R.id.et_mail_merchats, R.string.toast_company_email_null, 0, 0},
                {R.id.et_business_license_id, R.string.toast_businessLicense_number_null, 0, 0}};
        for (int[] step : steps) {
            tap(form, R.id.btn_submit_check);
            assertEquals(form.getString(step[1]), shownToast());
            // "x" satisfies fields without a format check; for the other fields it is the
            // malformed value.
            type(form, step[0], "x");
            if (step[2] != 0) {
                tap(form, R.id.btn_submit_check);
                assertEquals(form.getString(step[2]), shownToast());
                type(form, step[0], valid[step[3]]);
            }
        }
        // With every text field passing, the first picture check is what remains.
        tap(form, R.id.btn_submit_check);
        assertEquals(form.getString(R.string.toast_image_hand_IDCard_null), shownToast());
        // The back button finishes the form.
        tap(form, R.id.iv_back_merchants);
        assertTrue(form.isFinishing());
    }
}
