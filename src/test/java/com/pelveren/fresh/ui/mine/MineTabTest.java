/*
 * Tests of the mine tab of the launcher: the user header, the member level, the order-count
 * badges, and where each row leads with and without a login. Orders are created by posting
 * straight to the test server's order endpoint, so the badge counts come from real server state
 * rather than from the confirm-order screen. Rows are checked by clicking them and reading the
 * next activity start from the shadow's queue.
 */
package com.pelveren.fresh.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.mine.ui.customerservice.FeedBackActivity;
import com.pelveren.fresh.ui.mine.ui.focus.FocusActivity;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.ui.mine.ui.merchantssettled.MerchantInfoActivity;
import com.pelveren.fresh.ui.mine.ui.message.MessageActivity;
import com.pelveren.fresh.ui.mine.ui.order.OrderActivity;
import com.pelveren.fresh.ui.mine.ui.setting.PersonInfoActivity;
import com.pelveren.fresh.ui.mine.ui.setting.SettingActivity;
import com.pelveren.fresh.ui.mine.ui.setting.ShippingAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MineTabTest extends AppTestBase {

    /** The launcher opened on the mine tab. */
    public static MainActivity mineTab() {
        // Clearing the queue after switching tabs leaves only the starts made by a row click for
        // clicked() to read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mine);
        settle();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static Intent clicked(MainActivity main, int id) {
        click(main, id);
        // Returns null when the click starts nothing, as the points row shows.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The shopper's own order, placed as the confirm-order screen posts it (pay mode 1 unpaid, 3 pay later). */
    private static void placeOrder(int goods, int paymode) throws Exception {
        // Sends the user's token as a query parameter. The body holds one order for shop 1 with
        // one unit of the given goods.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/goodsorder/store?token=" + AppGlobals.token).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"orderlist\":[{\"shopid\":1,\"order_goods\":[{\"goodsid\":" + goods + ",\"quantity\":1}]}],"
                    + "\"address\":\"迎宾路1号\",\"paymode\":" + paymode + "}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the request; closing the input stream ends the
        // exchange.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    // The mine tab shows the nickname, the member level and the order badges
    @Test
    public void dashboardShowsUserLevelAndBadges() throws Exception {
        logIn(VIP);
        placeOrder(1, 1);
        // Two orders in pay mode 1 and one in pay mode 3 lead to the expected badges: 2 waiting
        // for payment and 1 waiting to be sent, with the waiting-to-receive badge hidden.
        placeOrder(2, 1);
        placeOrder(8, 3);
        MainActivity main = mineTab();
        idleUntil("badges", () -> main.findViewById(R.id.tv_waitingPay_num).getVisibility() == View.VISIBLE);
        assertEquals("张会员", text(main, R.id.tv_login_minefrag));
        assertEquals("VIP会员", text(main, R.id.tv_vip));
        assertEquals("2", text(main, R.id.tv_waitingPay_num));
        assertEquals("1", text(main, R.id.tv_waitingSend_num));
        assertEquals(View.GONE, main.findViewById(R.id.tv_waitingReceive_num).getVisibility());
        // The account global is filled in asynchronously, so it is waited for and not read right
        // away.
        idleUntil("account", () -> VIP.equals(AppGlobals.account));
    }

    // Each row opens its screen for a logged-in user
    @Test
    public void rowsOpenTheirScreens() {
        logIn(PLAIN);
        MainActivity main = mineTab();
        assertEquals("李普通", text(main, R.id.tv_login_minefrag));
        assertEquals(SettingActivity.class.getName(), clicked(main, R.id.iv_setting_minefrag).getComponent().getClassName());
        assertEquals(PersonInfoActivity.class.getName(), clicked(main, R.id.iv_icon_minefrag).getComponent().getClassName());
        assertEquals(FocusActivity.class.getName(), clicked(main, R.id.ll_collect_minefrag).getComponent().getClassName());
        assertEquals(MerchantInfoActivity.class.getName(), clicked(main, R.id.ll_enjoy).getComponent().getClassName());
        assertEquals(FeedBackActivity.class.getName(), clicked(main, R.id.ll_feedback).getComponent().getClassName());
        assertEquals(ShippingAddressActivity.class.getName(), clicked(main, R.id.ll_edit_address).getComponent().getClassName());
        assertEquals(MessageActivity.class.getName(), clicked(main, R.id.iv_message_minefrag).getComponent().getClassName());
        int[] orderRows = {R.id.rl_order_minefrag, R.id.ll_fukuan_minefrag, R.id.ll_tosend_minefrag,
                R.id.ll_waitget_minefrag, R.id.ll_waitcomment_minefrag, R.id.ll_tuikuan_minefrag};
        // The six order rows open OrderActivity with an "index" extra equal to the row's position
        // in this array, from 0 for all orders to 5 for refunds.
        for (int index = 0; index < orderRows.length; index++) {
            Intent intent = clicked(main, orderRows[index]);
            assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(index, intent.getIntExtra("index", -1));
        }
        click(main, R.id.ll_quan_minefrag);
        assertEquals(main.getString(R.string.toast_developing), ShadowToast.getTextOfLatestToast());
        // The points row starts no activity at all.
        assertNull(clicked(main, R.id.ll_points));
    }

    // Logged out, the rows send to login first; only 待评价 opens without it
    @Test
    public void loggedOutRowsAskForLogin() {
        MainActivity main = mineTab();
        assertEquals("未登录", text(main, R.id.tv_login_minefrag));
        assertEquals("--", text(main, R.id.tv_vip));
        assertEquals(View.GONE, main.findViewById(R.id.tv_waitingPay_num).getVisibility());
        for (int row : new int[]{R.id.iv_setting_minefrag, R.id.iv_icon_minefrag, R.id.ll_edit_address, R.id.rl_order_minefrag}) {
            Intent intent = clicked(main, row);
            assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
            // Each guarded row opens the login screen with tag 4 and shows the please-log-in
            // toast.
            assertEquals(4, intent.getIntExtra("tag", 0));
            assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        }
        // Customer service also leads to login, but it shows the shopping-cart logout toast
        // instead.
        assertEquals(LoginActivity.class.getName(), clicked(main, R.id.ll_customer).getComponent().getClassName());
        assertEquals(main.getString(R.string.toast_shoppingCar_logout), ShadowToast.getTextOfLatestToast());
        // Unlike the other order rows, the to-review row needs no login and still passes index 4,
        // its position among the order rows.
        Intent evaluate = clicked(main, R.id.ll_waitcomment_minefrag);
        assertEquals(OrderActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(4, evaluate.getIntExtra("index", -1));
    }
}
