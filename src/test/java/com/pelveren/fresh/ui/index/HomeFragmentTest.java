/*
 * Checks the home tab of MainActivity against the goods, banners, notices and cities the server
 * provides, through IndexTestBase helpers such as launchHome, row, text and started. Tests tap
 * cells, banners and icons and check the started intent's class and extras. Others change the
 * server's data, the chosen city or the located city and poll with idleUntil until the lists show
 * the change. Tests start logged out, since AppTestBase clears the login before each one. The
 * class setup adds twelve goods for one city, so paging has a second page to load.
 */
package com.pelveren.fresh.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.WebViewActivity;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.index.ui.notification.NotificationActivity;
import com.pelveren.fresh.ui.index.ui.notification.NotificationListActivity;
import com.pelveren.fresh.ui.index.ui.search.SearchActivity;
import com.pelveren.fresh.ui.index.ui.search.SearchEnterActivity;
import com.pelveren.fresh.ui.index.ui.vip.VipProtocolActivity;
import com.pelveren.fresh.ui.mine.ui.focus.FocusActivity;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.ui.mine.ui.merchantssettled.MerchantInfoActivity;
import com.pelveren.fresh.ui.mine.ui.message.MessageActivity;
import com.pelveren.fresh.utils.PrefsUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends IndexTestBase {

    private static RecyclerView recommend(MainActivity main) {
        return main.findViewById(R.id.rv_recommend);
    }

    private static void tapCell(MainActivity main, int position) {
        GridView cells = main.findViewById(R.id.gv_classify_homefrag);
        // The cell view comes from the adapter rather than the grid, so the click works whether or
        // not the grid has laid out children; the position is passed as the id too.
        cells.performItemClick(cells.getAdapter().getView(position, null, cells), position, position);
    }

    // The sections fill from the stand-in's data for the current city, a refresh reloads, a goods tap opens its detail
    @Test
    public void homeFeedShowsTheCitysGoodsAndOpensThem() {
        MainActivity main = launchHome();
        RecyclerView flash = main.findViewById(R.id.rc_flashsale_homefrag);
        // These counts come from the server's data for the city that freshPhone sets before each
        // test.
        assertEquals(2, flash.getAdapter().getItemCount());
        assertEquals("三亚贵妃芒果", text(row(flash, 0), R.id.tv_name_homefragflashsale));
        assertEquals(2, ((GridView) main.findViewById(R.id.gv_hot_homefrag)).getAdapter().getCount());
        assertEquals("金钻凤梨", text(main, R.id.tv1_head1_homefrag));
        assertEquals("桥头地瓜", text(main, R.id.tv1_head3_homefrag));
        assertEquals("三亚贵妃芒果", text(row(recommend(main), 0), R.id.tv_name));

        GridView substantial = main.findViewById(R.id.gv_substantial_homefrag);
        // The count is recorded before the server gains one goods, so the refresh must show
        // exactly one more cell.
        int shown = substantial.getAdapter().getCount();
        server.addGoods(6, 1, "三亚市", "c");
        home(main).onRefresh();
        idleUntil("refresh", () -> substantial.getAdapter().getCount() == shown + 1);

        // The first recommendation opens goods 1 and the first head image opens goods 2, both read
        // from the goodsId extra.
        row(recommend(main), 0).performClick();
        assertEquals(1, started(main, GoodsDetailActivity.class).getIntExtra("goodsId", 0));
        main.findViewById(R.id.iv_head1_homefrag).performClick();
        assertEquals(2, started(main, GoodsDetailActivity.class).getIntExtra("goodsId", 0));
    }

    // B1c: the four shortcut cells; all but the themed list ask for a login first
    @Test
    public void shortcutCellsOpenTheirScreensAfterLogin() {
        MainActivity main = launchHome();
        tapCell(main, 0);
        // Cell 0 opens the themed list with type 1 even when logged out; cell 1 sends a logged-out
        // user to the login screen.
        assertEquals(1, started(main, ListShowActivity.class).getIntExtra("type", -1));
        tapCell(main, 1);
        started(main, LoginActivity.class);

        logIn(PLAIN);
        // MainActivity is rebuilt after logging in, so the new home tab runs with the token.
        main = launchHome();
        tapCell(main, 1);
        started(main, FocusActivity.class);
        tapCell(main, 3);
        started(main, MerchantInfoActivity.class);
        tapCell(main, 2);
        // A copy is needed because main is reassigned above, and the lambda needs an effectively
        // final variable.
        MainActivity m = main;
        // Cell 2 checks the user's role over HTTP before starting anything. peek waits without
        // consuming the intent that started then reads.
        idleUntil("role check", () -> shadowOf(m).peekNextStartedActivity() != null);
        started(main, VipProtocolActivity.class);

        // Once the server gives this user other roles, the same cell leaves isVip true, shows a
        // toast and starts nothing.
        server.setRoles(PLAIN, "1", "11");
        tapCell(main, 2);
        idleUntil("role check", AppGlobals::isVip);
        assertTrue(ShadowToast.shownToastCount() > 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Comparing the class name instead of asserting null makes a failure name the activity
        // that was started.
        assertEquals(null, next == null ? null : next.getComponent().getClassName());
    }

    // A banner link with an address opens the web page, a goods id opens the goods
    @Test
    public void bannerOpensItsLinkOrItsGoods() {
        MainActivity main = launchHome();
        // The banner view's first child is its ViewPager; its children are the pages clicked
        // below.
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.baner_homefrag)).getChildAt(0);
        pages.getChildAt(1).performClick();
        assertEquals(1, started(main, GoodsDetailActivity.class).getIntExtra("goodsId", 0));
        pages.getChildAt(0).performClick();
        Intent intent = started(main, WebViewActivity.class);
        // The link page's address is the server's base URL plus the page name; WebViewActivity
        // must receive it and load it as it is.
        assertEquals(server.baseUrl() + "goods_protocol.html", intent.getStringExtra("data"));
        WebView web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "goods_protocol.html", shadowOf(web).getLastLoadedUrl());
    }

    // The rolling strip opens the notice list, an item its content
    // The home tab's message icon leads to the messages
    @Test
    public void messageIconOpensMessages() {
        MainActivity main = launchHome();
        click(main, R.id.iv_message_homefrag);
        assertEquals(MessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticesOpenTheListAndTheirContent() {
        MainActivity main = launchHome();
        main.findViewById(R.id.verticalRollingView).performClick();
        NotificationListActivity list = startedFrom(main, NotificationListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("端午节配送时间调整", text(row(rows, 0), R.id.tv_title));
        row(rows, 1).performClick();
        NotificationActivity notice = startedFrom(list, NotificationActivity.class);
        WebView web = notice.findViewById(R.id.webView);
        // The notice body comes over HTTP and is shown with loadDataWithBaseURL, so the test polls
        // until that call has happened.
        idleUntil("notice content", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("营业执照"));
    }

    // The city menu sets the city; home, themed list and search then ask for that city's goods
    @Test
    public void chosenCityReachesHomeListAndSearch() {
        MainActivity main = launchHome();
        click(main, R.id.tv_location_homefrag);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The chosen city's label is shown without the trailing 市 that AppGlobals.city keeps, as
        // the located-city tests also check.
        menu.getContentView().findViewById(R.id.ll_menu_two).performClick();
        assertEquals("海口", text(main, R.id.tv_location_homefrag));
        idleUntil("海口 goods", () -> recommend(main).getAdapter().getItemCount() == 2);
        assertEquals("本地菜心", text(row(recommend(main), 0), R.id.tv_name));

        // The themed list opened after the change must ask for the new city too, which has one
        // matching goods.
        tapCell(main, 0);
        ListShowActivity list = startedFrom(main, ListShowActivity.class);
        RecyclerView goods = list.findViewById(R.id.recyclerView);
        idleUntil("themed list", () -> goods.getAdapter().getItemCount() > 0);
        assertEquals(1, goods.getAdapter().getItemCount());
        assertEquals("本地菜心", text(row(goods, 0), R.id.tv_name));

        click(main, R.id.rl_search_homefrag);
        SearchActivity search = startedFrom(main, SearchActivity.class);
        type(search, R.id.et_seac, "椰子");
        // With text typed, this button finishes SearchActivity and starts SearchEnterActivity, as
        // the asserts below require.
        click(search, R.id.tv_cancal_searchact);
        idleUntil("search", search::isFinishing);
        started(search, SearchEnterActivity.class);
    }

    // A located city that the city_effective list accepts becomes the current city
    @Test
    public void locatedCityBecomesCurrent() {
        // Location permissions are granted before launch so the home tab can start locating.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = launchHome();
        // freshPhone clears this property before each test, so only the tests that set it see a
        // located city.
        System.setProperty("baidu.location.city", "海口市"); // the next fix, within the helper's 3 s scan span
        // The poll waits on both conditions, since the city changes before the new city's
        // recommendations arrive.
        idleUntil("located city", () -> "海口市".equals(AppGlobals.city) && recommend(main).getAdapter().getItemCount() == 2);
        assertEquals("海口", text(main, R.id.tv_location_homefrag));
        assertEquals("海口市", PrefsUtils.getString(main, "location_city"));
    }

    // Rule: a located city outside the city_effective list puts back the default city
    @Test
    public void locatedCityOutsideTheListFallsBackToTheDefault() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Starting from another city makes the fallback to the default a visible change; 4 is the
        // default city's recommendation count.
        AppGlobals.city = "海口市";
        MainActivity main = launchHome();
        System.setProperty("baidu.location.city", "广州市");
        idleUntil("fallback", () -> "三亚市".equals(AppGlobals.city) && recommend(main).getAdapter().getItemCount() == 4);
        assertEquals("三亚", text(main, R.id.tv_location_homefrag));
    }

    // B1b: scrolling to the footer loads the next recommendation page; a short page ends the list
    @Test
    public void scrollingToTheEndLoadsMoreRecommendations() {
        // With twelve goods in this city, the first page shows 10 and the next brings the other 2.
        AppGlobals.city = "儋州市";
        MainActivity main = launchHome();
        assertEquals(10, recommend(main).getAdapter().getItemCount());
        scrollToEnd(main.findViewById(R.id.scrollView_homefrag), main.findViewById(R.id.tv_load_more));
        idleUntil("page 2", () -> recommend(main).getAdapter().getItemCount() == 12);
        assertEquals("没有更多了", text(main, R.id.tv_load_more));
        // A second scroll after the end text must not add rows; settle gives any request time to
        // answer before the count is checked.
        scrollToEnd(main.findViewById(R.id.scrollView_homefrag), main.findViewById(R.id.tv_load_more));
        settle();
        assertEquals(12, recommend(main).getAdapter().getItemCount());
    }

    /**
     * JUnit runs the superclass's class setup first, so the server already exists here. The added
     * goods stay for every test in the class, but only the paging test uses this city.
     */
    @BeforeClass
    public static void goodsOfDanzhou() {
        server.addGoods(1, 12, "儋州市", "w");
    }
}
