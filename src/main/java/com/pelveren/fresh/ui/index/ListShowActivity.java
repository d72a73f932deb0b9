/*
 * Shows a paged goods list for one of four list types picked by the "type" intent extra, with a
 * list/grid toggle and four sort options. Each type has a list adapter and a grid adapter sharing
 * goodsList, so a response updates both and a mode switch only swaps adapter, layout manager and
 * divider. Refresh, load-more, retry and sort taps all call loadPage, which reuses requestParams
 * so flag and sort persist. handleGoodsResponse fills goodsList and finishRefresh ends the refresh
 * or load-more. pageNum is shared by all of these and rolled back when a later page fails.
 */
package com.pelveren.fresh.ui.index;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;

import com.pelveren.fresh.CommonBaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.index.adapter.GoodsListAdapter2;
import com.pelveren.fresh.ui.index.adapter.GoodsListAdapter3;
import com.pelveren.fresh.ui.index.adapter.GoodsListBaseAdapter;
import com.pelveren.fresh.ui.index.adapter.GoodsListLinearAdapter;
import com.pelveren.fresh.ui.index.adapter.GoodsListLinearSecondaryAdapter;
import com.pelveren.fresh.ui.index.adapter.GoodsListShowAdapter;
import com.pelveren.fresh.ui.index.bean.GoodsInfoListResult;
import com.pelveren.fresh.ui.index.bean.GoodsListBean;
import com.pelveren.fresh.utils.DividerItemDecoration2;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.callback.DownloadCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表展示
 */
public class ListShowActivity extends CommonBaseActivity implements
        DownloadCallback, OnRefreshLoadMoreListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private DividerItemDecoration2 dividerDecoration;
    /**
     * gridLayoutManager holds a two-column GridLayoutManager; the field can be typed
     * LinearLayoutManager because GridLayoutManager extends it. Both managers are kept so toggling
     * reuses them instead of rebuilding.
     */
    private LinearLayoutManager linearLayoutManager, gridLayoutManager;

    /**
     * Values outside 0..3 match no case in either switch, so no adapter is created and no "flag"
     * parameter is sent.
     */
    private int listType;//列表类型：0：热点抢购，1：原生态口味，2：超值爆款，3：新品速递
    /**
     * A 1-based page number. Refresh and sort taps reset it to 1 and load-more raises it; after a
     * failed load-more it is moved back to the previous page.
     */
    private int pageNum = 1;
    /**
     * Starts true, but initListeners calls toggleLayoutMode once, so the screen opens in grid mode
     * for types 0..3.
     */
    private boolean isLinearMode = true;//是否展示列表形式
    /**
     * A single list passed to every adapter constructor here. handleGoodsResponse clears it for
     * page 1 and appends later pages to it.
     */
    private List<GoodsListBean> goodsList;
    /**
     * Entries persist between requests: flag is set once per type, sort and order by sort taps,
     * and city, pageSize and pageNum by each loadPage.
     */
    private Map<String, String> requestParams;//请求地址的参数

    /**
     * Checked marks the active sort; on salesSortView and priceSortView, selected additionally
     * means ascending.
     */
    private CheckedTextView comprehensiveSortView;//综合排序
    private CheckedTextView salesSortView;//销售排序
    private CheckedTextView priceSortView;//价格排序
    private CheckedTextView newSortView;//新品排序

    private GoodsListBaseAdapter hotSnapAdapter;//热点抢购、原生态口味-列表类型
    private GoodsListLinearSecondaryAdapter peasantAdapter;//热点抢购、原生态口味-网格类型
    private GoodsListAdapter2 superPriceAdapter;//超值爆款-列表类型
    private GoodsListShowAdapter superPriceListAdapter;//超值爆款-网格类型
    private GoodsListAdapter3 newProductAdapter;//新品速递-列表类型
    private GoodsListLinearAdapter newProductListAdapter;//新品速递-网格类型

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_show;
    }

    @Override
    protected void initParams() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        comprehensiveSortView = (CheckedTextView) findViewById(R.id.ctv_comprehensive_sort);
        salesSortView = (CheckedTextView) findViewById(R.id.ctv_sales_sort);
        priceSortView = (CheckedTextView) findViewById(R.id.ctv_price_sort);
        newSortView = (CheckedTextView) findViewById(R.id.ctv_new_sort);

        listType = getIntent().getIntExtra("type", 0);
        String title = getIntent().getStringExtra("title");
        // This title is provisional: initListeners replaces it with a string resource for types
        // 0..3, so the extra only shows for other values.
        titleLayout.setTitle(title);
        titleLayout.setLinearRightImage(R.drawable.ic_item_list);

        dividerDecoration = new DividerItemDecoration2(this);
        dividerDecoration.setDivider(getResources().getDrawable(R.drawable.shape_divider_item));

        gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        requestParams = new HashMap<>();
        goodsList = new ArrayList<>();

        showEmptyView(refreshLayout, R.mipmap.ic_default_content);

    }

    @Override
    protected void initListeners() {
        // Each case creates the list-mode adapter and sets the request flag. The toggleLayoutMode
        // call then switches to grid and creates the grid adapter, so both adapters exist before
        // any response arrives, which handleGoodsResponse relies on because it calls both.
        switch (listType) {
            case 0:
                titleLayout.setTitle(getString(R.string.text_hot_snap_up));
                hotSnapAdapter = new GoodsListBaseAdapter(this, goodsList);
                recyclerView.setAdapter(hotSnapAdapter);
                hotSnapAdapter.notifyDataSetChanged();
                toggleLayoutMode();
                requestParams.put("flag", "r");
                break;
            // Uses the same adapter classes as type 0; only the title and the flag value differ.
            case 1:
                titleLayout.setTitle(getString(R.string.text_peasant_taste));
                hotSnapAdapter = new GoodsListBaseAdapter(this, goodsList);
                recyclerView.setAdapter(hotSnapAdapter);
                hotSnapAdapter.notifyDataSetChanged();
                toggleLayoutMode();
                requestParams.put("flag", "n");
                break;
            case 2:
                titleLayout.setTitle(getString(R.string.text_super_pricerite));
                superPriceAdapter = new GoodsListAdapter2(this, goodsList);
                recyclerView.setAdapter(superPriceAdapter);
                superPriceAdapter.notifyDataSetChanged();
                toggleLayoutMode();
                requestParams.put("flag", "c");
                break;
            case 3:
                titleLayout.setTitle(getString(R.string.text_new_product));
                newProductAdapter = new GoodsListAdapter3(this, goodsList);
                recyclerView.setAdapter(newProductAdapter);
                newProductAdapter.notifyDataSetChanged();
                toggleLayoutMode();
                requestParams.put("flag", "x");
                break;
        }

        // Starts the refresh animation and, through the listener set in initParams, calls
        // onRefresh, which loads page 1.
        refreshLayout.autoRefresh();

    }

    @Override
    public void onResult(int state, int second, String text) {

    }

    @Override
    public void onComplete(String response) {

    }

    //切换列表与网格展示
    @Override
    public void onRightClick() {
        toggleLayoutMode();
    }

    /**
     * Flips isLinearMode, then makes the divider, title icon, layout manager and adapter agree
     * with it. The divider is added only on entering grid mode and removed on leaving, so
     * alternating calls never stack it. The grid adapter is built on first use and reused after
     * that. Example for type 2: the first call (from initListeners) sets the flag false, adds the
     * divider, and shows ic_item_card, the two-column manager and superPriceListAdapter. The next
     * call restores the linear manager and superPriceAdapter.
     */
    public void toggleLayoutMode() {
        isLinearMode = !isLinearMode;
        if (!isLinearMode) recyclerView.addItemDecoration(dividerDecoration);
        else recyclerView.removeItemDecoration(dividerDecoration);
        titleLayout.setLinearRightImage(!isLinearMode ? R.drawable.ic_item_card : R.drawable.ic_item_list);
        recyclerView.setLayoutManager(isLinearMode ? linearLayoutManager : gridLayoutManager);

        switch (listType) {
            case 0:
            case 1:
                if (peasantAdapter == null)
                    peasantAdapter = new GoodsListLinearSecondaryAdapter(this, goodsList);
                recyclerView.setAdapter(isLinearMode ? hotSnapAdapter : peasantAdapter);
                break;
            case 2:
                if (superPriceListAdapter == null)
                    superPriceListAdapter = new GoodsListShowAdapter(this, goodsList);
                recyclerView.setAdapter(isLinearMode ? superPriceAdapter : superPriceListAdapter);
                break;
            case 3:
                if (newProductListAdapter == null)
                    newProductListAdapter = new GoodsListLinearAdapter(this, goodsList);
                recyclerView.setAdapter(isLinearMode ? newProductAdapter : newProductListAdapter);
                break;
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-down always restarts from the first page, and handleGoodsResponse then clears
        // goodsList.
        pageNum = 1;
        loadPage(pageNum);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances pageNum before the request; if that page fails, onError or handleGoodsResponse
        // moves it back.
        pageNum++;
        loadPage(pageNum);
    }

    @Override
    public void onEmptyViewRetry() {
        loadPage(pageNum);
    }

    @Override
    protected void initData() {
        // Only adapters created so far get listeners, and each is null-checked because only the
        // pair for the current listType is ever built. superPriceAdapter and superPriceListAdapter
        // take an item click listener, the others a cart listener, all pointing at this activity.
        if (hotSnapAdapter != null) hotSnapAdapter.setCartListener(this);
        if (superPriceAdapter != null) superPriceAdapter.setOnItemClickListener(this);
        if (newProductAdapter != null) newProductAdapter.setCartListener(this);
        if (peasantAdapter != null) peasantAdapter.setCartListener(this);
        if (superPriceListAdapter != null) superPriceListAdapter.setOnItemClickListener(this);
        if (newProductListAdapter != null) newProductListAdapter.setCartListener(this);

        // Sales and price listen on their container views cl_sales_sort and cl_price_sort, while
        // comprehensive and new listen on the CheckedTextViews themselves. onClick switches on
        // those same ids.
        findViewById(R.id.cl_sales_sort).setOnClickListener(this);
        findViewById(R.id.cl_price_sort).setOnClickListener(this);
        comprehensiveSortView.setOnClickListener(this);
        newSortView.setOnClickListener(this);
    }

    /**
     * Each branch makes its own view the only checked one, sets or removes sort and order, and
     * reloads page 1 directly through loadPage. For sales and price, the first tap checks the view
     * and clears selected, which gives descending order; each later tap on the already checked
     * view flips selected. Example for price: tap 1 sends sort=2, order=desc; tap 2 sends
     * order=asc; tap 3 sends order=desc again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ctv_comprehensive_sort://综合排序
                if (!comprehensiveSortView.isChecked()) {
                    comprehensiveSortView.setChecked(true);
                }
                if (salesSortView.isChecked()) {
                    salesSortView.setChecked(false);
                }
                if (priceSortView.isChecked()) {
                    priceSortView.setChecked(false);
                }
                if (newSortView.isChecked()) {
                    newSortView.setChecked(false);
                }
                // With both keys removed, the request carries no sort or order, while flag and
                // city stay.
                requestParams.remove("sort");
                requestParams.remove("order");
                pageNum = 1;
                loadPage(pageNum);
                break;
            case R.id.cl_sales_sort://销量排序
                if (comprehensiveSortView.isChecked()) {
                    comprehensiveSortView.setChecked(false);
                }
                if (!salesSortView.isChecked()) {
                    salesSortView.setChecked(true);
                    salesSortView.setSelected(false);
                } else {
                    salesSortView.setSelected(!salesSortView.isSelected());
                }
                if (priceSortView.isChecked()) {
                    priceSortView.setChecked(false);
                }
                if (newSortView.isChecked()) {
                    newSortView.setChecked(false);
                }
                requestParams.put("sort", "1");
                requestParams.put("order", salesSortView.isSelected() ? "asc" : "desc");//升序asc;降序desc
                pageNum = 1;
                loadPage(pageNum);
                break;
            case R.id.cl_price_sort://价格排序
                if (comprehensiveSortView.isChecked()) {
                    comprehensiveSortView.setChecked(false);
                }
                if (salesSortView.isChecked()) {
                    salesSortView.setChecked(false);
                }

                if (!priceSortView.isChecked()) {
                    priceSortView.setChecked(true);
                    priceSortView.setSelected(false);
                } else {
                    priceSortView.setSelected(!priceSortView.isSelected());
                }

                if (newSortView.isChecked()) {
                    newSortView.setChecked(false);
                }
                requestParams.put("sort", "2");
                requestParams.put("order", priceSortView.isSelected() ? "asc" : "desc");//升序asc;降序desc
                pageNum = 1;
                loadPage(pageNum);

                break;
            case R.id.ctv_new_sort://新品排序
                if (comprehensiveSortView.isChecked()) {
                    comprehensiveSortView.setChecked(false);
                }
                if (salesSortView.isChecked()) {
                    salesSortView.setChecked(false);
                }
                if (priceSortView.isChecked()) {
                    priceSortView.setChecked(false);
                }
                if (!newSortView.isChecked()) {
                    newSortView.setChecked(true);
                }
                requestParams.put("sort", "3");
                // The new-product sort has no direction, so any order left over from sales or
                // price is dropped.
                requestParams.remove("order");
                pageNum = 1;
                loadPage(pageNum);
                break;
        }
    }

    /**
     * 加载数据
     */
    private void loadPage(int page) {
        // These three keys are overwritten on every call, while flag, sort and order are kept from
        // earlier. The pageSize of 10 is also the multiple finishRefresh uses to decide whether
        // more pages may exist.
        requestParams.put("city", AppGlobals.city);
        requestParams.put("pageSize", "10");
        requestParams.put("pageNum", page + "");

        // The listener below captures page, so each callback knows which page it asked for and can
        // compare it with the current pageNum.
        HttpHelper.getInstance().get(ApiUrls.baseUrl + ApiUrls.flagList, requestParams, ListShowActivity.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String e) {//响应失败
                Logger.logDebug("demouser", "error: " + e);
                finishRefresh(false);
                // Rolls back only when this failed request is still the latest and beyond page 1,
                // so the next load-more asks for the same page again. For example, page 3 fails,
                // pageNum becomes 2, and the next onLoadMore requests 3. finishRefresh runs first,
                // so it still sees page 3 and ends the load-more rather than the refresh.
                if (page == pageNum && pageNum > 1) pageNum--;
                if(goodsList == null || goodsList.size() == 0) {
                    updateEmptyState(0);
                }
            }

            @Override
            public void onSuccess(String response) {//响应成功
                // Drops a response whose page no longer matches, for example a page 3 reply that
                // arrives after a refresh has reset pageNum to 1, so old data is not appended to
                // the new list.
                if (page != pageNum) return;
                handleGoodsResponse(response);
            }
        });

    }

    /**
     * 处理返回值
     */
    private void handleGoodsResponse(String response) {
        // An empty body, or JSON that fromJsonOrNull cannot parse, gives null, which counts as a
        // failure just like any status other than 1.
        GoodsInfoListResult goodsResult = TextUtils.isEmpty(response) ? null : JsonUtils.fromJsonOrNull(response,
                GoodsInfoListResult.class);
        boolean isSuccessful = goodsResult != null && goodsResult.getStatus() == 1;
        if (isSuccessful) {

            // Responses for a page other than pageNum are dropped in loadPage, so pageNum is the
            // page that was requested.
            if (pageNum == 1)       //加载第一页，先清空
                goodsList.clear();

            // This is the index where the new page starts. With 10 items already shown and 10
            // arriving, insertGoods/appendGoods get the 20-item list and position 10.
            int lastPosition = goodsList.size();//上一次数据时列表
            // Both the list and the grid adapter of the type get the new data, so a later toggle
            // shows the same items. Page 1 replaces the whole list; later pages also pass the
            // start index.
            switch (listType) {
                case 0:
                case 1:
                    goodsList.addAll(goodsResult.getData());
                    //数据类型
                    if (pageNum == 1) {
                        hotSnapAdapter.setGoodsList(goodsList);//列表
                        peasantAdapter.setGoodsList(goodsList);//网格
                    } else {
                        hotSnapAdapter.insertGoods(goodsList, lastPosition);//列表
                        peasantAdapter.insertGoods(goodsList, lastPosition);//网格
                    }
                    break;
                // The type 2 adapters use setGoods/appendGoods instead of
                // setGoodsList/insertGoods, with the same arguments.
                case 2:
                    goodsList.addAll(goodsResult.getData());
                    //数据类型
                    if (pageNum == 1) {
                        superPriceAdapter.setGoods(goodsList);//列表
                        superPriceListAdapter.setGoods(goodsList);//网格
                    } else {
                        superPriceAdapter.appendGoods(goodsList, lastPosition);//列表
                        superPriceListAdapter.appendGoods(goodsList, lastPosition);//网格
                    }
                    break;
                case 3:
                    goodsList.addAll(goodsResult.getData());
                    //数据类型
                    if (pageNum == 1) {
                        newProductAdapter.setGoodsList(goodsList);//列表
                        newProductListAdapter.setGoodsList(goodsList);//网格
                    } else {
                        newProductAdapter.insertGoods(goodsList, lastPosition);//列表
                        newProductListAdapter.insertGoods(goodsList, lastPosition);//网格
                    }
                    break;
            }
        }
        // Called before the rollback below, so a failed later page is still ended as a load-more,
        // not a refresh.
        finishRefresh(isSuccessful);
        // The same rollback as in onError, here covering a reply that arrived but did not parse or
        // had a status other than 1.
        if (!isSuccessful && pageNum > 1) pageNum--;

        // The empty-state choice looks at the whole goodsList, not just this page, so a failed
        // load-more with items already shown still passes 7.
        if(goodsList == null || goodsList.size() == 0) {
            updateEmptyState(3);
        } else {
            updateEmptyState(7);
        }
    }

    /**
     * 更新加载数据状态
     */
    private void finishRefresh(boolean isLoadSuccessful) {
        if (refreshLayout == null) return;
        // Page 1 is reported through finishRefresh, later pages through finishLoadMore.
        if (pageNum == 1)
            refreshLayout.finishRefresh(isLoadSuccessful);
        else
            refreshLayout.finishLoadMore(isLoadSuccessful);

        // Load-more stays enabled only when the held count is a non-zero multiple of the page size
        // 10. For example, 20 items leave it enabled, while 25 or 0 turn it off, so a short last
        // page ends paging.
        if (goodsList == null || goodsList.size() == 0
                || goodsList.size() % 10 != 0)
            refreshLayout.finishLoadMoreWithNoMoreData();//不加载更多
        else
            refreshLayout.setNoMoreData(false);//加载更多
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity, and the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
