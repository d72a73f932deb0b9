/*
 * Exercises the classify tab and ClassifyGoodsActivity against the server's category and goods
 * data. Helpers open the tab from MainActivity and read the sub-type grid through its adapter
 * items. They also bind RecyclerView rows by hand, so titles can be read whatever is laid out on
 * screen. Tests tap a type, a cell or a sort header and follow the started activity with
 * startedFrom. They poll with idleUntil until a list reaches the expected count or order. Adding
 * to cart reuses the popup and API helpers of GoodsDetailActivityTest.
 */
package com.pelveren.fresh.ui.classify;

import static com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivityTest.addInPopup;
import static com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivityTest.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.classify.bean.SubTypeBean;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.index.ui.search.SearchActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragmentTest extends AppTestBase {

    private static View classifyTab(MainActivity main) {
        // settle after the click lets the tab's type requests answer. The fragment's own view is
        // returned, so ids such as recyclerView resolve inside the tab rather than elsewhere in
        // MainActivity.
        click(main, R.id.rb_more);
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassifyFragment) return f.getView();
        }
        throw new AssertionError("no classify tab");
    }

    private static List<String> cells(GridView grid) {
        List<String> names = new ArrayList<>();
        // While the grid has no adapter the result is empty, so idleUntil can poll on its size
        // before any data arrives.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            SubTypeBean cell = (SubTypeBean) grid.getAdapter().getItem(i);
            // A null item is kept as null, so the list size always matches the adapter count.
            names.add(cell == null ? null : cell.getClassname());
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    private static View item(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) item(list, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * Waits for an exact item count, not a minimum, then returns the activity so calls can chain.
     */
    private static ClassifyGoodsActivity loaded(ClassifyGoodsActivity goods, int count) {
        RecyclerView list = goods.findViewById(R.id.recyclerView);
        idleUntil("category goods", () -> list.getAdapter().getItemCount() == count);
        return goods;
    }

    // The classify tab shows the main types and the first one's sub types with an "all" cell; another type, a cell, the search box
    @Test
    public void categoryTreeOpensCategoryGoodsAndSearch() {
        logIn(PLAIN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = classifyTab(main);
        RecyclerView types = tab.findViewById(R.id.recyclerView);
        GridView grid = tab.findViewById(R.id.listview);
        // Three cells are the type's "all" cell plus its two sub types, shown for the first main
        // type by default.
        idleUntil("sub types", () -> cells(grid).size() == 3);
        assertEquals(3, types.getAdapter().getItemCount());
        assertEquals("[水果全部, 热带水果, 时令水果]", cells(grid).toString());

        // Row 1 is the second main type; clicking the bound row runs the adapter's listener, which
        // reloads the grid.
        assertTrue(item(types, 1).performClick());
        idleUntil("vegetables", () -> cells(grid).contains("叶菜"));
        assertEquals("[蔬菜全部, 叶菜, 根茎]", cells(grid).toString());
        // Position 2 is the second sub type, after the "all" cell at 0. The view argument is null,
        // so only the position and id reach the grid's listener.
        grid.performItemClick(null, 2, 0);
        ClassifyGoodsActivity goods = loaded(startedFrom(main, ClassifyGoodsActivity.class), 1);
        assertEquals("[桥头地瓜]", titles(goods.findViewById(R.id.recyclerView)).toString());

        assertTrue(tab.findViewById(R.id.et_seac).performClick());
        // The started activity is only read, not built, so the intent is taken straight from the
        // shadow.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // The "all" cell lists the type's goods; sorted by price; refreshed; a goods tap and an add to cart
    @Test
    public void categoryGoodsSortOpenAndAddToCart() {
        logIn(VIP);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = classifyTab(main).findViewById(R.id.listview);
        idleUntil("sub types", () -> cells(grid).size() == 3);
        // Position 0 is the "all" cell, which lists all four goods of the first type.
        grid.performItemClick(null, 0, 0);
        ClassifyGoodsActivity goods = loaded(startedFrom(main, ClassifyGoodsActivity.class), 4);
        RecyclerView list = goods.findViewById(R.id.recyclerView);
        assertEquals("[三亚贵妃芒果, 金钻凤梨, 妃子笑荔枝, 麒麟西瓜]", titles(list).toString());
        click(goods, R.id.cl_price_sort);
        // The first price tap puts the cheapest goods first. The refresh after it must keep that
        // order, which shows the refresh reuses the chosen sort.
        idleUntil("by price", () -> titles(list).get(0).equals("妃子笑荔枝"));
        ((SmartRefreshLayout) goods.findViewById(R.id.refreshLayout)).autoRefresh();
        // settle is used because a refresh does not change the item count, so there is nothing for
        // idleUntil to wait on.
        settle();
        assertEquals("[妃子笑荔枝, 三亚贵妃芒果, 金钻凤梨, 麒麟西瓜]", titles(list).toString());

        View lychee = item(list, 0);
        assertTrue(lychee.findViewById(R.id.ll_layout).performClick());
        Intent detail = shadowOf(goods).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the goods id as an int extra; 3 is the goods in the first row
        // after the price sort.
        assertEquals(3, detail.getIntExtra("goodsId", 0));
        assertTrue(lychee.findViewById(R.id.tv_add_shopCat).performClick());
        addInPopup(R.id.tv_add_addpop);
        // The text api returns for api/shopcart is both the failure message and the value checked
        // for a goods_num of 2.0 after this add.
        assertTrue(api("api/shopcart"), api("api/shopcart").contains("\"goods_num\":2.0"));
    }

    // Rule: each sort sends its sort and order; a second tap on sales or price turns the order
    @Test
    public void sortParameters() {
        // Opens the list directly with the extras the "all" cell leads to, main type 1 and sub
        // type -1, with nobody logged in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyGoodsActivity.class)
                .putExtra("mainTypeId", "1").putExtra("subTypeId", "-1");
        ClassifyGoodsActivity goods = loaded(Robolectric.buildActivity(ClassifyGoodsActivity.class, intent).setup().get(), 4);
        RecyclerView list = goods.findViewById(R.id.recyclerView);
        // Each pair is a sort header's id name and the order expected after tapping it. The second
        // sales and second price rows are the first ones reversed.
        String[][] expected = {
                {"cl_sales_sort", "[麒麟西瓜, 三亚贵妃芒果, 金钻凤梨, 妃子笑荔枝]"},
                {"cl_sales_sort", "[妃子笑荔枝, 金钻凤梨, 三亚贵妃芒果, 麒麟西瓜]"},
                {"cl_price_sort", "[妃子笑荔枝, 三亚贵妃芒果, 金钻凤梨, 麒麟西瓜]"},
                {"cl_price_sort", "[麒麟西瓜, 金钻凤梨, 三亚贵妃芒果, 妃子笑荔枝]"},
                {"ctv_new_sort", "[麒麟西瓜, 妃子笑荔枝, 金钻凤梨, 三亚贵妃芒果]"},
                {"ctv_comprehensive_sort", "[三亚贵妃芒果, 金钻凤梨, 妃子笑荔枝, 麒麟西瓜]"}};
        for (String[] step : expected) {
            // getIdentifier turns the name into an id at run time; an unknown name gives 0, and
            // click's assertNotNull then fails.
            click(goods, goods.getResources().getIdentifier(step[0], "id", goods.getPackageName()));
            // Waiting for the exact order makes each step prove that the request with the new sort
            // was answered before the next tap.
            idleUntil(step[0] + " " + step[1], () -> titles(list).toString().equals(step[1]));
        }
    }
}
