/*
 * Shared Robolectric helpers that take the app through its real screens. placeOrder builds a
 * checkout with one shop's goods, waits for the default address and the pay-mode popup, picks a
 * mode, and takes the order number from the extras of the screen started next. openOrders,
 * shownList and row walk from the launcher through the mine tab and order pages to the list
 * adapter, and openDetail and receivedOrder build on them. The popup and dialog helpers read
 * whatever Robolectric recorded last, so each must run right after the tap that shows its window.
 */
package com.pelveren.fresh.ui.mine.ui.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.mine.ui.order.fragment.adapter.OrderListAdapter;
import com.pelveren.fresh.ui.shoppingcart.entity.ProductGoodsBean;
import com.pelveren.fresh.ui.shoppingcart.entity.ShopProductBean;
import com.pelveren.fresh.ui.shoppingcart.ui.ConfirmOrderActivity;
import com.pelveren.fresh.ui.shoppingcart.ui.OrderDetailActivity;
import com.pelveren.fresh.ui.shoppingcart.ui.PayMethodActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

/** Places orders through the app's checkout and opens the order screens from the mine tab. */
abstract class OrderTestBase extends AppTestBase {
    /**
     * Pay-mode codes for placeOrder; any value other than PAY_LATER takes the WeChat path.
     */
    static final int PAY_LATER = 3, WECHAT = 1;

    /**
     * The VIP buys 2 kg mangoes (9.90) and 1 pineapple (6.50) from shop 1 through ConfirmOrderActivity and picks
     * the pay mode; returns the order number. A WeChat order stays unpaid until server.markPaid.
     */
    static String placeOrder(int payMode) {
        ArrayList<ProductGoodsBean> goods = new ArrayList<>();
        goods.add(goods(1, "三亚贵妃芒果", 9.9, 12.8, 2, "kg"));
        goods.add(goods(2, "金钻凤梨", 6.5, 8, 1, "ge"));
        // 26.3 is the sum handed to the checkout: 2 × 9.9 + 1 × 6.5 = 19.8 + 6.5.
        return placeOrder(payMode, new ShopProductBean("鲜果自营店", 1, 0, false, goods), 26.3);
    }

    /** The VIP buys the given shop's goods (the checkout total is sum) and picks the pay mode; returns the order number. */
    static String placeOrder(int payMode, ShopProductBean shop, double sum) {
        // Logs in only when no login is stored, so a test that already logged in keeps its
        // session.
        if (AppGlobals.loginBean == null) logIn(VIP);
        ArrayList<ShopProductBean> shops = new ArrayList<>();
        shops.add(shop);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("data", shops).putExtra("sum", sum);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        TextView address = confirm.findViewById(R.id.tv_consignee_address);
        // Waits until the default address text is non-empty before tapping pay.
        idleUntil("the default address", () -> address.getText().length() > 0);
        // The popup shown before the tap is kept so the wait accepts only a new, showing popup,
        // not an older one still recorded as latest.
        PopupWindow before = latestPopup();
        click(confirm, R.id.tv_go_to_pay);
        idleUntil("the pay modes", () -> {
            PopupWindow p = latestPopup();
            return p != null && p != before && p.isShowing();
        });
        View modes = latestPopup().getContentView();
        assertTrue(modes.findViewById(payMode == PAY_LATER ? R.id.ll_pay_later : R.id.ll_weChartPay).performClick());
        TextView pay = confirm.findViewById(R.id.tv_go_to_pay);
        // The order counts as created once the pay button carries a tag; the tag's value is not
        // read.
        idleUntil("the order", () -> pay.getTag() != null);
        // For WeChat the pay button is tapped a second time after settling, so the pay-method
        // screen expected below gets started.
        if (payMode != PAY_LATER) {
            settle();
            click(confirm, R.id.tv_go_to_pay);
        }
        Class<?> next = payMode == PAY_LATER ? OrderDetailActivity.class : PayMethodActivity.class;
        // Drains started intents in order, skipping the others, until the expected screen appears;
        // if none does, the AssertionError below is thrown.
        for (Intent started; (started = shadowOf(confirm).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(next.getName())) {
                Object data = started.getExtras().get("data");
                // The number arrives either as a map's ordernum entry or directly as the data
                // string, and both shapes are accepted.
                return data instanceof Map ? (String) ((Map<?, ?>) data).get("ordernum") : (String) data;
            }
        }
        throw new AssertionError("no " + next.getSimpleName() + " after the order");
    }

    static PopupWindow latestPopup() {
        // The latest popup across the whole application, not only the current activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Builds goods for shop 1; callers set another shop afterwards when needed. The unit goes into
     * the weight field.
     */
    static ProductGoodsBean goods(int id, String title, double sales, double market, double num, String unit) {
        ProductGoodsBean g = new ProductGoodsBean();
        g.setGoods_id(id);
        g.setTitle(title);
        g.setSalesprice(sales);
        g.setMarketprice(market);
        g.setGoods_num(num);
        g.setShop_id(1);
        g.setWeight(unit);
        return g;
    }

    /** Launcher ▸ mine tab ▸ one of its order entries (e.g. R.id.rl_order_minefrag). */
    static OrderActivity openOrders(int entry) {
        // Builds a new MainActivity on each call, so what it shows comes from the server and
        // globals, not from earlier screens.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mine);
        // Settling after the tab switch lets the mine page's entry views exist before the click.
        settle();
        click(main, entry);
        return startedFrom(main, OrderActivity.class);
    }

    /** The list of the page shown, once it has loaded. */
    static ListView shownList(OrderActivity orders) {
        // The ViewPager's current index is matched against each fragment's "index" argument.
        int page = ((android.support.v4.view.ViewPager) orders.findViewById(R.id.order_viewpager)).getCurrentItem();
        ListView[] list = new ListView[1];
        idleUntil("the order list", () -> {
            for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
                // Fragments whose view is not created yet are skipped until a later pass.
                if (f.getArguments() != null && f.getArguments().getInt("index") == page && f.getView() != null) {
                    list[0] = ((PullToRefreshListView) f.getView().findViewById(R.id.refreshListView)).getRefreshableView();
                }
            }
            // The wait ends only once the list has an OrderListAdapter, not merely a view.
            return list[0] != null && orderAdapter(list[0]) != null;
        });
        return list[0];
    }

    static OrderListAdapter orderAdapter(ListView list) {
        ListAdapter a = list.getAdapter();
        // A ListView with headers or footers wraps its adapter in a HeaderViewListAdapter, so that
        // wrapper is unwrapped; any other adapter gives null.
        if (a instanceof android.widget.HeaderViewListAdapter) a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
        return a instanceof OrderListAdapter ? (OrderListAdapter) a : null;
    }

    /** The row of the given order, built by the list's adapter. */
    static View row(ListView list, String ordernum) {
        OrderListAdapter a = orderAdapter(list);
        for (int i = 0; i < a.getCount(); i++) {
            // getView with no convertView builds a new row view for the item, not the one shown on
            // screen.
            if (ordernum.equals(a.getItem(i).getOrdernum())) return a.getView(i, null, (ViewGroup) list);
        }
        throw new AssertionError("order " + ordernum + " not listed");
    }

    /** The order detail screen as a user reaches it: the mine tab's order list, then a tap on the order's goods. */
    static OrderDetailActivity openDetail(String ordernum) {
        OrderActivity orders = openOrders(R.id.rl_order_minefrag);
        View row = row(shownList(orders), ordernum);
        ListView goods = row.findViewById(R.id.goodsList);
        // Taps position 0 of the row's nested goods list, passing null as the view when no child
        // is laid out; the assertion needs a click listener to be set.
        assertTrue(goods.performItemClick(goods.getChildCount() > 0 ? goods.getChildAt(0) : null, 0, 0));
        OrderDetailActivity detail = startedFrom(orders, OrderDetailActivity.class);
        TextView num = detail.findViewById(R.id.tv_order_num);
        // The detail counts as loaded once its order-number text contains the number.
        idleUntil("the order detail", () -> num.getText().toString().contains(ordernum));
        return detail;
    }

    /** A paid order the merchant shipped and the buyer received (confirmed in its detail): status 4. */
    static String receivedOrder() {
        return receivedOrder(placeOrder(WECHAT));
    }

    /** The given WeChat order, paid, shipped and received. */
    static String receivedOrder(String num) {
        // The server marks the order paid and shipped; receipt is then confirmed in the app by the
        // detail's pay button, and the wait ends when the server reports 4.
        assertTrue(server.markPaid(num));
        assertTrue(server.ship(num));
        OrderDetailActivity detail = openDetail(num);
        click(detail, R.id.goods_pay_btn);
        idleUntil("the receipt", () -> server.orderStatus(num) == 4);
        return num;
    }

    /** Presses the confirm button of the dialog shown last. */
    static void confirmDialog() {
        // Idling the main looper lets a dialog posted by the preceding tap be shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Searches from the newest dialog back and clicks the first showing one that has a tvAgree
        // view.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View agree = shown.get(i).isShowing() ? shown.get(i).findViewById(R.id.tvAgree) : null;
            if (agree != null) {
                assertTrue(agree.performClick());
                return;
            }
        }
        throw new AssertionError("no confirm dialog shown");
    }

    static boolean listed(ListView list, String ordernum) {
        OrderListAdapter a = orderAdapter(list);
        for (int i = 0; i < a.getCount(); i++) {
            if (ordernum.equals(a.getItem(i).getOrdernum())) return true;
        }
        return false;
    }

    /** Picks an item of the list popup shown last (e.g. a reason list). */
    static void pickFromPopup(int position) {
        // Idles before, so the popup is shown, and after, so the item click's effects have run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PopupWindow popup = latestPopup();
        assertTrue(popup != null && popup.isShowing());
        ListView items = findList(popup.getContentView());
        assertNotNull(items);
        // The child at position serves as the clicked view, which assumes the list has laid out
        // items up to that position.
        assertTrue(items.performItemClick(items.getChildAt(position), position, position));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first ListView found under the given view, or null.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    static String toast() {
        // Text of the latest toast Robolectric recorded.
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static String text(android.app.Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) v).getText().toString();
    }
}
