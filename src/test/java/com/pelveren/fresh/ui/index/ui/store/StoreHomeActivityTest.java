/*
 * Robolectric tests of the store page, reached either from a goods page's store button or opened
 * directly with a store id in the "data" extra. Each test waits with idleUntil for what the page
 * loads before asserting on it, and reads goods cells by binding adapter positions itself instead
 * of relying on rows that have been laid out. Cart and follow results are checked on screen and
 * again in the responses that api returns for the cart and followed-store lists.
 */
package com.pelveren.fresh.ui.index.ui.store;

import static com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivityTest.addInPopup;
import static com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivityTest.api;
import static com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivityTest.openFromHome;
import static com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivityTest.text;
import static com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.index.ui.search.SearchActivity;
import com.pelveren.fresh.ui.index.ui.store.allgoods.AllGoodsFragment;
import com.pelveren.fresh.ui.index.ui.store.fragment.newgoods.NewGoodsFragment;
import com.pelveren.fresh.ui.index.ui.store.fragment.store.StoreHomeFragment;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StoreHomeActivityTest extends AppTestBase {

    /**
     * Goes from the home goods detail to its store. It waits for a non-empty store name because
     * the header fills in only after the store loads, so reading it any earlier would see blank
     * text.
     */
    private static StoreHomeActivity storeOfHomeGoods() {
        GoodsDetailActivity detail = openFromHome();
        click(detail, R.id.store);
        StoreHomeActivity store = startedFrom(detail, StoreHomeActivity.class);
        idleUntil("store", () -> text(store, R.id.store_name).length() > 0);
        return store;
    }

    /**
     * Only fragments of the given type that already have a view count, since a pager page that is
     * not yet created has no grid. If no such page exists, the test fails naming that page class.
     */
    private static RecyclerView grid(StoreHomeActivity store, Class<? extends Fragment> page) {
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** Item position of a goods grid, bound as the grid binds it. */
    @SuppressWarnings("unchecked")
    private static View item(RecyclerView grid, int position) {
        // Each call builds and binds a new holder, so the returned view is a separate copy and not
        // the row on screen. Clicks on it still go through the listeners the adapter attaches
        // while binding.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String title(View item) {
        return ((TextView) item.findViewById(R.id.tv_name)).getText().toString();
    }

    // The goods page's store button shows the store, its three goods pages, adds to the cart, searches the store
    @Test
    public void storeHomeShowsStoreAndGoods() {
        logIn(VIP);
        StoreHomeActivity store = storeOfHomeGoods();
        assertEquals("鲜果自营店", text(store, R.id.store_name));
        assertEquals("4.8分", text(store, R.id.tv_grade));
        assertEquals("0人", text(store, R.id.store_follow_number));
        RecyclerView home = grid(store, StoreHomeFragment.class);
        // The count of 4 is what the store's home page lists for this store. Checking it first
        // keeps item() from binding positions that are not loaded yet.
        idleUntil("store goods", () -> home.getAdapter().getItemCount() == 4);
        assertEquals("本地菜心", title(item(home, 0)));

        TabLayout tabs = store.findViewById(R.id.store_tabLayout);
        tabs.getTabAt(1).select();
        RecyclerView all = grid(store, AllGoodsFragment.class);
        idleUntil("all goods", () -> all.getAdapter().getItemCount() == 4);
        tabs.getTabAt(2).select();
        // settle lets the third tab's fragment create its view, because grid() skips fragments
        // whose view is still null.
        settle();
        RecyclerView fresh = grid(store, NewGoodsFragment.class);
        idleUntil("new goods", () -> fresh.getAdapter().getItemCount() == 4);
        View newest = item(fresh, 0);
        assertEquals("文昌椰子", title(newest));

        // The add button opens the add-to-cart popup, which addInPopup confirms. The cart response
        // then has to contain the goods title.
        assertTrue(newest.findViewById(R.id.tv_add_shopCat).performClick());
        addInPopup();
        assertTrue(api("api/shopcart").contains("文昌椰子"));
        assertTrue(newest.findViewById(R.id.ll_layout).performClick());
        // getNextStartedActivity removes the intent from the queue, so the later search check sees
        // only the search start.
        Intent goods = shadowOf(store).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("8", goods.getStringExtra("goodsId"));

        click(store, R.id.tv_search);
        Intent search = shadowOf(store).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search carries the id of the store being viewed as a string, the same "data" extra
        // used to open a store page directly.
        assertEquals("1", search.getStringExtra("data"));
    }

    // A logged-in user follows the store and unfollows it; logged out, the unfollow tap opens the login
    @Test
    public void followAndUnfollow() {
        logIn(PLAIN);
        StoreHomeActivity store = storeOfHomeGoods();
        assertEquals("+关注", text(store, R.id.tv_store_follow));
        click(store, R.id.iv_store_follow);
        idleUntil("follow", () -> text(store, R.id.tv_store_follow).equals("已关注"));
        assertEquals("关注成功", toast());
        assertTrue(api("api/store/attentionlist?pageNum=1").contains("鲜果自营店"));
        // Clearing the login bean logs the user out while the page still shows the store as
        // followed. The old queued starts are cleared so the next start must be the login screen.
        AppGlobals.loginBean = null; // logged out while the page still shows the follow
        shadowOf(store).clearNextStartedActivities();
        click(store, R.id.iv_store_follow);
        assertEquals(LoginActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        logIn(PLAIN);
        // The store is still followed after the blocked tap, so this tap, once logged in again,
        // unfollows it and restores the "+关注" label.
        click(store, R.id.iv_store_follow);
        idleUntil("unfollow", () -> text(store, R.id.tv_store_follow).equals("+关注"));
        assertTrue(!api("api/store/attentionlist?pageNum=1").contains("鲜果自营店"));
    }

    // Rule: following needs a login; a closed shop's goods can't be added from its grid
    @Test
    public void followNeedsLoginAndClosedShopBlocksAdding() {
        // Opens store 3 directly with no login at all, so the follow tap has to be refused.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreHomeActivity.class).putExtra("data", "3");
        StoreHomeActivity store = Robolectric.buildActivity(StoreHomeActivity.class, intent).setup().get();
        idleUntil("store", () -> text(store, R.id.store_name).equals("三亚海鲜铺"));
        click(store, R.id.iv_store_follow);
        assertEquals(LoginActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        assertEquals("+关注", text(store, R.id.tv_store_follow));

        RecyclerView home = grid(store, StoreHomeFragment.class);
        // This store lists a single goods, and its cell shows the closed-shop label.
        idleUntil("store goods", () -> home.getAdapter().getItemCount() == 1);
        View fish = item(home, 0);
        assertEquals(View.VISIBLE, fish.findViewById(R.id.tv_shop_closed).getVisibility());
        assertTrue(fish.findViewById(R.id.tv_add_shopCat).performClick());
        assertEquals("店铺已打烊，暂不能购买", toast());
        // No popup must open: the closed shop stops adding before the add-to-cart popup would
        // appear.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null);
    }
}
