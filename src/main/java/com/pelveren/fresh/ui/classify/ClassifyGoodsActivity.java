/*
 * Lists the goods of one category in a two-column grid, fetched by loadGoods using the main and
 * sub category ids from the starting Intent. The sort tabs, handled in onViewClicked, write sort
 * and order into filterParams. That map persists between requests and is posted as the JSON body
 * together with the current city. Pull-to-refresh and empty-view retry both go through
 * initListeners, so they repeat the request with whatever sort is active.
 * ClassifyGoodsActivity_ViewBinding fills the view fields and routes clicks; the four sort tabs
 * are looked up here in initParams.
 */
package com.pelveren.fresh.ui.classify;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.fresh.CommonBaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.classify.adapter.GoodsAdapter;
import com.pelveren.fresh.ui.classify.bean.GoodsInfo;
import com.pelveren.fresh.ui.index.ui.search.SearchActivity;
import com.pelveren.fresh.utils.DividerItemDecoration2;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyGoodsActivity extends CommonBaseActivity implements OnRefreshListener {

    /**
     * Package-private so the binding class can assign it directly. It is null after unbind.
     */
    RecyclerView recyclerView;

    SmartRefreshLayout refreshLayout;

    ImageView ivBack, ivProduct, ivSearchClear;
    TextView etSeac, tvSearch;

    /**
     * Checked marks the active tab. For sales and price, the selected flag records ascending
     * order.
     */
    private CheckedTextView comprehensiveSortTab, salesSortTab, priceSortTab, newSortTab;
    private GridLayoutManager layoutManager;
    private GoodsAdapter goodsAdapter;

    /**
     * The same list object is passed to the adapter and refilled in place on each successful load.
     */
    private List<GoodsInfo.DataBean> goodsList;

    @Override
    public void onEmptyViewRetry() {
        super.onEmptyViewRetry();
        initListeners();
    }

    /**
     * Both come from the Intent in initParams. A subTypeId of -1 stands for the whole main
     * category.
     */
    private String mainTypeId, subTypeId;
    /**
     * city is written on every load, and sort and order when a tab sets them. Entries stay until a
     * tab removes or replaces them.
     */
    private Map<String, Object> filterParams = new HashMap<>();

    /**
     * This only loads the goods. onEmptyViewRetry and onRefresh call it to reload with the current
     * filters.
     */
    @Override
    protected void initListeners() {
        loadGoods(mainTypeId, subTypeId);
    }

    @Override
    protected void initData() {

        etSeac.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field holds text.
                if (TextUtils.isEmpty(etSeac.getText().toString())) {
                    ivSearchClear.setVisibility(View.GONE);
                } else {
                    ivSearchClear.setVisibility(View.VISIBLE);

                }
            }
        });

        etSeac.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is consumed, opening SearchActivity without extras.
                // Other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startActivity(new Intent(getApplication(), SearchActivity.class));
                    return true;
                }
                return false;
            }
        });
        // Tapping the field also opens the search screen.
        etSeac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClassifyGoodsActivity.this, SearchActivity.class));
            }
        });

    }

    @Override
    protected void initParams() {

        // The binding class does not assign these tabs, so they are looked up here for
        // onViewClicked to use.
        comprehensiveSortTab = findViewById(R.id.ctv_comprehensive_sort);
        salesSortTab = findViewById(R.id.ctv_sales_sort);
        priceSortTab = findViewById(R.id.ctv_price_sort);
        newSortTab = findViewById(R.id.ctv_new_sort);
        // Both ids arrive as strings. loadGoods needs subTypeId to be non-null.
        mainTypeId = getIntent().getStringExtra("mainTypeId");
        subTypeId = getIntent().getStringExtra("subTypeId");
        titleLayout.setVisibility(View.GONE);
        DividerItemDecoration2 itemDecoration = new DividerItemDecoration2(this);
        // Two columns, scrolling vertically.
        layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        goodsList = new ArrayList<>();
        goodsAdapter = new GoodsAdapter(this, goodsList);
        recyclerView.setAdapter(goodsAdapter);
        // Pull-down is handled by this activity's onRefresh.
        refreshLayout.setOnRefreshListener(this);

        // The empty view is attached over the refresh layout with a default image. Its state is
        // later set through updateEmptyState.
        showEmptyView(refreshLayout, R.mipmap.ic_default_content);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_classify_goods;
    }

    /**
     * One click handler for every bound view. The sales and price cases match the container ids
     * (cl_...), while the checks apply to the inner tabs.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search_clear:
                etSeac.setText("");
                break;
            case R.id.tv_search:
                startActivity(new Intent(getApplication(), SearchActivity.class));
                break;
            // Default ordering: unchecks the other tabs and drops sort and order, so the request
            // carries no sort fields.
            case R.id.ctv_comprehensive_sort:
                if (!comprehensiveSortTab.isChecked()) {
                    comprehensiveSortTab.setChecked(true);
                }
                if (salesSortTab.isChecked()) {
                    salesSortTab.setChecked(false);
                }
                if (priceSortTab.isChecked()) {
                    priceSortTab.setChecked(false);
                }
                if (newSortTab.isChecked()) {
                    newSortTab.setChecked(false);
                }
                filterParams.remove("sort");
                filterParams.remove("order");
                loadGoods(mainTypeId, subTypeId);
                break;
            // The first tap checks sales with selected false, which sends order desc. Each further
            // tap flips selected, so the second tap sends asc and the third desc. sort is always
            // "1" here.
            case R.id.cl_sales_sort:
                if (comprehensiveSortTab.isChecked()) {
                    comprehensiveSortTab.setChecked(false);
                }
                if (!salesSortTab.isChecked()) {
                    salesSortTab.setChecked(true);
                    salesSortTab.setSelected(false);
                } else {
                    salesSortTab.setSelected(!salesSortTab.isSelected());
                }
                if (priceSortTab.isChecked()) {
                    priceSortTab.setChecked(false);
                }
                if (newSortTab.isChecked()) {
                    newSortTab.setChecked(false);
                }
                filterParams.put("sort", "1");
                filterParams.put("order", salesSortTab.isSelected() ? "asc" : "desc");
                loadGoods(mainTypeId, subTypeId);
                break;
            // Same toggling as sales, with sort "2".
            case R.id.cl_price_sort:
                if (comprehensiveSortTab.isChecked()) {
                    comprehensiveSortTab.setChecked(false);
                }
                if (salesSortTab.isChecked()) {
                    salesSortTab.setChecked(false);
                }
                if (!priceSortTab.isChecked()) {
                    priceSortTab.setChecked(true);
                    priceSortTab.setSelected(false);
                } else {
                    priceSortTab.setSelected(!priceSortTab.isSelected());
                }
                if (newSortTab.isChecked()) {
                    newSortTab.setChecked(false);
                }
                filterParams.put("sort", "2");
                filterParams.put("order", priceSortTab.isSelected() ? "asc" : "desc");
                loadGoods(mainTypeId, subTypeId);
                break;
            // Newest sort sends "3" with no order, so repeated taps just reload the same request.
            case R.id.ctv_new_sort:
                if (comprehensiveSortTab.isChecked()) {
                    comprehensiveSortTab.setChecked(false);
                }
                if (salesSortTab.isChecked()) {
                    salesSortTab.setChecked(false);
                }
                if (priceSortTab.isChecked()) {
                    priceSortTab.setChecked(false);
                }
                if (!newSortTab.isChecked()) {
                    newSortTab.setChecked(true);
                }
                filterParams.put("sort", "3");
                filterParams.remove("order");
                loadGoods(mainTypeId, subTypeId);
                break;
            default:
                break;
        }
    }

    /**
     * The parameters shadow the fields of the same name; every caller passes those fields.
     */
    private void loadGoods(String mainTypeId, String subTypeId) {
        ToastUtils.getInstance().showLoading(this, null);
        String url;
        // A subTypeId containing -1, such as the all-items cell's, requests the main-category path
        // alone. Any other id requests main/sub.
        if (subTypeId.contains("-1"))
            url = ApiUrls.baseUrl + ApiUrls.goods + mainTypeId;
        else
            url = ApiUrls.baseUrl + ApiUrls.goods + mainTypeId + "/" + subTypeId;
        // City is read from the app-wide global at request time, so a changed city applies on the
        // next load.
        filterParams.put("city", AppGlobals.city);
        HttpHelper.getInstance().postJson(url, filterParams, ClassifyGoodsActivity.class.getSimpleName(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.getInstance().dismissLoading();
                // Only a response that passes checkResponse replaces the list. Otherwise the
                // previous goods stay on screen.
                if (checkResponse(result)) {
                    goodsList.clear();
                    GoodsInfo info = JsonUtils.fromJsonOrNull(result, GoodsInfo.class);
                    goodsList.addAll(info.getData());
                    goodsAdapter.updateGoods(goodsList);
                }
                // Passes state code 8 when no goods are held and 7 otherwise. The refresh is
                // finished in both cases.
                updateEmptyState(goodsList.size() == 0 ? 8 : 7);
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.getInstance().dismissLoading();
                // On failure an empty list gets code 0, while existing goods stay with code 7.
                updateEmptyState(goodsList.size() == 0 ? 0 : 7);
                if (refreshLayout != null)
                    refreshLayout.finishRefresh(true);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initListeners();
    }
}
