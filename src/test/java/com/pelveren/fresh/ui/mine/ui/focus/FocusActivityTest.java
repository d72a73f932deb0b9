/*
 * Tests of the favourites screen: the favourite goods page with its grid and list views, the
 * category filter, edit mode and cart adding, the search inside favourites, and the followed
 * stores page. Setup posts favourites and follows to the server one id at a time, so the lists
 * later load known data in a known order. Most list checks subtract header and footer views,
 * because the pull-to-refresh lists wrap their adapters with them.
 */
package com.pelveren.fresh.ui.mine.ui.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.index.HomeFragment;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.index.ui.store.StoreHomeActivity;
import com.pelveren.fresh.ui.mine.entity.FocusGoodsResult;
import com.pelveren.fresh.ui.mine.entity.StoreAttentionResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class FocusActivityTest extends AppTestBase {

    /** What the user did elsewhere (goods detail, store page), in this order: favourite goods or follow stores. */
    private static void post(String path, String key, int... ids) {
        // Requests run one after another, each awaited before the next is sent. An error also ends
        // the wait, so a failed post shows up later as a wrong list count and not as a hang.
        for (int id : ids) {
            Map<String, String> p = new HashMap<>();
            p.put(key, "" + id);
            AtomicBoolean done = new AtomicBoolean();
            HttpHelper.getInstance().postForm(path + "?token=", p, "test", new RequestListener() {
                public void onSuccess(String r) { done.set(true); }
                public void onError(String e) { done.set(true); }
            });
            idleUntil(path, done::get);
        }
    }

    /** Logs in from the launcher and opens the favourites through the home shortcut. */
    private static FocusActivity openFavourites(String user, int... goods) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        logIn(user);
        // Favourites are posted after the login, so they belong to that user.
        post("api/collection/add", "goods_id", goods);
        HomeFragment home = fragment(main, HomeFragment.class);
        GridView cells = home.getView().findViewById(R.id.gv_classify_homefrag);
        // Grid position 1 is the favourites shortcut of the home tab.
        cells.performItemClick(null, 1, 1);
        return startedFrom(main, FocusActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The isInstance check guards the unchecked cast; the first matching fragment is
            // returned.
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String title(ListAdapter adapter, int position) {
        return ((FocusGoodsResult.FocusGoodsBean) adapter.getItem(position)).getTitle();
    }

    private static Intent next(Activity from, Class<?> type) {
        // Fails when nothing was started or the start is of another class; otherwise the intent is
        // removed from the queue and returned.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A click through ButterKnife's debounced listener, then the frame that lets the next click through. */
    private static void tap(View parent, int id) {
        assertTrue(parent.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // Favourites in a grid, then a list; the category popup filters; in edit mode a goods is
    // unfavourited after the confirm dialog; add to cart and a tap to the goods detail
    @Test
    public void favouriteGoodsFilterUnfavouriteAndAddToCart() {
        FocusActivity focus = openFavourites(VIP, 1, 5);
        View page = fragment(focus, FocusGoodsFragment.class).getView();
        GridView grid = ((PullToRefreshGridView) page.findViewById(R.id.refreshGridView)).getRefreshableView();
        // Goods 1 and 5 were favourited, so the grid has two cells.
        idleUntil("the favourites", () -> grid.getAdapter().getCount() == 2);
        assertEquals("三亚贵妃芒果", title(grid.getAdapter(), 0));

        grid.performItemClick(null, 0, 0);
        // The goods detail gets an int goodsId here, taken from the first cell's goods.
        assertEquals(1, next(focus, GoodsDetailActivity.class).getIntExtra("goodsId", 0));
        // getView builds a new cell whose add button opens the add popup; its OK button adds to
        // the cart.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_add_shopCat).performClick();
        popup().getContentView().findViewById(R.id.btn_ok_addpop).performClick();
        idleUntil("added to the cart", () -> "购物车添加成功".equals(shownToast()));

        tap(page, R.id.rl_list);
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.refreshListView)).getRefreshableView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.refreshListView).getVisibility());
        // The list view shows the same two favourites once header and footer rows are left out.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        tap(page, R.id.rl_classify);
        idleUntil("the categories", () -> ((AbsListView) popup().getContentView()).getCount() == 4);
        ((AbsListView) popup().getContentView()).performItemClick(null, 2, 2);
        idleUntil("the filtered list", () -> list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount() == 1);
        assertEquals("蔬菜", ((TextView) page.findViewById(R.id.tv_classify)).getText().toString());
        assertEquals("本地菜心", title(list.getAdapter(), list.getHeaderViewsCount()));

        // Going back to the grid keeps the filter, so the grid holds one goods, and unfavouriting
        // it leaves 0 cells.
        tap(page, R.id.rl_list);
        click(focus, R.id.ctv_edit);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.tv_cancel_focus).getVisibility());
        tap(cell, R.id.tv_cancel_focus);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The unfavourite request is sent only after the confirm dialog's agree button.
        confirm.findViewById(R.id.tvAgree).performClick();
        idleUntil("unfavourited", () -> "已取消收藏".equals(shownToast()));
        assertEquals(0, grid.getAdapter().getCount());
    }

    // The search row opens the search in the favourites; the matches show in a grid, a tap goes
    // to the goods detail and the cart button adds it
    @Test
    public void searchInFavourites() {
        FocusActivity focus = openFavourites(PLAIN, 2, 3);
        fragment(focus, FocusGoodsFragment.class).getView().findViewById(R.id.rl_search).performClick();
        FocusSearchActivity search = startedFrom(focus, FocusSearchActivity.class);
        type(search, R.id.et_seac, "荔枝");
        click(search, R.id.tv_search);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // Goods 2 and 3 are favourited, and one of them matches the search.
        idleUntil("the matches", () -> results.getAdapter().getItemCount() == 1);
        // findViewHolderForAdapterPosition needs the row laid out; the wait for the item count
        // gives the list time for that.
        RecyclerView.ViewHolder cell = results.findViewHolderForAdapterPosition(0);
        assertEquals("妃子笑荔枝", ((TextView) cell.itemView.findViewById(R.id.tv_name)).getText().toString());

        cell.itemView.findViewById(R.id.iv_product).performClick();
        assertEquals(3, next(search, GoodsDetailActivity.class).getIntExtra("goodsId", 0));
        cell.itemView.findViewById(R.id.tv_add_shopCat).performClick();
        popup().getContentView().findViewById(R.id.btn_ok_addpop).performClick();
        idleUntil("added to the cart", () -> "购物车添加成功".equals(shownToast()));

        // A search with no match shows a toast and empties the results instead of keeping the last
        // matches.
        type(search, R.id.et_seac, "石斑鱼");
        click(search, R.id.tv_search);
        idleUntil("no match", () -> "收藏中未搜到该商品".equals(shownToast()));
        assertEquals(0, results.getAdapter().getItemCount());
    }

    // The followed stores tab lists them; a tap opens the store, unfollowing removes the row
    @Test
    public void followedStores() {
        FocusActivity focus = openFavourites(VIP);
        // Stores 1 and 2 are followed after the screen opened; the store page loads when the pager
        // moves to it.
        post("api/store/attention", "store_id", 1, 2);
        ((android.support.v4.view.ViewPager) focus.findViewById(R.id.vp_focus)).setCurrentItem(1);
        View page = fragment(focus, FocusStoreFragment.class).getView();
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.refreshListView)).getRefreshableView();
        int header = list.getHeaderViewsCount();
        // The header count is read once and reused, and the footers are subtracted each time the
        // count is checked.
        idleUntil("the stores", () -> list.getAdapter().getCount() - header - list.getFooterViewsCount() == 2);
        StoreAttentionResult.StoreAttentionBean first = (StoreAttentionResult.StoreAttentionBean) list.getAdapter().getItem(header);
        assertEquals("鲜果自营店", first.getStore_name());

        list.performItemClick(null, header, 0);
        // The store page opens with the store id as the string "data" extra.
        assertEquals("1", next(focus, StoreHomeActivity.class).getStringExtra("data"));

        ViewGroup row = (ViewGroup) list.getAdapter().getView(header, null, list);
        // The unfollow button is the row's last child. Once it is removed, one store is left, the
        // second one followed.
        row.getChildAt(row.getChildCount() - 1).performClick();
        idleUntil("unfollowed", () -> "已取消关注".equals(shownToast()));
        assertEquals(1, list.getAdapter().getCount() - header - list.getFooterViewsCount());
        assertEquals("海南农家果园", ((StoreAttentionResult.StoreAttentionBean) list.getAdapter().getItem(header)).getStore_name());
    }
}
