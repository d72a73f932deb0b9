package com.pelveren.fresh.ui.mine.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.ui.shoppingcart.entity.ProductGoodsBean;
import com.pelveren.fresh.ui.shoppingcart.entity.ShopProductBean;
import com.pelveren.fresh.ui.shoppingcart.ui.ConfirmOrderActivity;
import com.pelveren.fresh.ui.shoppingcart.ui.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class OrderActivityTest extends OrderTestBase {

    private static String label(View row, int id) {
        TextView v = row.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    // The mine tab's "to ship" entry lists the pay-later order the app placed, with its state and total
    @Test
    public void toShipListShowsPlacedOrder() {
        String num = placeOrder(PAY_LATER);
        View row = row(shownList(openOrders(R.id.ll_tosend_minefrag)), num);
        assertEquals("￥26.3", label(row, R.id.order_prices));
        assertEquals("等待卖家发货", label(row, R.id.tv_order_remind));
        assertNull(label(row, R.id.goods_pay_btn));
    }

    // Each status shows its own buttons: unpaid → pay, shipped → confirm receipt, received → evaluate
    @Test
    public void listButtonsFollowStatus() {
        String unpaid = placeOrder(WECHAT);
        String shipped = placeOrder(WECHAT);
        assertTrue(server.markPaid(shipped) && server.ship(shipped));
        String received = receivedOrder();
        ListView list = shownList(openOrders(R.id.rl_order_minefrag));
        assertEquals("去支付", label(row(list, unpaid), R.id.goods_pay_btn));
        assertEquals("确认收货", label(row(list, shipped), R.id.goods_pay_btn));
        assertEquals("评价", label(row(list, received), R.id.goods_pay_btn));
        assertNull(label(row(list, received), R.id.goods_cancel_btn));
    }

    // Pulling the list down reloads it: an order the merchant shipped meanwhile leaves "to ship"
    @Test
    public void pullToRefreshReloads() {
        String num = placeOrder(PAY_LATER);
        OrderActivity orders = openOrders(R.id.ll_tosend_minefrag);
        ListView list = shownList(orders);
        assertTrue(listed(list, num));
        assertTrue(server.ship(num));
        PullToRefreshListView pull = (PullToRefreshListView) list.getParent().getParent() instanceof PullToRefreshListView
                ? (PullToRefreshListView) list.getParent().getParent() : (PullToRefreshListView) list.getParent();
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 800; y += 40) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 800, 0));
        idleUntil("the reload", () -> !listed(shownList(orders), num));
    }

    // A list answer saying the login expired sends the user to log in again
    @Test
    public void expiredLoginSendsToLogin() {
        logIn(VIP);
        AppGlobals.loginBean.setToken("expired");
        OrderActivity orders = openOrders(R.id.rl_order_minefrag);
        idleUntil("the expiry check", () -> AppGlobals.loginBean == null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(LoginActivity.class.getName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(next != null);
        assertFalse(orders.isFinishing());
    }

    // Tapping the order's goods opens its detail: consignee, amount and state
    @Test
    public void detailShowsConsigneeAmountsAndStatus() {
        String num = placeOrder(PAY_LATER);
        OrderDetailActivity detail = openDetail(num);
        assertEquals("13800000001", text(detail, R.id.tv_user_phone));
        assertTrue(text(detail, R.id.tv_consignee_address).contains("迎宾路1号"));
        assertEquals("￥26.3", text(detail, R.id.tv_total_price));
        assertEquals("等待卖家发货", text(detail, R.id.tv_order_remind));
        assertEquals("取消订单", text(detail, R.id.goods_cancel_btn));
    }

    // An unpaid order is cancelled in its detail after the confirm dialog; the detail closes
    @Test
    public void cancelInDetail() {
        String num = placeOrder(WECHAT);
        OrderDetailActivity detail = openDetail(num);
        assertEquals("取消订单", text(detail, R.id.goods_cancel_btn));
        click(detail, R.id.goods_cancel_btn);
        confirmDialog();
        idleUntil("the detail to close", detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("订单已取消", toast());
        assertEquals(5, server.orderStatus(num));
    }

    // A cancelled order is deleted from the list after the confirm dialog; the list reloads without it
    @Test
    public void deleteFromList() {
        String num = placeOrder(WECHAT);
        OrderDetailActivity detail = openDetail(num);
        click(detail, R.id.goods_cancel_btn);
        confirmDialog();
        idleUntil("the cancel", () -> server.orderStatus(num) == 5);
        OrderActivity orders = openOrders(R.id.rl_order_minefrag);
        View row = row(shownList(orders), num);
        assertEquals("删除订单", label(row, R.id.goods_cancel_btn));
        assertTrue(row.findViewById(R.id.goods_cancel_btn).performClick());
        confirmDialog();
        idleUntil("the reload", () -> !listed(shownList(orders), num));
        assertEquals("删除成功", toast());
    }

    // A shipped order's receipt is confirmed from the "to receive" list, which reloads without it
    @Test
    public void confirmReceiptFromList() {
        String num = placeOrder(WECHAT);
        assertTrue(server.markPaid(num) && server.ship(num));
        OrderActivity orders = openOrders(R.id.ll_waitget_minefrag);
        View row = row(shownList(orders), num);
        assertTrue(row.findViewById(R.id.goods_pay_btn).performClick());
        idleUntil("the reload", () -> !listed(shownList(orders), num));
        assertEquals("已确认收货", toast());
        assertEquals(4, server.orderStatus(num));
    }

    // "buy again" in a received order's detail opens the checkout with the order's goods
    @Test
    public void buyAgainOpensCheckout() {
        String num = receivedOrder();
        OrderDetailActivity detail = openDetail(num);
        assertEquals("再次购买", text(detail, R.id.goods_cancel_btn));
        click(detail, R.id.goods_cancel_btn);
        ConfirmOrderActivity confirm = startedFrom(detail, ConfirmOrderActivity.class);
        assertEquals("￥26.3", text(confirm, R.id.tv_sale_price));
        ListView goods = confirm.findViewById(R.id.lv_comfirmorder);
        assertEquals(1 + 1, goods.getAdapter().getCount());
    }

    // Buying again an order with a delivery fee (shop 2 charges 8) counts the fee, from the detail and from the list
    @Test
    public void buyAgainCountsTheDeliveryFee() {
        ProductGoodsBean litchi = goods(3, "妃子笑荔枝", 19.9, 25, 1, "box");
        litchi.setShop_id(2);
        String num = receivedOrder(placeOrder(WECHAT, new ShopProductBean("海南农家果园", 2, 8, true, new ArrayList<>(List.of(litchi))), 27.9));
        OrderDetailActivity detail = openDetail(num);
        click(detail, R.id.goods_cancel_btn);
        assertEquals("￥27.9", total(startedFrom(detail, ConfirmOrderActivity.class)));
        OrderActivity orders = openOrders(R.id.rl_order_minefrag);
        assertTrue(row(shownList(orders), num).findViewById(R.id.goods_cancel_btn).performClick());
        assertEquals("￥27.9", total(startedFrom(orders, ConfirmOrderActivity.class)));
    }

    /** The checkout's total, in its bottom bar (a one-goods row has a price view of the same id). */
    private static String total(ConfirmOrderActivity confirm) {
        View bar = (View) confirm.findViewById(R.id.tv_go_to_pay).getParent();
        return ((TextView) bar.findViewById(R.id.tv_sale_price)).getText().toString();
    }

    // "call the seller" asks for the phone permission, then opens the dialer with the hotline
    @Test
    public void callSellerAfterPermission() {
        String num = placeOrder(PAY_LATER);
        OrderDetailActivity detail = openDetail(num);
        click(detail, R.id.tv_call_seller);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    // "message the seller" opens the customer-service chat
    @Test
    public void messageSellerOpensChat() {
        String num = placeOrder(PAY_LATER);
        OrderDetailActivity detail = openDetail(num);
        click(detail, R.id.tv_message_seller);
        Intent[] chat = new Intent[1];
        idleUntil("the chat", () -> {
            Intent next = shadowOf(detail).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().endsWith(".ChatActivity")) chat[0] = next;
            return chat[0] != null;
        });
    }
}
