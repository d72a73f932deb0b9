/*
 * Tests the cart tab of MainActivity through CartTestBase: each test logs in, adds goods from
 * their goods pages, opens the cart until it shows a given number of shops, and taps rows built
 * straight from the cart adapter. Edit mode is covered with quantity steps, the number dialog,
 * saving on done, delete after confirmation and moving to favourites. The empty state and its
 * reloads are covered, along with the links from shop headers and pictures and the totals and
 * checkout rules for VIP and plain users, including a locale that writes decimals with a comma.
 * Saved changes are checked by opening a fresh MainActivity and reading its cart again.
 */
package com.pelveren.fresh.ui.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.index.ui.store.StoreHomeActivity;
import com.pelveren.fresh.ui.shoppingcart.entity.ShopProductBean;
import com.pelveren.fresh.ui.shoppingcart.ui.ConfirmOrderActivity;

import org.junit.Test;

import java.util.List;
import java.util.Locale;

public class ShoppingCartFragmentTest extends CartTestBase {

    // Quantities change by the steps and by the number dialog, and "done" saves them
    @Test
    public void editedQuantitiesAreSavedOnDone() {
        logIn(VIP);
        addToCart(3);
        addToCart(5);
        // Goods 3 and 5 are in different shops, so two groups are awaited.
        MainActivity main = openCart(2);
        assertEquals("海南农家果园", cart(main).getGroup(0).getShop_name());
        // subtitle switches edit mode on, and the edit bar ll_share becomes visible.
        tap(main, R.id.subtitle);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_share).getVisibility());
        // The row is made by the adapter on demand; its plus raises the first shop's goods by one
        // step.
        tap(row(main, 0, 0).findViewById(R.id.tv_add));
        tap(row(main, 1, 0).findViewById(R.id.et_total_num));
        settle();
        // The number dialog is a support DialogFragment on the activity's manager, and setting the
        // text stands in for typing 3 before agreeing.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("10");
        ((TextView) dialog.getView().findViewById(R.id.tv_goods_num)).setText("3");
        tap(dialog.getView().findViewById(R.id.tvAgree));
        // Tapping subtitle again leaves edit mode and saves, and the success toast marks the
        // answer.
        tap(main, R.id.subtitle);
        idleUntil("saved", () -> "修改成功".equals(shownToast()));
        MainActivity again = openCart(2);
        // Read back from a fresh cart: the first goods went from 1 to 2 by the plus, and the
        // second was set to 3.
        assertEquals(2.0, cart(again).getChild(0, 0).getGoods_num(), 0);
        assertEquals(3.0, cart(again).getChild(1, 0).getGoods_num(), 0);
    }

    // Delete after the confirm dialog, and move to favourites; each leaves the cart
    @Test
    public void deleteAndMoveToFavouritesLeaveTheCart() {
        logIn(VIP);
        addToCart(3);
        addToCart(6);
        addToCart(5);
        // Goods 3 and 6 share a shop and goods 5 has its own, so there are two groups.
        MainActivity main = openCart(2);
        tap(main, R.id.subtitle);
        // Checking the first shop's first goods, goods 3, marks it for the delete.
        tap(row(main, 0, 0).findViewById(R.id.check_box));
        tap(main, R.id.tv_all_delete);
        settle();
        ShoppingCartFragment fragment = cartFragment(main);
        // The confirm dialog is on the fragment's child manager, not the activity's, hence
        // cartFragment().
        DialogFragment confirm = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("ConfirmDialog");
        tap(confirm.getView().findViewById(R.id.tvAgree));
        idleUntil("deleted", () -> cart(main).getGroup(0).getGoods_list().size() == 1);
        // Only goods 6 is left in the first shop.
        assertEquals(6, cart(main).getChild(0, 0).getGoods_id());

        tap(main, R.id.subtitle);
        // Checking the second shop's only goods, goods 5, and moving it to favourites removes that
        // whole group.
        tap(row(main, 1, 0).findViewById(R.id.check_box));
        tap(main, R.id.tv_move_focus);
        idleUntil("moved", () -> cart(main).getGroupCount() == 1);
        assertEquals("已移入收藏", shownToast());
        MainActivity again = openCart(1);
        // After reopening, one shop with goods 6 alone remains.
        assertEquals(1, cart(again).getChildrenCount(0));
        assertEquals(6, cart(again).getChild(0, 0).getGoods_id());
    }

    // The empty state, its reload, pull to refresh, shop header to the store, picture to the goods page
    @Test
    public void emptyCartReloadsAndLeadsToStoreAndGoods() {
        logIn(PLAIN);
        // openCart(0) waits for no groups at all, the empty state.
        MainActivity main = openCart(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_cart_empty).getVisibility());
        assertEquals(main.getString(R.string.toast_shoppingCar_empty), text(main, R.id.tv_hint_1));
        addToCart(1);
        // Tapping the empty layout loads the cart again and picks up goods 1.
        tap(main, R.id.layout_cart_empty);
        idleUntil("reloaded", () -> cart(main).getGroupCount() == 1);
        assertEquals(View.GONE, main.findViewById(R.id.layout_cart_empty).getVisibility());
        addToCart(8);
        // Goods 8 joins goods 1's shop, and the simulated pull reloads the list to show two goods
        // there.
        pullDown(main.findViewById(R.id.exListView));
        idleUntil("refreshed", () -> cart(main).getChildrenCount(0) == 2);

        ExpandableListView list = cartList(main);
        // Drains earlier start requests so nextStarted below finds the ones from these taps.
        started(main);
        // The packed group position is turned into the list's flat index, which is what an item
        // click uses for the shop header.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)), 0);
        assertEquals("1", nextStarted(main, StoreHomeActivity.class).getStringExtra("data"));
        tap(row(main, 0, 0).findViewById(R.id.iv_adapter_list_pic));
        assertEquals(1, nextStarted(main, GoodsDetailActivity.class).getIntExtra("goodsId", 0));
    }

    // A VIP's checked goods open the order confirmation with the VIP sum
    @Test
    @SuppressWarnings("unchecked")
    public void vipCheckoutOpensConfirmOrder() {
        // Goods 1 and 2 are in one shop, and all are checked by checkOut.
        ConfirmOrderActivity confirm = checkOut(1, 1, 2);
        Intent intent = confirm.getIntent();
        List<ShopProductBean> shops = (List<ShopProductBean>) intent.getSerializableExtra("data");
        assertEquals(2, shops.get(0).getGoods_list().size());
        // The sum passed on is the VIP prices added up: 9.9 + 6.5 = 16.4, as the label shows.
        assertEquals(9.9 + 6.5, intent.getDoubleExtra("sum", 0), 0.001);
        assertEquals("￥16.4", text(confirm, R.id.tv_sale_price));
    }

    // The totals rule: others pay market prices and get the VIP hint instead of checkout
    @Test
    public void othersSeeMarketPricesAndCannotCheckOut() {
        logIn(PLAIN);
        addToCart(1);
        addToCart(2);
        MainActivity main = openCart(1);
        tap(main, R.id.tv_go_to_pay);
        // With nothing checked yet, going to pay asks to choose goods.
        assertEquals(main.getString(R.string.toast_choice_product_pay), shownToast());
        tap(row(main, 0, 1).findViewById(R.id.check_box));
        // Only the goods at index 1 is checked, at its market price of 8.0.
        assertEquals("￥8.0", text(main, R.id.tv_total_price));
        assertFalse(((CheckBox) main.findViewById(R.id.all_chekbox)).isChecked());
        tap(main.findViewById(R.id.all_chekbox));
        // All checked: 20.8 for both, so the other goods costs 12.8, and the button counts 2.
        assertEquals("￥20.8", text(main, R.id.tv_total_price));
        assertEquals("结算(2)", text(main, R.id.tv_go_to_pay));
        started(main);
        tap(main, R.id.tv_go_to_pay);
        // A plain user gets the VIP hint, and no confirmation screen is started.
        assertEquals(main.getString(R.string.toast_vip_confirm_order), shownToast());
        assertFalse(started(main).contains("ConfirmOrderActivity"));
    }

    // the totals rule where the phone writes decimals with a comma: the sum still shows
    @Test
    public void totalsWhereDecimalsTakeAComma() {
        Locale locale = Locale.getDefault();
        // German writes decimals with a comma; the default is restored in finally so later tests
        // keep theirs.
        Locale.setDefault(Locale.GERMANY);
        try {
            logIn(PLAIN);
            addToCart(2);
            MainActivity main = openCart(1);
            tap(row(main, 0, 0).findViewById(R.id.check_box));
            // The total still shows with a point, as ￥8.0.
            assertEquals("￥8.0", text(main, R.id.tv_total_price));
        } finally {
            Locale.setDefault(locale);
        }
    }

    private static ShoppingCartFragment cartFragment(MainActivity main) {
        // Looks through the activity's support fragments for the cart tab.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingCartFragment) return (ShoppingCartFragment) f;
        }
        throw new AssertionError("no cart tab");
    }
}
