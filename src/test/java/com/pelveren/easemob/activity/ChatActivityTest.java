/*
 * Exercises the customer chat through each screen that opens it: the mine tab, a goods detail and
 * an order detail. It also covers the message long-press menu, the forwarding web view and a chat
 * after a password reset. Static helpers open the chat from a screen's next started intent, read
 * the listed rows, type and send text, and search a view tree; other test classes reuse
 * chatFromMineTab and rows. Each test logs a shop user in, sometimes after registering a chat
 * account to model an earlier chat. It then checks which account ChatClient reports and what rows
 * the chat shows.
 */
package com.pelveren.easemob.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivityTest;
import com.pelveren.fresh.ui.mine.ui.login.ForgotPasswordActivity;
import com.pelveren.fresh.ui.mine.ui.order.OrderActivity;
import com.pelveren.fresh.ui.mine.ui.order.fragment.adapter.OrderListAdapter;
import com.pelveren.fresh.ui.shoppingcart.ui.OrderDetailActivity;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.ui.mine.ui.login.ModificationPasswordActivity;
import com.pelveren.fresh.utils.PrefsUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.chat.demo.DemoConstants;

public class ChatActivityTest extends AppTestBase {

    @Before
    public void start() {
        runStartedService();
    }

    /** The launcher ▸ mine tab ▸ 客服咨询: the chat it opens, resumed. */
    public static ActivityController<ChatActivity> chatFromMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mine);
        settle();
        // Drops anything the launcher started earlier, so that opened() reads the intent produced
        // by the customer-service click.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.ll_customer);
        return opened(main);
    }

    static ActivityController<ChatActivity> opened(Activity from) {
        // Builds the chat from the intent the given screen actually started, so extras such as a
        // goods or order card reach it. settle runs pending main-thread work before the caller
        // reads any rows.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no chat opened", intent);
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        settle();
        return chat;
    }

    /** The text rows the chat lists. */
    public static List<String> rows(ChatActivity chat) {
        ListView list = find(chat.findViewById(R.id.container), ListView.class);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row must be a LinearLayout whose second child is a LinearLayout whose second
            // child is the message TextView; any other row layout throws ClassCastException here.
            // Passing a null convertView inflates a fresh row for every position.
            rows.add(((TextView) ((LinearLayout) ((LinearLayout) row).getChildAt(1)).getChildAt(1)).getText().toString());
        }
        return rows;
    }

    /** Types the text into the chat's input and taps send. */
    public static void send(ChatActivity chat, String text) {
        View root = chat.findViewById(R.id.container);
        find(root, EditText.class).setText(text);
        // The first EditText and the first Button found depth-first in the container are taken as
        // the input and the send button. performClick returns true only when a click listener ran.
        assertTrue(find(root, Button.class).performClick());
        settle();
    }

    /**
     * Depth-first, pre-order search that checks the root first, then each child in order, and
     * returns null when nothing matches. Because the root is checked, passing a ListView with type
     * ListView returns that same view.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    // From the mine tab the visitor is registered, logged in to the chat, and a typed message is sent and listed
    @Test
    public void mineTabChatRegistersAndSendsTypedText() {
        logIn(VIP);
        ChatActivity chat = chatFromMineTab().get();
        // The chat signs in with the shop account name itself as the chat user name.
        assertEquals(VIP, ChatClient.getInstance().currentUserName());
        send(chat, "芒果什么时候到货？");
        assertEquals(List.of("芒果什么时候到货？"), rows(chat));
        List<Message> sent = ChatClient.getInstance().chatManager().getConversation(DemoConstants.imId).getAllMessages();
        assertEquals(1, sent.size());
        assertEquals(VIP, sent.get(0).from());
    }

    // The goods detail's chat carries the goods card, also on the first contact (the chat account registered)
    @Test
    public void goodsDetailChatCarriesTheGoodsCard() {
        logIn(PLAIN);
        GoodsDetailActivity detail = GoodsDetailActivityTest.openFromHome();
        // Clears the starts recorded while the detail opened, so opened() sees only the
        // contact-customer start.
        shadowOf(detail).clearNextStartedActivities();
        click(detail, R.id.contactCustomer);
        ChatActivity chat = opened(detail).get();
        assertEquals(PLAIN, ChatClient.getInstance().currentUserName());
        List<String> rows = rows(chat);
        assertEquals(1, rows.size());
        // Passing the row text as the assertion message shows the actual card text on failure;
        // only the leading goods name and its space are checked.
        assertTrue(rows.get(0), rows.get(0).startsWith("三亚贵妃芒果 "));
    }

    // The order detail's chat carries the order card, its total the goods plus the freight (19.9 + 8)
    @Test
    public void orderDetailChatCarriesTheOrderCard() throws Exception {
        // Registering beforehand means the chat account already exists, the opposite of the
        // goods-detail case, where the account is created on first contact.
        ChatClient.getInstance().register(VIP, DemoConstants.visitorPassword, null); // VIP has chatted before
        logIn(VIP);
        // Places an order directly through the test server's store endpoint with the current
        // token: one unit of goods 3 from shop 2, paymode 3. The first entry of the response's
        // data array gives the order number that the later screens must show.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/goodsorder/store?token=" + AppGlobals.token).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"orderlist\":[{\"shopid\":2,\"order_goods\":[{\"goodsid\":3,\"quantity\":1}]}],\"address\":\"迎宾路1号\",\"paymode\":3}".getBytes(StandardCharsets.UTF_8));
        }
        String num = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONArray("data").getJSONObject(0).getString("ordernum");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mine);
        settle();
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.rl_order_minefrag);
        OrderActivity orders = startedFrom(main, OrderActivity.class);
        // The lambda can capture only effectively final locals, so the one-element array is where
        // it stores the adapter it finds.
        OrderListAdapter[] list = new OrderListAdapter[1];
        idleUntil("the order list", () -> {
            for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
                ListView l = f.getView() == null ? null : find(f.getView(), ListView.class);
                // The order list wraps its adapter in a HeaderViewListAdapter, so the wrapped
                // adapter is taken out. Fragments with no view, no list or no rows yet are
                // skipped, and the loop is polled until one has rows.
                Object a = l == null || l.getAdapter() == null ? null : ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
                if (a instanceof OrderListAdapter && ((OrderListAdapter) a).getCount() > 0) list[0] = (OrderListAdapter) a;
            }
            return list[0] != null;
        });
        // Inflates the first order's row outside any shown list, using a throwaway LinearLayout as
        // parent, then clicks position 0 of its nested goods list to reach the order detail.
        ListView goods = list[0].getView(0, null, new LinearLayout(orders)).findViewById(R.id.goodsList);
        assertTrue(goods.performItemClick(null, 0, 0));
        OrderDetailActivity detail = startedFrom(orders, OrderDetailActivity.class);
        idleUntil("the order detail", () -> GoodsDetailActivityTest.text(detail, R.id.tv_order_num).contains(num));
        click(detail, R.id.tv_message_seller);
        List<String> rows = rows(opened(detail).get());
        assertEquals(1, rows.size());
        // The card is a single row joining the order number and the total. The full-width ￥ and
        // the single decimal must match the app's text character for character.
        assertEquals("订单号：" + num + " 订单总金额：￥27.9", rows.get(0));
    }

    // A long press on a message opens its menu (ContextMenuActivity); copy puts the text on the clipboard,
    // delete takes the message out of the chat
    @Test
    public void messageMenuCopiesAndDeletes() {
        logIn(VIP);
        ChatActivity chat = chatFromMineTab().get();
        send(chat, "第一条");
        send(chat, "第二条");
        ListView list = find(chat.findViewById(R.id.container), ListView.class);
        // Result 1 clicks the menu's first item (copy) and result 2 its third item (delete), both
        // on position 0. The copy leaves both messages in place, so the second round deletes 第一条
        // and leaves 第二条.
        for (int result : new int[]{1, 2}) {
            list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
            Intent intent = shadowOf(chat).peekNextStartedActivityForResult().intent;
            ActivityController<ContextMenuActivity> menu = Robolectric.buildActivity(ContextMenuActivity.class, intent).setup();
            ViewGroup items = (ViewGroup) ((ViewGroup) menu.get().findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(items.getChildAt(result == 1 ? 0 : 2).performClick());
            assertTrue(menu.get().isFinishing());
            assertEquals(result, shadowOf(menu.get()).getResultCode());
            // Robolectric does not return the menu's result by itself, so receiveResult hands the
            // recorded request intent and the result code back to the chat. Taking the next
            // started-for-result intent also consumes it, so the next round's peek sees the new
            // menu.
            shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, result, null);
        }
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一条", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(List.of("第二条"), rows(chat));
    }

    // ForwardWebViewActivity (nothing starts it): its WebView loads the url it is given
    @Test
    public void forwardWebViewLoadsItsUrl() {
        String url = server.baseUrl() + "goods_protocol.html";
        ActivityController<ForwardWebViewActivity> web = Robolectric.buildActivity(ForwardWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForwardWebViewActivity.class).putExtra("url", url)).setup();
        // getLastLoadedUrl reports what the shadow WebView recorded from loadUrl; no page is
        // fetched.
        assertEquals(url, shadowOf((WebView) web.get().findViewById(R.id.webView)).getLastLoadedUrl());
        web.pause().stop().destroy();
    }

    // A user whose chat account exists, let in by a password reset after another user's session (whose
    // typed account the chat login still holds), reaches the chat as themself
    @Test
    public void chatAfterPasswordResetUsesTheUsersAccount() {
        logIn(VIP);
        // Clearing the token, the in-memory login bean and the stored login bean together is how
        // this test models a logout.
        AppGlobals.token = null; // VIP logs out
        AppGlobals.loginBean = null;
        PrefsUtils.clearLoginBean(RuntimeEnvironment.getApplication());
        ChatClient.getInstance().register(PLAIN, DemoConstants.visitorPassword, null); // PLAIN has chatted before
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forgotpassword_login);
        ForgotPasswordActivity forgot = startedFrom(login, ForgotPasswordActivity.class);
        type(forgot, R.id.et_phonenumber_forgotpassword, PLAIN);
        click(forgot, R.id.btn_getma_forgotpassword);
        idleUntil("the code", () -> server.lastSmsCode(PLAIN) != null);
        type(forgot, R.id.et_ma_forgotpassword, server.lastSmsCode(PLAIN));
        click(forgot, R.id.tv_next_forgotpasswordac);
        // The forgot screen finishing is the sign that the SMS code was accepted and the user was
        // logged in by it.
        idleUntil("code login", forgot::isFinishing);
        ModificationPasswordActivity modify = startedFrom(forgot, ModificationPasswordActivity.class);
        type(modify, R.id.et_newphonenumber_modipasswordac, "654321");
        type(modify, R.id.et_newphonenumber2_modipasswordac, "654321");
        click(modify, R.id.tv_next_modipasswordac);
        // The modify screen starting another activity shows that the new password was taken. The
        // chat opened afterwards must then sign in as PLAIN.
        idleUntil("the new password", () -> shadowOf(modify).peekNextStartedActivity() != null);
        chatFromMineTab();
        assertEquals(PLAIN, ChatClient.getInstance().currentUserName());
    }
}
