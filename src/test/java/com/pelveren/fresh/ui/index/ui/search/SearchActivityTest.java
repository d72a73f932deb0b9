/*
 * Robolectric tests of search. The search page is built with an optional store id, and a search
 * that finds goods finishes the page and starts the results page with the query and the found
 * goods as extras. History is kept by SearchHistoryDao, read back both through the page's history
 * view and directly, and it carries over between pages, so a word searched in one page shows in
 * the next. The results tests cover the grid and list switch, opening goods, and the add popup,
 * confirmed against the backend's cart count.
 */
package com.pelveren.fresh.ui.index.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.search.SearchHistoryDao;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.index.IndexTestBase;
import com.pelveren.fresh.ui.index.bean.SearchResult;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SearchActivityTest extends IndexTestBase {

    private static SearchActivity open(String storeId) {
        // A null store id searches all goods, while a store id narrows the results to that store,
        // as the store test checks.
        return Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("data", storeId)).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<SearchResult.SearchBean> results(Intent intent) {
        // The found goods travel as a Serializable extra under data and are cast back to the bean
        // list.
        return (List<SearchResult.SearchBean>) intent.getSerializableExtra("data");
    }

    // Hot words, suggestions while typing, a search with results opens them and is kept in the history
    @Test
    public void searchFromHomeOpensResultsAndKeepsHistory() {
        MainActivity main = launchHome();
        click(main, R.id.rl_search_homefrag);
        SearchActivity search = startedFrom(main, SearchActivity.class);
        ViewGroup hot = search.findViewById(R.id.gv_hot);
        // Hot words arrive from the backend, so the test waits until the hot view has children.
        idleUntil("hot words", () -> hot.getChildCount() > 0);

        type(search, R.id.et_seac, "芒");
        ListView suggestions = search.findViewById(R.id.listview);
        idleUntil("suggestions", () -> suggestions.getAdapter().getCount() > 0);
        // The first suggestion for the single typed character is the full goods name.
        assertEquals("三亚贵妃芒果", suggestions.getAdapter().getItem(0));
        suggestions.performItemClick(null, 0, 0);
        // The finishing page marks the end of a search that found goods; by then the results page
        // has been started.
        idleUntil("search", search::isFinishing);
        Intent found = started(search, SearchEnterActivity.class);
        assertEquals("三亚贵妃芒果", found.getStringExtra("search"));
        assertEquals(1, results(found).get(0).getId());
        // The history holds exactly this one word.
        assertEquals(List.of("三亚贵妃芒果"), new SearchHistoryDao(search).getHistory());

        SearchActivity again = open(null);
        // A new page reads the history kept by the earlier one and shows the one word as a single
        // child.
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.gv_history)).getChildCount());
        type(again, R.id.et_seac, "榴莲");
        // This button runs the search; with no match the page stays open and shows the not-found
        // toast.
        click(again, R.id.tv_cancal_searchact);
        idleUntil("nothing found", () -> "没有搜索到相关商品".equals(toastText()));
        assertFalse(again.isFinishing());
        // The delete icon asks for confirmation, and the dialog's positive button clears both the
        // view and the stored history.
        click(again, R.id.iv_del);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.gv_history)).getChildCount());
        assertTrue(new SearchHistoryDao(again).getHistory().isEmpty());
    }

    // Results toggle grid and list, open the goods and add to the cart
    @Test
    public void resultsToggleOpenGoodsAndAddToCart() throws Exception {
        // The VIP login gives the cart count read at the end a known user.
        logIn(VIP);
        SearchActivity search = open(null);
        type(search, R.id.et_seac, "凤梨");
        click(search, R.id.tv_cancal_searchact);
        idleUntil("search", search::isFinishing);
        SearchEnterActivity found = startedFrom(search, SearchEnterActivity.class);
        ListView list = found.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, found.findViewById(R.id.gridview).getVisibility());
        // The cb toggle switches from the grid, which shows first, to the list.
        found.findViewById(R.id.cb).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, found.findViewById(R.id.gridview).getVisibility());

        list.performItemClick(null, 0, 0);
        // Row 0 of these results is goods 2.
        assertEquals(2, started(found, GoodsDetailActivity.class).getIntExtra("goodsId", 0));
        // The add button is taken from a freshly built row, and the popup is confirmed without
        // changing its quantity.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_add_shopCat).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_ok_addpop).performClick();
        idleUntil("added", () -> "购物车添加成功".equals(toastText()));
        // After the add, the backend reports one cart line for the user.
        assertEquals(1, cartCount());
    }

    // Rule: a store's search finds only that store's goods
    @Test
    public void storeSearchIsScopedToTheStore() {
        // Searching store 2 for a single character gives two goods, each with shop_id 2.
        SearchActivity search = open("2");
        type(search, R.id.et_seac, "果");
        click(search, R.id.tv_cancal_searchact);
        idleUntil("search", search::isFinishing);
        List<SearchResult.SearchBean> found = results(started(search, SearchEnterActivity.class));
        assertEquals(2, found.size());
        for (SearchResult.SearchBean goods : found) assertEquals(2, goods.getShop_id());
    }

    // Rule: the history keeps the 20 latest words
    @Test
    public void historyKeepsTwentyWords() {
        SearchHistoryDao dao = new SearchHistoryDao(RuntimeEnvironment.getApplication());
        // Twenty-one words added with a limit of 20: the oldest, 词1, is dropped and the newest is
        // kept.
        for (int i = 1; i <= 21; i++) dao.addWithLimit("词" + i, 20);
        List<String> history = dao.getHistory();
        assertEquals(20, history.size());
        assertFalse(history.contains("词1"));
        assertTrue(history.contains("词21"));
    }
}
