/*
 * Shows a two-column grid of goods loaded page by page, with pull-to-refresh and load-more handled
 * by a SmartRefreshLayout. Refresh resets pageNum to 1 and load-more increments it, and both call
 * loadGoods. Its callback passes the body to handleGoodsResponse or, on error, closes the
 * indicator through finishLoading. All these paths share pageNum: a failure rolls it back so the
 * same page is asked for again, and finishLoading reads it to pick which indicator to close.
 */
package com.pelveren.fresh.ui.index.ui.taste;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;

import com.pelveren.fresh.BaseFragment;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.index.adapter.GoodsListAdapter;
import com.pelveren.fresh.ui.index.bean.GoodsInfoListResult;
import com.pelveren.fresh.ui.index.bean.GoodsListBean;
import com.pelveren.fresh.ui.index.bean.HomeBean;
import com.pelveren.fresh.utils.DividerItemDecoration2;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.callback.DownloadCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe: 商品列表页，支持下拉刷新与分页加载
 */

public class TasteFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    private GoodsListAdapter adapter;
    private List<GoodsListBean> goodsList;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * 1-based page last requested; it tells the callbacks whether a response replaces the list
     * (page 1) or appends to it.
     */
    private int pageNum = 1;


    /**
     * The cast needs the passed list to be Serializable at runtime, or it throws
     * ClassCastException.
     */
    public static TasteFragment newInstance(List<HomeBean.DataBean.GoodsBean> data) {
        Bundle args = new Bundle();
        args.putSerializable("data", (Serializable) data);
        TasteFragment tasteFragment = new TasteFragment();
        tasteFragment.setArguments(args);
        return tasteFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fram_taste;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must bind the views and the listener before setupRecyclerView uses them, and
        // setupAdapterListener needs the adapter that setupRecyclerView creates.
        initView();
        setupRecyclerView();
        setupAdapterListener();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        loadGoods(pageNum);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum++;
        loadGoods(pageNum);
    }

    /**
     * 加载数据
     */
    private void loadGoods(int pageNo) {

        String url = ApiUrls.baseUrl + ApiUrls.flagList;
        Map<String, String> map = new HashMap<>();
        map.put("city", AppGlobals.city);
        map.put("flag", "n");
        // finishLoading assumes this same page size of 10.
        map.put("pageSize", "10");
        map.put("pageNum", pageNo + "");

        HttpHelper.getInstance().get(url, map, TasteFragment.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String error) {
                // Runs before the rollback, so a failed page 3 still closes the load-more footer;
                // pageNum then drops to 2 so the next pull asks for page 3 again.
                finishLoading(false);
                if (pageNum > 1) {
                    pageNum--;
                }
            }

            @Override
            public void onSuccess(String data) {
                Log.d("devuser",data);
                handleGoodsResponse(data);
            }
        });
    }

    /**
     * 设置RecyclerView
     */
    private void setupRecyclerView() {
        LayoutInflater.from(getActivity()).inflate(R.layout.head_listview_framtaste, null);
        // The adapter holds this same list, so later clear and addAll calls change what it shows.
        if (null == goodsList) {
            goodsList = new ArrayList<>();
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GoodsListAdapter(getActivity(), goodsList);
        // Passes 1 for an odd item count and 0 for an even one.
        adapter.addPlaceholders(goodsList.size() % 2);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration2 decoration = new DividerItemDecoration2(getActivity());
        decoration.setDivider(getResources().getDrawable(R.drawable.shape_divider_item));
        recyclerView.addItemDecoration(decoration);
        // Fires onRefresh through the listener set in initView, which loads page 1.
        refreshLayout.autoRefresh();

        // 默认无数据显示
        showEmptyView(refreshLayout, R.mipmap.ic_default_content);
    }

    /**
     * 设置弹框相关监听事件
     */
    private void setupAdapterListener() {
        adapter.setPopupListener(new DownloadCallback() {
            @Override
            public void onResult(int i, int i1, String s) {

            }

            @Override
            public void onComplete(String s) {

            }
        });
    }

    private void initView() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        recyclerView.setHasFixedSize(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * 完成刷新
     */
    private void finishLoading(boolean isSuccess) {
        if (refreshLayout == null) {
            return;
        }
        // pageNum still holds the page just tried: page 1 ends the pull-down refresh, and later
        // pages end the load-more footer.
        if (pageNum == 1) {
            refreshLayout.finishRefresh(isSuccess);
        } else {
            refreshLayout.finishLoadMore(isSuccess);
        }
        // A count that is not a multiple of 10 is read as a short last page: 25 items stop further
        // loading, while 20 items, or an empty list, keep it enabled.
        if (goodsList != null && goodsList.size() > 0 && goodsList.size() % 10 != 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * 解析商品列表数据并刷新界面
     */
    private void handleGoodsResponse(String data) {
        // An empty body is handled as a failure, so a load-more page is rolled back and retried.
        if (TextUtils.isEmpty(data)) {
            finishLoading(false);
            if (pageNum > 1) pageNum--;
            return;
        }

        GoodsInfoListResult model = JsonUtils.fromJsonOrNull(data, GoodsInfoListResult.class);

        // A parse failure gives null, and that takes the error branch just as a status other than
        // 1 does.
        if (model != null && model.getStatus() == 1) {
            // A refresh drops the pages loaded earlier before adding the new ones.
            if (pageNum == 1) {
                goodsList.clear();
            }

            List<GoodsListBean> list = model.getData();
            goodsList.addAll(list);
            // Recomputed for the new total, for example 10 + 7 = 17 items gives 1.
            adapter.addPlaceholders(goodsList.size() % 2);
            adapter.setData(goodsList);
            finishLoading(true);

            if (goodsList != null && goodsList.size() != 0) {
                setEmptyState(7);
            } else {
                setEmptyState(8);
            }
        } else {
            ToastUtils.getInstance().showError(getContext(), getString(R.string.toast_data_error));
            finishLoading(false);
            if (pageNum > 1) pageNum--;
        }

    }
}
