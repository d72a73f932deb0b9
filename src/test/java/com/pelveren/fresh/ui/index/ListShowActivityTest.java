package com.pelveren.fresh.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ListShowActivityTest extends IndexTestBase {

    /** 12 flash-sale goods in 三亚 (the seed's 2 and 10 more): a full page and a short one. */
    @BeforeClass
    public static void moreFlashSaleGoods() {
        server.addGoods(1, 10, "三亚市", "r");
    }

    private static RecyclerView goods(ListShowActivity list) {
        return list.findViewById(R.id.recyclerView);
    }

    private static String first(ListShowActivity list) {
        return text(row(goods(list), 0), R.id.tv_name);
    }

    // B3: "more" beside the flash sale opens the themed list; it toggles list/grid, opens goods and adds to the cart
    @Test
    public void flashSaleListTogglesOpensAndAddsToCart() throws Exception {
        logIn(VIP);
        MainActivity main = launchHome();
        click(main, R.id.tv_more_hotShop);
        ListShowActivity list = startedFrom(main, ListShowActivity.class);
        idleUntil("first page", () -> goods(list).getAdapter().getItemCount() == 10);
        assertTrue(goods(list).getLayoutManager() instanceof GridLayoutManager);
        ((ViewGroup) list.findViewById(R.id.tl_title_layout)).getChildAt(2).performClick();
        assertTrue(!(goods(list).getLayoutManager() instanceof GridLayoutManager));
        assertEquals(10, goods(list).getAdapter().getItemCount());

        row(goods(list), 1).findViewById(R.id.rl_layout).performClick();
        assertEquals(2, started(list, GoodsDetailActivity.class).getIntExtra("goodsId", 0));
        row(goods(list), 1).findViewById(R.id.tv_add_shopCat).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_ok_addpop).performClick();
        idleUntil("added", () -> "购物车添加成功".equals(toastText()));
        assertEquals(1, cartCount());
    }

    // B3 rules: sales and price sort descending then ascending, "comprehensive" is the catalogue order
    @Test
    public void sortButtonsOrderTheList() {
        ListShowActivity list = open(0);
        list.findViewById(R.id.cl_sales_sort).performClick();
        idleUntil("sales desc", () -> "三亚贵妃芒果10".equals(first(list)));
        list.findViewById(R.id.cl_sales_sort).performClick();
        idleUntil("sales asc", () -> "金钻凤梨".equals(first(list)));
        list.findViewById(R.id.cl_price_sort).performClick();
        idleUntil("price desc", () -> "三亚贵妃芒果10".equals(first(list)));
        list.findViewById(R.id.ctv_comprehensive_sort).performClick();
        idleUntil("catalogue", () -> "三亚贵妃芒果".equals(first(list)));
        list.findViewById(R.id.ctv_new_sort).performClick();
        idleUntil("newest", () -> "三亚贵妃芒果10".equals(first(list)));
    }

    // B3 rules: a load-more appends the next page; a short page ends the paging
    @Test
    public void pullingUpLoadsTheNextPageUntilAShortOne() {
        ListShowActivity list = open(0);
        View refresh = list.findViewById(R.id.refreshLayout);
        goods(list).scrollToPosition(9);
        settle();
        pullUp(refresh);
        idleUntil("page 2", () -> goods(list).getAdapter().getItemCount() == 12);
        pullUp(refresh);
        settle();
        assertEquals(12, goods(list).getAdapter().getItemCount());
    }

    // B3 rule: an empty list shows the empty view; tapping it asks again
    @Test
    public void emptyViewRetries() {
        AppGlobals.city = "海口市";
        ListShowActivity list = open(2);
        View refresh = list.findViewById(R.id.refreshLayout);
        ViewGroup parent = (ViewGroup) refresh.getParent();
        View empty = parent.getChildAt(parent.indexOfChild(refresh) + 1);
        idleUntil("empty view", () -> empty.getVisibility() == View.VISIBLE);
        server.addGoods(2, 1, "海口市", "c");
        empty.performClick();
        idleUntil("retry", () -> goods(list).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, refresh.getVisibility());
    }

    private static ListShowActivity open(int type) {
        ListShowActivity list = Robolectric.buildActivity(ListShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ListShowActivity.class).putExtra("type", type)).setup().get();
        settle();
        return list;
    }
}
