/*
 * Drives screens that nothing else in the app opens, building each activity straight from its
 * class and checking what it shows. pointsAndExchange walks from the points list into the exchange
 * screen and its two tabs, and mallSplashAndChangePhone reads three layouts. The evaluate test
 * follows the picture flow through two for-result intents. The static helpers read text from view
 * trees: text reads one TextView by id, and texts gathers every TextView under a root.
 */
package com.pelveren.fresh.ui.mine.ui.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.TestActivity;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.index.ui.PointsExchangeActivity;
import com.pelveren.fresh.ui.mine.ui.order.evaluate.EvaluateActivity;
import com.pelveren.fresh.ui.mine.ui.setting.ChangePhoneActivity;
import com.pelveren.fresh.ui.mine.ui.shoppingmall.ShoppingMallActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Screens nothing in the app starts (points, mall, the splash, ChangePhone, the older evaluate screen), run from their intents. */
public class UnstartedScreensTest extends AppTestBase {

    /**
     * The view is cast without a check, so an id that is missing or is not a TextView fails with
     * an exception rather than an assertion.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts a screen shows, one a line. */
    private static String texts(View view) {
        // A TextView, and so a Button or EditText, ends the recursion with its own text, and any
        // children it has are not read.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        // The instanceof test sits in the loop condition, so a view that is neither a TextView nor
        // a ViewGroup gives an empty string. The walk is depth-first in child order: a group
        // holding TextViews "A" and "B" gives "A\nB\n".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    // My points lists its rows under the header; exchange opens the points mall with its two tabs filled
    @Test
    public void pointsAndExchange() {
        MyPointsActivity points = Robolectric.buildActivity(MyPointsActivity.class).setup().get();
        ListView list = points.findViewById(R.id.lv_point);
        // With a header view the ListView wraps its adapter, so the count is the header plus the
        // rows: 31 here, which makes position 30 the last row.
        assertEquals(31, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, and that row must carry the
        // type field.
        assertNotNull(list.getAdapter().getView(30, null, list).findViewById(R.id.tv_points_type));
        click(points, R.id.points_exchange_btn);
        PointsExchangeActivity exchange = startedFrom(points, PointsExchangeActivity.class);
        TabLayout tabs = exchange.findViewById(R.id.tab);
        assertEquals("积分", text(tabs.getTabAt(0).getCustomView(), R.id.txt_title));
        assertEquals("兑换记录", text(tabs.getTabAt(1).getCustomView(), R.id.txt_title));
        GridView classify = exchange.findViewById(R.id.gv_classify_pointsfrag);
        assertEquals(4, classify.getAdapter().getCount());
        assertEquals("有机蔬菜", ((TextView) classify.getAdapter().getView(1, null, classify)
                .findViewById(R.id.tv_content_homefraggvitem1)).getText().toString());
        assertEquals(20, ((GridView) exchange.findViewById(R.id.gv_product)).getAdapter().getCount());
        tabs.getTabAt(1).select();
        // Selecting the tab posts the page change to the main looper, and idling runs it before
        // the current item and the tab colours are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) exchange.findViewById(R.id.vp)).getCurrentItem());
        // The unselected tab turns gray and the selected one green, so the two colours together
        // show that the selection moved.
        assertEquals(Color.GRAY, ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.txt_title)).getCurrentTextColor());
        assertEquals(Color.parseColor("#91e14a"),
                ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.txt_title)).getCurrentTextColor());
        assertEquals(20, ((ListView) exchange.findViewById(R.id.lv_points_product)).getAdapter().getCount());
        click(exchange, R.id.iv_back);
        assertTrue(exchange.isFinishing());
        click(points, R.id.iv_back);
        assertTrue(points.isFinishing());
    }

    // The mall, the splash and ChangePhone: the mall lists its ten rows under the header; the other two show their layouts
    @Test
    public void mallSplashAndChangePhone() {
        ShoppingMallActivity mall = Robolectric.buildActivity(ShoppingMallActivity.class).setup().get();
        ListView list = mall.findViewById(R.id.lv_shoppingmall);
        // One header plus ten rows gives 11, so position 10 is the last row.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("01/18", text(list.getAdapter().getView(10, null, list), R.id.tv_time_shoppingsmalllvitem));
        click(mall, R.id.iv_back_shoppingmall);
        assertTrue(mall.isFinishing());
        Activity splash = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The whole tree under the content root is searched, so the app name passes wherever it
        // sits in the layout.
        assertTrue(texts(splash.findViewById(android.R.id.content)).contains(splash.getString(R.string.app_name)));
        Activity phone = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        assertTrue(texts(phone.findViewById(android.R.id.content)).contains("修改手机"));
    }

    // The older evaluate screen: the picture opens the photo popup; from the album the picked picture is cropped and shown
    @Test
    public void evaluatePicksCropsAndShowsAPicture() throws Exception {
        // The permission is granted before the screen is built, so its storage check passes when
        // the picture is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        click(evaluate, R.id.iv_getpic_evaluateac);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // performClick returns true only when a click listener ran, so this also checks that the
        // album entry is wired.
        assertTrue(popup.getContentView().findViewById(R.id.tv_photo1).performClick());
        ShadowActivity shadow = shadowOf(evaluate);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The test checks only that the screen passes this URI on to the crop intent unchanged.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        // the crop app writes its square where the screen asked
        File out = new File(crop.intent.getStringExtra("fileurl"));
        Bitmap square = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        // The result carries an empty Intent, so the picture shown can only come from the named
        // file, and its width of 480 proves that file was decoded.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) evaluate.findViewById(R.id.iv_getpic_evaluateac)).getDrawable();
        assertEquals(480, shown.getBitmap().getWidth());
        click(evaluate, R.id.evaluate_toolbar);
        assertTrue(evaluate.isFinishing());
    }
}
