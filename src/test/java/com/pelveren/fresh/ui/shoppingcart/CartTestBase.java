package com.pelveren.fresh.ui.shoppingcart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.shoppingcart.adapter.ShoppingCartAdapter;
import com.pelveren.fresh.ui.shoppingcart.ui.ConfirmOrderActivity;

import java.util.ArrayList;
import java.util.List;


import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/** Cart, checkout and payment steps as a user takes them. Each test gets a freshly seeded shop. */
public abstract class CartTestBase extends AppTestBase {

    @Before
    public void freshShop() throws Exception {
        server.stop();
        server = ShopServer.start(0);
        server.applySettings();
        ApiUrls.baseUrl = server.baseUrl();
    }

    /** A user's tap: the click, then the main looper runs what it posted. */
    static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, int id) {
        click(activity, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void unpaid() {
        PayTask.answerPaidForTest(false);
    }

    /** Adds goods to the cart from the goods page: "add to cart", then "confirm" in the quantity popup. */
    static void addToCart(int goodsId) {
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsId", goodsId)).setup().get();
        idleUntil("goods page", () -> text(detail, R.id.goodsName).length() > 0);
        tap(detail, R.id.buyGoods);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.btn_ok_addpop));
        idleUntil("added to cart", () -> !popup.isShowing());
    }

    /** Launcher, then the cart tab, until the cart shows the given number of shops. */
    static MainActivity openCart(int shops) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_live);
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil("cart", () -> cart(main).getGroupCount() == shops);
        settle();
        return main;
    }

    static ExpandableListView cartList(Activity main) {
        return ((PullToRefreshExpandableListView) main.findViewById(R.id.exListView)).getRefreshableView();
    }

    static ShoppingCartAdapter cart(Activity main) {
        return (ShoppingCartAdapter) cartList(main).getExpandableListAdapter();
    }

    /** A goods row of the cart as the list draws it. */
    static View row(Activity main, int shop, int goods) {
        return cart(main).getChildView(shop, goods, false, null, cartList(main));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** VIP with the given goods in the cart, all checked, on the order confirmation screen. */
    static ConfirmOrderActivity checkOut(int shops, int... goodsIds) {
        logIn(VIP);
        for (int id : goodsIds) addToCart(id);
        MainActivity main = openCart(shops);
        tap(main, R.id.all_chekbox);
        tap(main, R.id.tv_go_to_pay);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
                nextStarted(main, ConfirmOrderActivity.class)).setup().get();
        idleUntil("default address", () -> text(confirm, R.id.tv_consignee_address).length() > 0);
        return confirm;
    }

    /** "Submit order" on the confirmation screen, then the pay-type popup once the role check answered. */
    static PopupWindow payTypes(ConfirmOrderActivity confirm) {
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(confirm, R.id.tv_go_to_pay);
        idleUntil("pay types", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** What the activity started since last asked, by class name, in order (requests without a class left out). */
    static List<String> started(Activity from) {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) names.add(i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        return names;
    }

    /** A pull down on the list, as a finger does it. */
    static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 20; y <= 1200; y += 20) list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 1200, 0));
    }

    /** The next started activity of the given type, skipping others started before it. */
    static Intent nextStarted(Activity from, Class<?> type) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        throw new AssertionError(type.getSimpleName() + " not started from " + from.getClass().getSimpleName());
    }
}
