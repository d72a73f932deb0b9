/*
 * Robolectric tests of two promotional pages and a limited-time sale page, each built directly as
 * an activity instead of being reached from the launcher. The daily-price test hands its goods in
 * through an intent extra, then checks how the grid binds them and which goods id a tap passes on.
 * The other test depends on the backend behind the base class's server: it waits for the farm list
 * to fill, then checks the sale page's pager and list counts after a settle.
 */
package com.pelveren.fresh.ui.index.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.IndexTestBase;
import com.pelveren.fresh.ui.index.bean.HomeBean;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class PromoPagesTest extends IndexTestBase {

    // The daily-price page shows the goods it is handed and opens them
    @Test
    public void everydayPriceShowsItsGoods() {
        // Two beans with ids 1 and 2 and titles ending in their id. Grid position 1 therefore maps
        // to id 2 and the second title, which keeps the bound title and the opened id apart from
        // the position.
        ArrayList<HomeBean.DataBean.GoodsBean> goods = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            HomeBean.DataBean.GoodsBean bean = new HomeBean.DataBean.GoodsBean();
            bean.setId(id);
            bean.setTitle("特价" + id);
            goods.add(bean);
        }
        // The list goes in through the Serializable overload of putExtra under the page's list
        // key. setup runs the activity through resume, so the grid has its adapter before settle.
        EverydayPriceActivity page = Robolectric.buildActivity(EverydayPriceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EverydayPriceActivity.class).putExtra("ic_item_list", goods)).setup().get();
        settle();
        GridView grid = page.findViewById(R.id.gv);
        assertEquals(2, grid.getAdapter().getCount());
        // getView with no recycled view builds the cell for position 1 directly, so the name
        // checked is what the adapter binds and not what is laid out.
        assertEquals("特价2", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.product_name)).getText().toString());
        // Position and id are both 1, and the page is expected to open the detail of the second
        // bean, whose id is 2.
        grid.performItemClick(null, 1, 1);
        assertEquals(2, started(page, GoodsDetailActivity.class).getIntExtra("goodsId", 0));
    }

    // The farm-taste page loads the current city's farm goods; the limited-time page shows its five sessions
    @Test
    public void farmTasteAndLimitedSaleShowTheirGoods() {
        FamilyTasteActivity taste = Robolectric.buildActivity(FamilyTasteActivity.class).setup().get();
        RecyclerView goods = taste.findViewById(R.id.recyclerView);
        // The farm list fills later from the backend, so the test idles until at least two rows
        // exist before binding row 0 with the base class's row helper.
        idleUntil("farm goods", () -> goods.getAdapter().getItemCount() >= 2);
        assertEquals("妃子笑荔枝", text(row(goods, 0), R.id.tv_name));

        LimitTimeSaleActivity sale = Robolectric.buildActivity(LimitTimeSaleActivity.class).setup().get();
        // A settle is enough here because the counts are read right after it: five pager pages and
        // ten list rows.
        settle();
        android.support.v4.view.ViewPager pager = sale.findViewById(R.id.vp);
        assertEquals(5, pager.getAdapter().getCount());
        RecyclerView rows = sale.findViewById(R.id.recyclerView);
        assertEquals(10, rows.getAdapter().getItemCount());
    }
}
