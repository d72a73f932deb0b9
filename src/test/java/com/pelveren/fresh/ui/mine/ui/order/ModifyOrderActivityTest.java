/*
 * Covers the modify-order screen reached from a shipped pay-later order's detail. One test lowers
 * and removes goods, then checks the request on the server and in the after-sale list. The other
 * test checks the two refusals. openModify places the order and stores its number in num, which
 * the server-status assertions read, so it must run first in each test.
 */
package com.pelveren.fresh.ui.mine.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.mine.ui.order.apply.ModifyOrderActivity;
import com.pelveren.fresh.ui.shoppingcart.ui.OrderDetailActivity;

import org.junit.Test;

public class ModifyOrderActivityTest extends OrderTestBase {
    private String num;

    /** A shipped pay-later order's detail ▸ "modify order". */
    private ModifyOrderActivity openModify() {
        num = placeOrder(PAY_LATER);
        // The order is shipped before the detail opens; the detail's button is then expected to
        // carry the modify label.
        assertTrue(server.ship(num));
        OrderDetailActivity detail = openDetail(num);
        assertEquals("修改订单", text(detail, R.id.goods_cancel_btn));
        click(detail, R.id.goods_cancel_btn);
        ModifyOrderActivity modify = startedFrom(detail, ModifyOrderActivity.class);
        RecyclerView goods = modify.findViewById(R.id.recyclerView);
        // Waits for both goods rows, mango and pineapple, so goodsRow finds bound holders before
        // any row is touched.
        idleUntil("the goods", () -> goods.getChildCount() == 2);
        return modify;
    }

    private static View goodsRow(ModifyOrderActivity modify, int position) {
        RecyclerView goods = modify.findViewById(R.id.recyclerView);
        return goods.findViewHolderForAdapterPosition(position).itemView;
    }

    // One kg of mangoes fewer and the pineapple removed: the refund (9.90 + 6.50) leaves 9.90 to pay
    @Test
    public void lowerAndRemoveGoods() {
        ModifyOrderActivity modify = openModify();
        assertTrue(goodsRow(modify, 0).findViewById(R.id.tv_decrease).performClick());
        // The mango started at 2 kg; one decrease leaves 1.0, so the step is 1.
        assertEquals("1.0", ((TextView) goodsRow(modify, 0).findViewById(R.id.et_goods_num)).getText().toString());
        assertTrue(goodsRow(modify, 1).findViewById(R.id.tv_delete).performClick());
        // Removing the pineapple asks for confirmation first, and confirmDialog answers it.
        confirmDialog();
        click(modify, R.id.tv_reason);
        // A listed reason is chosen before commit.
        pickFromPopup(1);
        click(modify, R.id.tv_commit);
        idleUntil("the modify screen to close", modify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertEquals(13, server.orderStatus(num));
        View row = row(shownList(openOrders(R.id.ll_tuikuan_minefrag)), num);
        assertEquals("申请修改订单中", ((TextView) row.findViewById(R.id.tv_order_remind)).getText().toString());
        // The list prints the amount without a trailing zero, so 9.90 shows as ￥9.9.
        assertEquals("￥9.9", ((TextView) row.findViewById(R.id.order_prices)).getText().toString());
    }

    // Rules: nothing lowered sends nothing; "other reason" needs a written reason
    @Test
    public void unchangedOrUnexplainedIsRefused() {
        ModifyOrderActivity modify = openModify();
        click(modify, R.id.tv_reason);
        // A listed reason is chosen here so that only the unchanged quantities can cause the
        // refusal.
        pickFromPopup(0);
        click(modify, R.id.tv_commit);
        // Settling lets the toast appear before it is read.
        settle();
        assertEquals("请选择要退货的数量", toast());
        click(modify, R.id.tv_reason);
        // Position 3 is the "other reason" entry; with no text typed, the reason check refuses.
        pickFromPopup(3);
        click(modify, R.id.tv_commit);
        assertEquals("请输入修改原因", toast());
        // Both refusals leave the screen open.
        assertFalse(modify.isFinishing());
    }
}
