/*
 * Drives the evaluate screen end to end under Robolectric. A received order is opened from the
 * to-evaluate list, and each goods row gets text, a level and a picture. Submission is then
 * checked against the server's order status and the pineapple's review count, read before and
 * after. Small helpers reach the screen's outer goods RecyclerView by adapter position, and each
 * row's nested picture RecyclerView below it. Picture choices go through the row's popup and the
 * activity-result shadow, so the popup must be shown before its camera or gallery item is tapped.
 */
package com.pelveren.fresh.ui.mine.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.mine.ui.order.evaluate.EvaluateActivity2;
import com.pelveren.fresh.ui.shoppingcart.ui.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class EvaluateActivity2Test extends OrderTestBase {

    /**
     * findViewHolderForAdapterPosition returns null for a position with no bound holder, so rows
     * must be laid out (settle after the screen starts) before this runs, or the itemView access
     * throws a NullPointerException.
     */
    private static View goodsRow(EvaluateActivity2 evaluate, int position) {
        RecyclerView goods = evaluate.findViewById(R.id.recyclerView);
        return goods.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Writes a blank 40×30 RGB PNG through ImageIO and closes the given stream by
     * try-with-resources, so callers pass a fresh FileOutputStream and never close it themselves.
     */
    private static void writePicture(OutputStream out) throws IOException {
        try (OutputStream o = out) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", o);
        }
    }

    /** Taps the row's "add picture", then camera or gallery in the popup; returns what TakePhoto started. */
    private static Intent choosePicture(EvaluateActivity2 evaluate, int row, int source) {
        assertTrue(goodsRow(evaluate, row).findViewById(R.id.iv_getpic_evaluateac).performClick());
        // The popup read here is whatever Robolectric recorded last, so the row's tap must come
        // first for the source item to belong to this row's popup.
        assertTrue(latestPopup().getContentView().findViewById(source).performClick());
        // getNextStartedActivityForResult takes the intent off the shadow's queue, so a second
        // call returns the following start, not this one.
        return shadowOf(evaluate).getNextStartedActivityForResult().intent;
    }

    private static int pictures(EvaluateActivity2 evaluate, int row) {
        // The row's picture list uses the same id as the outer goods list; searching from the row
        // view finds the nested one.
        RecyclerView pics = goodsRow(evaluate, row).findViewById(R.id.recyclerView);
        return pics.getAdapter().getItemCount();
    }

    private static String picture(EvaluateActivity2 evaluate, int row) {
        RecyclerView pics = goodsRow(evaluate, row).findViewById(R.id.recyclerView);
        // Reads the adapter's private items field by reflection; get(0) needs a non-empty list, so
        // pictures should be checked first.
        java.util.List<String> items = org.robolectric.util.ReflectionHelpers.getField(pics.getAdapter(), "items");
        return items.get(0);
    }

    /** The pineapple's review count, as its goods page shows it when opened from the order's detail. */
    private static int reviewCount(String num) {
        OrderDetailActivity detail = openDetail(num);
        android.widget.ListView goods = detail.findViewById(R.id.lv_order_product);
        // Position 1 is the pineapple, because placeOrder's default order adds the mango first and
        // the pineapple second; each call opens a fresh detail screen.
        assertTrue(goods.performItemClick(goods.getChildAt(1), 1, 1));
        GoodsDetailActivity pineapple = startedFrom(detail, GoodsDetailActivity.class);
        String[] count = new String[1];
        idleUntil("the review count", () -> {
            TextView v = pineapple.findViewById(R.id.tv_comments_count);
            // A view not yet built counts as empty text, so the wait goes on while the goods page
            // loads.
            count[0] = v == null ? "" : v.getText().toString();
            return count[0].matches("商品评价（\\d+\\)");
        });
        // Every non-digit is stripped, so a heading whose parentheses hold 3 yields 3.
        return Integer.parseInt(count[0].replaceAll("\\D", ""));
    }

    // A received order is evaluated from the "to evaluate" list: text and level per goods, a gallery picture
    // and a camera picture; the goods' reviews then show it
    @Test
    public void evaluateWithPictures() throws IOException {
        String num = receivedOrder();
        // The count is taken before evaluating so the last assertion can compare against it.
        int before = reviewCount(num);
        OrderActivity orders = openOrders(R.id.ll_waitcomment_minefrag);
        View row = row(shownList(orders), num);
        assertTrue(row.findViewById(R.id.goods_pay_btn).performClick());
        EvaluateActivity2 evaluate = startedFrom(orders, EvaluateActivity2.class);
        // Settling lets the goods RecyclerView bind its rows, which goodsRow needs.
        settle();
        ((TextView) goodsRow(evaluate, 0).findViewById(R.id.et_content_evaluateac)).setText("芒果香甜");
        ((TextView) goodsRow(evaluate, 1).findViewById(R.id.et_content_evaluateac)).setText("凤梨一般");
        android.widget.RadioButton mid = goodsRow(evaluate, 1).findViewById(R.id.rb_midPraise_evaluate);
        mid.performClick();
        assertTrue(mid.isChecked());

        // The tv_photo1 item is the gallery choice; its intent must be ACTION_GET_CONTENT.
        Intent gallery = choosePicture(evaluate, 0, R.id.tv_photo1);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        writePicture(new java.io.FileOutputStream(picked));
        // The picked file is returned as a file Uri in the result data, the shape a gallery answer
        // takes; receiveResult matches it to the request code the gallery intent was started with.
        shadowOf(evaluate).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        settle();
        assertEquals(1, pictures(evaluate, 0));

        assertTrue(goodsRow(evaluate, 1).findViewById(R.id.iv_getpic_evaluateac).performClick());
        assertTrue(latestPopup().getContentView().findViewById(R.id.tv_photo).performClick());
        // The camera choice asks for permissions first, and no camera intent starts until the
        // permission callback runs, so the grant and the explicit onRequestPermissionsResult call
        // must come before reading the next started activity.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(evaluate).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros and PackageManager.PERMISSION_GRANTED is 0, so every
        // requested permission reports granted.
        int[] granted = new int[asked.requestedPermissions.length];
        evaluate.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Intent camera = shadowOf(evaluate).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the photo into the file behind its output Uri (TakePhotoHelper's temp folder)
        File photo = "file".equals(out.getScheme()) ? new File(out.getPath())
                : new File(android.os.Environment.getExternalStorageDirectory(), "temp/" + out.getLastPathSegment());
        // The photo must exist before receiveResult, which passes null data as a camera writing to
        // EXTRA_OUTPUT would.
        writePicture(new java.io.FileOutputStream(photo));
        shadowOf(evaluate).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        assertEquals(1, pictures(evaluate, 1));
        assertEquals(1, pictures(evaluate, 0));
        // each goods keeps its own picture
        assertTrue(picture(evaluate, 0).contains("picked"));
        // Only the photo's base name without .jpg is matched, so a stored path with another
        // extension still passes.
        assertTrue(picture(evaluate, 1).contains(photo.getName().replace(".jpg", "")));

        click(evaluate, R.id.commitBtn);
        idleUntil("the evaluate screen to close", evaluate::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(evaluate).getResultCode());
        // The status is read from the test server, not the screen, so this checks that the
        // submission reached the backend.
        assertEquals(6, server.orderStatus(num));

        // The count is read again through a newly opened detail, so the +1 comes from the server's
        // updated reviews.
        assertEquals(before + 1, reviewCount(num));
    }
}
