/*
 * Tests the order confirmation screen through CartTestBase, whose checkOut logs in the VIP, fills
 * and checks the cart and opens this screen once the default address is shown. The tests cover the
 * shop's summary row and its goods list, and swapping the address by running the address list in
 * pick mode. They also cover paying later for one order, several shops becoming several orders,
 * and a role change on the server between checkout and submit. Outcomes are checked on screen, in
 * start requests and through the order status the server stores.
 */
package com.pelveren.fresh.ui.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.mine.ui.order.OrderActivity;
import com.pelveren.fresh.ui.mine.ui.setting.ShippingAddressActivity;
import com.pelveren.fresh.ui.shoppingcart.ui.ConfirmOrderActivity;
import com.pelveren.fresh.ui.shoppingcart.ui.OrderDetailActivity;
import com.pelveren.fresh.ui.shoppingcart.ui.ShopListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class ConfirmOrderActivityTest extends CartTestBase {

    // Address picked, a shop's several goods listed, pay later: the order is placed and its detail opens
    @Test
    public void payLaterPlacesTheOrderAndOpensItsDetail() {
        // Goods 3 and 6 come from one shop, so the confirmation shows one shop row.
        ConfirmOrderActivity confirm = checkOut(1, 3, 6);
        assertEquals("海南省三亚市吉阳区迎宾路1号", text(confirm, R.id.tv_consignee_address));
        View shopRow = goodsRow(confirm, 0);
        assertEquals("共2件", text(shopRow, R.id.tv_total_num));
        assertEquals("￥8.00", text(shopRow, R.id.tv_freight));
        // Tapping the goods strip opens that shop's goods list, with both goods in it.
        tap(shopRow.findViewById(R.id.ll_recycleView_goods));
        ShopListActivity shopList = startedFrom(confirm, ShopListActivity.class);
        assertEquals(2, ((ListView) shopList.findViewById(R.id.lv_shop_list)).getAdapter().getCount());

        tap(confirm, R.id.iv_setting_address);
        // The address icon starts for a result, with type=1 putting the address list in pick mode.
        Intent pick = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(1, pick.getIntExtra("type", 0));
        ShippingAddressActivity addresses = Robolectric.buildActivity(ShippingAddressActivity.class, pick).setup().get();
        RecyclerView list = addresses.findViewById(R.id.recycleview);
        // Waiting for the RecyclerView's child views rather than the adapter count makes sure a
        // row has been laid out and can be tapped.
        idleUntil("addresses", () -> list.getChildCount() > 0);
        tap(list.getChildAt(0).findViewById(R.id.ll_item));
        // The two activities are built apart, so the address list's result intent is handed to the
        // confirm screen by hand.
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("张会员", text(confirm, R.id.tv_consignee_name));

        PopupWindow payTypes = payTypes(confirm);
        tap(payTypes.getContentView().findViewById(R.id.ll_pay_later));
        idleUntil("order placed", confirm::isFinishing);
        // The order number travels to the detail screen as its "data" extra and is then looked up
        // on the server.
        String ordernum = startedFrom(confirm, OrderDetailActivity.class).getIntent().getStringExtra("data");
        assertEquals(2, server.orderStatus(ordernum));
    }

    // Goods of several shops become several orders, which open the order list
    @Test
    public void severalShopsOpenTheOrderList() {
        // Goods 3 and 5 belong to two shops, so the cart shows two groups.
        ConfirmOrderActivity confirm = checkOut(2, 3, 5);
        PopupWindow payTypes = payTypes(confirm);
        tap(payTypes.getContentView().findViewById(R.id.ll_pay_later));
        idleUntil("orders placed", confirm::isFinishing);
        assertEquals("抱歉，暂不支持多订单同时支付", shownToast());
        // The order list opens at index 0.
        assertEquals(0, nextStarted(confirm, OrderActivity.class).getIntExtra("index", -1));
    }

    // The role check: a VIP who lost the role since checkout is told so and sent back, no pay types shown
    @Test
    public void aChangedRoleStopsTheOrder() {
        ConfirmOrderActivity confirm = checkOut(1, 1);
        // Changing the VIP's roles on the server after checkout makes the submit's role check
        // fail.
        server.setRoles(VIP, "1");
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(confirm, R.id.tv_go_to_pay);
        idleUntil("role check", () -> "由于您的角色变化，请重新选择商品，下单".equals(shownToast()));
        // Runs delayed work within the next two seconds, after which the screen has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(confirm.isFinishing());
        // The latest popup is still the one from before the tap, so the pay types never opened.
        assertSame(before, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** A shop's row of the confirmation list as the list draws it. */
    static View goodsRow(ConfirmOrderActivity confirm, int shop) {
        ListView list = confirm.findViewById(R.id.lv_comfirmorder);
        // The list carries header views, so its adapter is a HeaderViewListAdapter; the wrapped
        // adapter's positions count shops only.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        return adapter.getView(shop, null, list);
    }
}
