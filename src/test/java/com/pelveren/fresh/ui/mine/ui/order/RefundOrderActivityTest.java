/*
 * Tests the refund request of a paid WeChat order, reached through the detail's apply-refund
 * button. One run submits a reason and a note, then checks the server status and the after-sale
 * list. The other run checks that commit needs a reason and how the note is limited. openRefund
 * asserts the detail button's label before tapping it, so a detail in another state fails early.
 */
package com.pelveren.fresh.ui.mine.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.mine.ui.order.apply.RefundOrderActivity;
import com.pelveren.fresh.ui.shoppingcart.ui.OrderDetailActivity;

import org.junit.Test;

public class RefundOrderActivityTest extends OrderTestBase {

    private static RefundOrderActivity openRefund(String num) {
        OrderDetailActivity detail = openDetail(num);
        assertEquals("申请退款", text(detail, R.id.goods_cancel_btn));
        click(detail, R.id.goods_cancel_btn);
        return startedFrom(detail, RefundOrderActivity.class);
    }

    // A paid order's refund: reason from the list, a note, submit; the order then shows "refund pending"
    @Test
    public void refundThenAfterSaleStatus() {
        String num = placeOrder(WECHAT);
        assertTrue(server.markPaid(num));
        RefundOrderActivity refund = openRefund(num);
        click(refund, R.id.tv_reason);
        // Position 1 of the reason popup is chosen, and the reason field then shows its text.
        pickFromPopup(1);
        assertEquals("商品缺货", text(refund, R.id.tv_reason));
        type(refund, R.id.et_refund_instructions, "请尽快退款");
        click(refund, R.id.tv_commit);
        idleUntil("the refund screen to close", refund::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
        assertEquals("退款申请已提交", toast());
        assertEquals(10, server.orderStatus(num));
        View row = row(shownList(openOrders(R.id.ll_tuikuan_minefrag)), num);
        assertEquals("退款申请中", ((TextView) row.findViewById(R.id.tv_order_remind)).getText().toString());
    }

    // Rules: no reason, no request; the note is cut at 280 bytes (a Chinese character counts 2) and counted
    @Test
    public void reasonRequiredAndNoteLimited() {
        String num = placeOrder(WECHAT);
        assertTrue(server.markPaid(num));
        RefundOrderActivity refund = openRefund(num);
        click(refund, R.id.tv_commit);
        settle();
        assertEquals("请选择退款原因", toast());
        assertFalse(refund.isFinishing());
        // Still 2, the paid order's status, showing the refused commit sent nothing.
        assertEquals(2, server.orderStatus(num));
        StringBuilder note = new StringBuilder();
        // 150 characters at 2 bytes each make 300 bytes, over the 280-byte cut, so the field keeps
        // 140 characters (280 bytes).
        for (int i = 0; i < 150; i++) note.append('鲜');
        type(refund, R.id.et_refund_instructions, note.toString());
        assertEquals(140, text(refund, R.id.et_refund_instructions).length());
        // The counter shows the 140 characters kept, over 240.
        assertEquals("140/240", text(refund, R.id.tv_word_num));
    }
}
