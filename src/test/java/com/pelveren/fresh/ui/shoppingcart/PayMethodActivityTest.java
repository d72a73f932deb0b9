package com.pelveren.fresh.ui.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.alipay.sdk.app.PayTask;
import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.shoppingcart.ui.ConfirmOrderActivity;
import com.pelveren.fresh.ui.shoppingcart.ui.OrderDetailActivity;
import com.pelveren.fresh.ui.shoppingcart.ui.PayMethodActivity;
import com.pelveren.fresh.ui.shoppingcart.ui.SucceedPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class PayMethodActivityTest extends CartTestBase {

    // Alipay: the stand-in answers unpaid, at order time and again from the pay screen; the order stays unpaid
    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() {
        ConfirmOrderActivity confirm = checkOut(1, 1);
        tap(payTypes(confirm).getContentView().findViewById(R.id.ll_aliPay));
        idleUntil("Alipay answered", () -> cancelledPayments() == 1);
        assertEquals("去支付", text(confirm, R.id.tv_go_to_pay));
        PayMethodActivity pay = payScreen(confirm);
        String ordernum = ordernum(pay);
        tap(pay, R.id.ll_aliPay);
        idleUntil("Alipay answered again", () -> cancelledPayments() == 2);
        assertFalse(started(pay).contains("SucceedPayActivity"));
        assertEquals(1, server.orderStatus(ordernum));
    }

    // WeChat: the real SDK finds no WeChat app, and the app says WeChat pay isn't supported
    @Test
    public void wechatPayFindsNoWeChatApp() {
        ConfirmOrderActivity confirm = checkOut(1, 2);
        tap(payTypes(confirm).getContentView().findViewById(R.id.ll_weChartPay));
        String unsupported = confirm.getString(R.string.toast_weChatPay_unSupport);
        idleUntil("WeChat answered", () -> unsupported.equals(shownToast()));
        PayMethodActivity pay = payScreen(confirm);
        ShadowToast.reset();
        tap(pay, R.id.ll_weChartPay);
        idleUntil("WeChat answered again", () -> unsupported.equals(shownToast()));
        assertEquals(1, server.orderStatus(ordernum(pay)));
    }

    // paid (only through the test's own call): the result page opens over the home tab
    @Test
    public void paidAlipayOpensTheResultOverMain() {
        Intent result = paidWithAlipay();
        assertEquals("aliPay", result.getStringExtra("type"));
    }

    // The result shows consignee and address; "view order" opens the order, back returns to the home tab
    @Test
    public void resultShowsTheConsigneeAndLeadsOn() {
        Intent result = paidWithAlipay();
        String ordernum = result.getStringExtra("json").split("#")[0];
        SucceedPayActivity done = Robolectric.buildActivity(SucceedPayActivity.class, result).setup().get();
        assertEquals(done.getString(R.string.text_consignee_name) + "张会员    " + VIP, text(done, R.id.tv_name_succeedac));
        assertEquals(done.getString(R.string.text_shipping_address) + "海南省三亚市吉阳区迎宾路1号", text(done, R.id.tv_address_succeedac));
        tap(done, R.id.btn_searchlist_succeedac);
        assertEquals(ordernum, startedFrom(done, OrderDetailActivity.class).getIntent().getStringExtra("data"));

        SucceedPayActivity again = Robolectric.buildActivity(SucceedPayActivity.class, result).setup().get();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = nextStarted(again, MainActivity.class);
        assertEquals(0, home.getIntExtra("tag", -1));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(again.isFinishing());
    }

    /** Places an order with Alipay while the stand-in is told to answer paid; the result page's intent. */
    private static Intent paidWithAlipay() {
        ConfirmOrderActivity confirm = checkOut(1, 1);
        PayTask.answerPaidForTest(true);
        tap(payTypes(confirm).getContentView().findViewById(R.id.ll_aliPay));
        idleUntil("Alipay answered", () -> ShadowLog.getLogsForTag("支付宝支付").stream().anyMatch(l -> l.msg.equals("支付成功")));
        // Robolectric hands back the latest start first: the result page, then the home tab under it
        Intent result = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SucceedPayActivity.class.getName(), result.getComponent().getClassName());
        Intent main = shadowOf(confirm).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("tag", -1));
        return result;
    }

    /** The submitted order's button again: the pay screen for that order. */
    private static PayMethodActivity payScreen(ConfirmOrderActivity confirm) {
        tap(confirm, R.id.tv_go_to_pay);
        return startedFrom(confirm, PayMethodActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static String ordernum(PayMethodActivity pay) {
        return ((Map<String, String>) pay.getIntent().getSerializableExtra("data")).get("ordernum");
    }

    private static long cancelledPayments() {
        return ShadowLog.getLogsForTag("支付宝支付").stream().filter(l -> l.msg.equals("支付取消")).count();
    }
}
