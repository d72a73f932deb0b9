/*
 * Robolectric tests of the goods detail page, plus static helpers that other tests reuse to reach
 * it. openFromHome goes through the launcher's hot grid and open builds the page for a goods id;
 * both wait until the goods name is filled. Results are checked in the UI and also against the
 * backend through api, which appends the logged-in token, so favourites and cart contents are
 * checked where they are stored. The add-to-cart popup is found as the application's latest popup
 * window, and pulls on the comments list are delivered straight to its listener. Each test logs
 * in, or stays anonymous, before it opens a page.
 */
package com.pelveren.fresh.ui.index.ui.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelveren.easemob.activity.ChatActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.index.ui.store.StoreHomeActivity;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class GoodsDetailActivityTest extends AppTestBase {

    /** The launcher, then the first goods of the home tab's hot grid (三亚贵妃芒果 of store 1), its page loaded. */
    public static GoodsDetailActivity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView hot = main.findViewById(R.id.gv_hot_homefrag);
        // The hot grid has no adapter until the home data arrives, hence the null check before the
        // count.
        idleUntil("home goods", () -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        // A null view with position and id 0 is enough for the grid's item listener to open the
        // first goods.
        hot.performItemClick(null, 0, 0);
        return loaded(startedFrom(main, GoodsDetailActivity.class));
    }

    static GoodsDetailActivity open(int goodsId) {
        // Only the goods id is passed, so the page fetches everything else itself, and loaded
        // waits for that.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsId", goodsId);
        return loaded(Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get());
    }

    private static GoodsDetailActivity loaded(GoodsDetailActivity detail) {
        // An empty goods name counts as not yet loaded; because text also returns empty for a
        // missing view, the wait also covers a layout that is not built yet.
        idleUntil("goods", () -> !text(detail, R.id.goodsName).isEmpty());
        return detail;
    }

    public static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    /** The rows of a PullToRefresh list, without its loading header and footer. */
    static int rows(PullToRefreshBase<ListView> list) {
        ListView l = list.getRefreshableView();
        // The list adapter counts the header and footer views too, so both are subtracted: with
        // one of each, two comments give a count of 4 and 2 rows.
        return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    public static String toast() {
        // String.valueOf turns a missing toast into the text "null", so equals checks inside
        // idleUntil never see a null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The add-to-cart popup showing now. */
    public static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A popup must exist and still be showing; a dismissed one fails here.
        assertTrue("no add-to-cart popup", window != null && window.isShowing());
        return window.getContentView();
    }

    /** Steps the popup's quantity and confirms; waits for the success toast. */
    public static void addInPopup(int... steps) {
        View pop = popup();
        // Each step button must report a handled click before the confirm button is pressed.
        for (int id : steps) assertTrue(pop.findViewById(id).performClick());
        assertTrue(pop.findViewById(R.id.btn_ok_addpop).performClick());
        // Adding completes later than the click, so the helper waits for the success toast instead
        // of checking at once.
        idleUntil("added", () -> "购物车添加成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What the backend stand-in now answers the logged-in user for a GET of path (with its query). */
    public static String api(String path) {
        // The token is joined with & when the path already has a query and with ? otherwise:
        // api/shopcart/count gets ?token=, while api/collection/index?pageNum=1 gets &token=.
        try (InputStream in = new URL(server.baseUrl() + path + (path.contains("?") ? "&" : "?") + "token="
                + AppGlobals.token).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any URL or I/O failure fails the test as an AssertionError carrying the cause.
            throw new AssertionError(e);
        }
    }

    /** The user's pull on a PullToRefresh view, handed to its listener as the view does on release. */
    @SuppressWarnings("unchecked")
    public static void pull(PullToRefreshBase<?> view, boolean down) {
        try {
            // Reflection on the private listener field of PullToRefreshBase reaches the registered
            // OnRefreshListener2 without simulating touches; if the field is not found, the test
            // fails as an AssertionError.
            Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            f.setAccessible(true);
            PullToRefreshBase.OnRefreshListener2 l = (PullToRefreshBase.OnRefreshListener2) f.get(view);
            // down calls the pull-down refresh and anything else calls the pull-up load, the same
            // two callbacks a released pull reaches.
            if (down) l.onPullDownToRefresh(view);
            else l.onPullUpToRefresh(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // A home goods tap shows the goods; favourite on and off; add 0.9 to the cart, the badge follows
    @Test
    public void homeGoodsTapShowsGoodsFavouritesAndAddsToCart() {
        // A VIP login makes the VIP price show, and the favourite and cart checks are later read
        // back for that user through api.
        logIn(VIP);
        GoodsDetailActivity detail = openFromHome();
        assertEquals("三亚贵妃芒果", text(detail, R.id.goodsName));
        // startsWith is used because the price text carries more after the amount.
        assertTrue(text(detail, R.id.goodsPrice).startsWith("￥12.80"));
        assertTrue(text(detail, R.id.tv_goods_vipPrice).startsWith("￥9.90"));
        assertEquals("已售35", text(detail, R.id.tv_goods_sold));
        assertTrue(((ViewPager) detail.findViewById(R.id.picture)).getAdapter().getCount() == 2);

        // The favourite button is toggled twice; after each toast, the user's favourites list on
        // the backend is checked to contain the goods and then to no longer contain it.
        click(detail, R.id.collect);
        idleUntil("favourite", () -> toast().equals("收藏成功"));
        assertTrue(api("api/collection/index?pageNum=1").contains("三亚贵妃芒果"));
        click(detail, R.id.collect);
        idleUntil("unfavourite", () -> toast().equals("已取消收藏"));
        assertTrue(!api("api/collection/index?pageNum=1").contains("三亚贵妃芒果"));

        click(detail, R.id.buyGoods);
        // One reduce step from the starting quantity gives 0.9, the amount the cart is then
        // checked for.
        addInPopup(R.id.tv_reduce_addpop);
        assertTrue(api("api/shopcart"), api("api/shopcart").contains("\"goods_num\":0.9"));
        // The regex keeps only the digits after cart_num, assuming the answer is on one line
        // because . does not cross line breaks. The badge is then compared with the count the
        // backend reports, not with a fixed number.
        String count = api("api/shopcart/count").replaceAll(".*\"cart_num\":(\\d+).*", "$1");
        idleUntil("badge " + count, () -> text(detail, R.id.tv_shoppingCart_num).equals(count));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_shoppingCart_num).getVisibility());
    }

    // The store, cart and contact buttons lead to the store, the cart tab and the chat
    @Test
    public void goodsButtonsOpenStoreCartAndChat() {
        logIn(PLAIN);
        GoodsDetailActivity detail = openFromHome();
        click(detail, R.id.store);
        // Each button is checked through the next started intent: the store page gets the store id
        // "1" as a string extra, and the cart is MainActivity with tag 2.
        Intent store = shadowOf(detail).getNextStartedActivity();
        assertEquals(StoreHomeActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("1", store.getStringExtra("data"));
        click(detail, R.id.shoppingCart);
        Intent cart = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(2, cart.getIntExtra("tag", 0));
        click(detail, R.id.contactCustomer);
        // The chat starts some time after the click, so the test waits with peek, which leaves the
        // intent in place for the get that follows.
        idleUntil("chat", () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    // The comments page shows the level tabs' counts, a level after a pull, and pages on
    @Test
    public void commentsByLevelAndPaged() {
        logIn(PLAIN);
        GoodsDetailActivity detail = openFromHome();
        click(detail, R.id.rl_comments_more);
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        // The tab layout is null until the comments page is shown, and the first tab's count fills
        // only once comments arrive; the goods opened from home has two.
        idleUntil("comments", () -> tabs != null && tabs.getTabAt(0).getText().toString().equals("全部（2）"));
        PullToRefreshBase<ListView> list = detail.findViewById(R.id.pullToRefreshListView);
        assertEquals(2, rows(list));
        tabs.getTabAt(1).select();
        // After the good-comments tab is selected, a pull-down refresh loads that level, and the
        // tab text then shows its count.
        pull(list, true);
        idleUntil("good comments", () -> tabs.getTabAt(1).getText().toString().equals("好评（1）"));
        assertEquals(1, rows(list));

        GoodsDetailActivity many = open(2);
        click(many, R.id.rl_comments_more);
        TabLayout manyTabs = many.findViewById(R.id.tabLayout);
        idleUntil("comments", () -> manyTabs != null && manyTabs.getTabAt(0).getText().toString().equals("全部（11）"));
        PullToRefreshBase<ListView> manyList = many.findViewById(R.id.pullToRefreshListView);
        // Goods 2 has 11 comments: the first page gives 10 rows, one pull-up brings the 11th, and
        // a second pull-up brings only the no-more toast.
        assertEquals(10, rows(manyList));
        pull(manyList, false);
        idleUntil("page 2", () -> rows(manyList) == 11);
        pull(manyList, false);
        idleUntil("no more", () -> toast().equals("没有更多评论"));
        assertEquals(11, rows(manyList));
    }

    // The description page renders the goods' HTML against the backend's address
    @Test
    public void descriptionShowsGoodsHtml() {
        logIn(PLAIN);
        GoodsDetailActivity detail = openFromHome();
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Moving the inner pager to its second page shows the description.
        settle();
        ViewGroup content = detail.findViewById(R.id.content);
        // The description web view is taken as the last child of the content view.
        WebView web = (WebView) content.getChildAt(content.getChildCount() - 1);
        // The HTML is loaded with the backend's base URL, so relative links in it resolve against
        // the same server.
        assertEquals(server.baseUrl(), shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("果肉细腻，香甜多汁"));
    }

    // Rules: no login sends to login; sold out and a closed shop block adding
    @Test
    public void addingIsBlockedWithoutLoginSoldOutOrClosed() {
        // No logIn here: on the anonymous page, adding shows the login toast and starts
        // LoginActivity.
        GoodsDetailActivity anon = open(1);
        click(anon, R.id.buyGoods);
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(anon).getNextStartedActivity().getComponent().getClassName());

        logIn(VIP);
        // The latest popup is saved before the blocked attempts; finding the same object
        // afterwards shows that neither the sold-out goods nor the closed shop opened an add
        // popup.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GoodsDetailActivity soldOut = open(4);
        assertEquals("已售罄", text(soldOut, R.id.buyGoods));
        click(soldOut, R.id.buyGoods);
        assertEquals("已售罄", toast());
        GoodsDetailActivity closed = open(7);
        assertEquals("店铺已打烊", text(closed, R.id.buyGoods));
        click(closed, R.id.buyGoods);
        assertEquals("店铺已打烊，暂不能购买", toast());
        assertTrue(before == shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Neither blocked goods' name reaches the user's cart on the backend.
        assertTrue(!api("api/shopcart").contains("麒麟西瓜") && !api("api/shopcart").contains("深海石斑鱼"));
    }

    // Rules: steps of 1, then 0.1 below 1 down to 0.1; typed amounts are held to the stock
    @Test
    public void quantityStepsAndStockLimit() {
        logIn(VIP);
        click(open(3), R.id.buyGoods);
        View pop = popup();
        EditText num = pop.findViewById(R.id.tv_num_addpop);
        // A typed 500 is held to the goods' stock and shown as 20.0.
        num.setText("500");
        assertEquals("20.0", num.getText().toString());
        // Expected readings after each reduce click; the last two are both 0.1 because 0.1 is the
        // lowest amount.
        String[] down = {"0.9", "0.8", "0.7", "0.6", "0.5", "0.4", "0.3", "0.2", "0.1", "0.1"};
        for (String expected : down) {
            pop.findViewById(R.id.tv_reduce_addpop).performClick();
            assertEquals(expected, num.getText().toString());
        }
        // From 0.1, two add clicks give 0.3, so below 1 the steps are 0.1 upward too, and the cart
        // then holds 0.3.
        addInPopup(R.id.tv_add_addpop, R.id.tv_add_addpop);
        assertTrue(api("api/shopcart"), api("api/shopcart").contains("\"goods_num\":0.3"));
    }
}
