/*
 * Drives the shipping-address screens under Robolectric against the test shop server. It covers
 * reaching the list from the Mine tab, adding an address through the form and area picker, editing
 * it, moving the default, deleting after a confirmation, handing a row back in pick mode, and the
 * form's input checks. addresses() and loaded() bring the list up and wait for its loading dialog
 * to close. list() forces a layout so rows exist as view holders, and row() and rowText() read
 * views out of them. After a child screen finishes, each test pauses and resumes the list's
 * controller and waits again, relying on the list reading its data anew when it comes back.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.mine.MineTabTest;
import com.pelveren.fresh.ui.mine.ui.setting.bean.AddressBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ShippingAddressActivityTest extends AppTestBase {

    /** Mine tab ▸ 收货地址, with its controller, once the list has loaded. */
    private static ActivityController<ShippingAddressActivity> addresses(String phone) {
        // Logs in first so the Mine tab and the list request run as that user.
        logIn(phone);
        MainActivity main = MineTabTest.mineTab();
        click(main, R.id.ll_edit_address);
        // Under Robolectric the click only records the start request, so the Intent is taken from
        // the shadow and the screen is built from it, keeping any extras the tab put on it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShippingAddressActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, which sets off the list's
        // first load.
        return loaded(Robolectric.buildActivity(ShippingAddressActivity.class, intent).setup());
    }

    private static ActivityController<ShippingAddressActivity> loaded(ActivityController<ShippingAddressActivity> c) {
        // The list's load shows a dialog; once the latest dialog is no longer showing, the fetch
        // has answered.
        idleUntil("list loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        return c;
    }

    private static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recycleview);
        // A RecyclerView creates view holders only during layout, so measuring and laying it out
        // at a fixed 1080×1920 makes the rows at visible positions reachable by adapter position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(Activity a, int position, int id) {
        // The position must be one that list() laid out within the 1920-pixel height, because only
        // those rows have a holder.
        return list(a).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String rowText(Activity a, int position) {
        // The address line of a row, which joins province, city, county and street.
        return ((TextView) row(a, position, R.id.tv_logistics_curAddr)).getText().toString();
    }

    /** Opens the area picker and takes its first county of 三亚市. */
    private static void pickArea(Activity form) {
        click(form, R.id.tv_pick);
        // The area data loads first behind a ProgressDialog, which is itself an AlertDialog
        // subclass, so the wait skips it until the real picker is the latest dialog.
        idleUntil("picker", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button accepts the picker's initial selection without scrolling any wheel.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chosen area is written into tv_pick, so non-empty text shows that the answer was
        // applied.
        idleUntil("area", () -> ((TextView) form.findViewById(R.id.tv_pick)).getText().length() > 0);
    }

    /** An address the user saved earlier (posted as the new-address form posts it). */
    private static void saved(String name, String street) throws Exception {
        // Posts straight to the shop server with the current token in the query, so the address
        // exists before the list screen loads.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/address/add?token=" + AppGlobals.token).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // A form-encoded body with each text field URL-encoded as UTF-8; is_default=0 keeps it
            // a non-default address, which setDefaultAndDelete relies on when it finds the last
            // row unchecked.
            out.write(("name=" + URLEncoder.encode(name, "UTF-8") + "&phone=" + VIP + "&province=" + URLEncoder.encode("海南省", "UTF-8")
                    + "&city=" + URLEncoder.encode("海口市", "UTF-8") + "&area=" + URLEncoder.encode("龙华区", "UTF-8")
                    + "&address=" + URLEncoder.encode(street, "UTF-8") + "&postcode=570100&is_default=0").getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request; any status but 200 fails the test here rather than
        // later on the list.
        assertEquals(200, c.getResponseCode());
        // Closing the response stream releases the connection.
        c.getInputStream().close();
    }

    // A new address is added through the form and the area picker, then edited
    @Test
    public void addThenEdit() {
        // The PLAIN user starts with no addresses, as the count of 0 below shows.
        ActivityController<ShippingAddressActivity> c = addresses(PLAIN);
        ShippingAddressActivity page = c.get();
        assertEquals(0, list(page).getAdapter().getItemCount());
        click(page, R.id.btn_newaddress);
        NewShippingAddress form = startedFrom(page, NewShippingAddress.class);
        type(form, R.id.et_name, "李普通");
        type(form, R.id.et_phone, PLAIN);
        pickArea(form);
        // The picker writes province, city and county, each followed by two spaces.
        assertEquals("海南省  三亚市  海棠区  ", ((TextView) form.findViewById(R.id.tv_pick)).getText().toString());
        type(form, R.id.et_address, "解放路2号");
        type(form, R.id.et_postcode, "572000");
        // tv_move_focus submits the form, and the form finishes once the address is accepted.
        click(form, R.id.tv_move_focus);
        idleUntil("added", form::isFinishing);
        // Pausing and resuming the controller brings the list back to the front as returning from
        // the form would, and loaded() waits for the reload.
        loaded(c.pause().resume());
        idleUntil("one row", () -> list(page).getAdapter().getItemCount() == 1);
        // The row joins the parts without the spaces the picker used.
        assertEquals("海南省三亚市海棠区解放路2号", rowText(page, 0));

        row(page, 0, R.id.tv_edit).performClick();
        EditShippingAddress edit = startedFrom(page, EditShippingAddress.class);
        // The edit screen is filled in from the row: the postcode typed at creation reappears.
        assertEquals("572000", ((TextView) edit.findViewById(R.id.et_postcode)).getText().toString());
        type(edit, R.id.et_address, "解放路3号");
        click(edit, R.id.tv_move_focus);
        idleUntil("edited", edit::isFinishing);
        loaded(c.pause().resume());
        idleUntil("edited row", () -> rowText(page, 0).equals("海南省三亚市海棠区解放路3号"));
        // With a single address, its checkbox shows checked after the edit.
        assertTrue(((CheckBox) row(page, 0, R.id.cb)).isChecked());
    }

    // Another address becomes the default, and one is deleted after the confirmation
    @Test
    public void setDefaultAndDelete() throws Exception {
        // Logs in before saved() so that the token in its URL is the VIP's; addresses() logs in
        // again.
        logIn(VIP);
        saved("张会员", "滨海大道8号");
        ActivityController<ShippingAddressActivity> c = addresses(VIP);
        ShippingAddressActivity page = c.get();
        // The VIP already has addresses on the server and saved() adds one, so at least two rows
        // are expected; n records how many are actually shown.
        idleUntil("rows", () -> list(page).getAdapter().getItemCount() >= 2);
        int n = list(page).getAdapter().getItemCount();
        int last = n - 1;
        // The address just posted with is_default=0 is expected last and unchecked; tapping its
        // checkbox makes it the default.
        assertFalse(((CheckBox) row(page, last, R.id.cb)).isChecked());
        row(page, last, R.id.cb).performClick();
        idleUntil("default", () -> ((CheckBox) row(page, last, R.id.cb)).isChecked());
        loaded(c.pause().resume());
        // After a reload the default has moved: the last row is checked and the first no longer
        // is.
        idleUntil("reloaded", () -> ((CheckBox) row(page, last, R.id.cb)).isChecked() && !((CheckBox) row(page, 0, R.id.cb)).isChecked());

        row(page, 0, R.id.tv_del).performClick();
        // The delete prompt is a support-library AlertDialog, which ShadowAlertDialog does not
        // track, so it is taken as the latest dialog and cast.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // n was captured before the delete, so one row fewer shows that exactly one was removed.
        idleUntil("deleted", () -> list(page).getAdapter().getItemCount() == n - 1);
    }

    // Pick mode, as the confirm-order screen opens it: a tapped row is handed back
    @Test
    public void pickModeReturnsTheTappedAddress() {
        logIn(VIP);
        // The screen is built directly with type=1, so a tapped row is returned as a result.
        ShippingAddressActivity page = loaded(Robolectric.buildActivity(ShippingAddressActivity.class,
                new Intent().putExtra("type", 1)).setup()).get();
        idleUntil("rows", () -> list(page).getAdapter().getItemCount() > 0);
        String shown = rowText(page, 0);
        row(page, 0, R.id.ll_item).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The whole row comes back as a Serializable under "addr"; its four address parts joined
        // must match the text shown in the row.
        AddressBean.DataBean.ListBean addr = (AddressBean.DataBean.ListBean) shadowOf(page).getResultIntent().getSerializableExtra("addr");
        assertEquals(shown, addr.getProvince() + addr.getCity() + addr.getArea() + addr.getAddress());
        assertEquals("张会员", addr.getName());
    }

    // The form's checks (name 2 to 5 characters, mobile number, area, 6-digit postcode) stop the post
    @Test
    public void formChecksStopThePost() {
        logIn(PLAIN);
        NewShippingAddress form = Robolectric.buildActivity(NewShippingAddress.class).setup().get();
        // Each case holds a name, a phone and the resource name of the expected toast: "李" is one
        // character, short of two; the phone fails the mobile check; the third passes both but has
        // no area yet.
        String[][] cases = {{"李", PLAIN, "toast_input_name"}, {"李普通", "12345678901", "toast_input_phone_num"},
                {"李普通", PLAIN, "toast_input_area"}};
        for (String[] k : cases) {
            type(form, R.id.et_name, k[0]);
            type(form, R.id.et_phone, k[1]);
            click(form, R.id.tv_move_focus);
            // The toast text is looked up by resource name, so the case table can hold plain
            // strings.
            int res = form.getResources().getIdentifier(k[2], "string", form.getPackageName());
            assertEquals(form.getString(res), ShadowToast.getTextOfLatestToast());
        }
        pickArea(form);
        type(form, R.id.et_address, "解放路2号");
        // The postcode "5720" has four digits, short of six.
        type(form, R.id.et_postcode, "5720");
        click(form, R.id.tv_move_focus);
        assertEquals(form.getString(R.string.toast_input_right_postcode), ShadowToast.getTextOfLatestToast());
        // Runs the queued work; the form must still be open, since no successful post finished it.
        settle();
        assertFalse(form.isFinishing());
    }
}
