/*
 * Shows a store's new arrivals in a two-column grid, loaded with a single request. initView reads
 * the store id from the host StoreHomeActivity and builds the grid over goodsList. lazyLoad then
 * posts the store id to the new-arrival endpoint and appends the returned goods to goodsList
 * before handing it to the adapter. There is no paging, and recyclerView is assigned by
 * NewGoodsFragment_ViewBinding rather than looked up here.
 */
package com.pelveren.fresh.ui.index.ui.store.fragment.newgoods;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.pelveren.fresh.LazyFragment;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.ui.index.bean.ShopAllGoodsResult;
import com.pelveren.fresh.ui.index.ui.store.StoreHomeActivity;
import com.pelveren.fresh.ui.index.ui.store.fragment.store.adapter.StoreGridViewAdapter;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.GoodsListBean;
import com.pelveren.fresh.utils.DividerItemDecoration2;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewGoodsFragment extends LazyFragment {

    /**
     * Package-private so NewGoodsFragment_ViewBinding can assign it; it has to be bound before
     * initView uses it.
     */
    RecyclerView recyclerView;
    private String storeId;
    private List<GoodsListBean> goodsList;
    private StoreGridViewAdapter goodsAdapter;

    private void requestNewGoods(String storeId) {
        // A null or empty store id ends the call without a request.
        if (TextUtils.isEmpty(storeId)) return;
        Map params = new HashMap();
        params.put("store_id",""+storeId);
        HttpHelper.getInstance().postForm("api/store/newarrival", params, NewGoodsFragment.class.getSimpleName(), new RequestListener() {
            @Override
            public void onSuccess(String string) {
                ShopAllGoodsResult result = JsonUtils.fromJsonOrNull(string, ShopAllGoodsResult.class);
                // Status 1 means success; any other status shows the server's info text as a
                // toast.
                if (result.getStatus()==1){
                    List<GoodsListBean> newGoodsList = result.getData();
                    // Results are appended, so each lazyLoad call adds the returned goods after
                    // any already shown.
                    goodsList.addAll(newGoodsList);
                    goodsAdapter.setGoods(goodsList);
                }else {
                    ToastUtils.getInstance().showText(getActivity(),result.getInfo());
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void tryLoadData() {
        requestNewGoods(storeId);

    }

    @Override
    protected void lazyLoad() {
        tryLoadData();
    }

    @Override
    protected void initView() {
        // The cast requires the host activity to be a StoreHomeActivity.
        storeId = ((StoreHomeActivity) getActivity()).storeId;
        goodsList = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        goodsAdapter = new StoreGridViewAdapter(getActivity(),goodsList);
        recyclerView.setAdapter(goodsAdapter);
        DividerItemDecoration2 itemDecoration = new DividerItemDecoration2(getActivity());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setHasFixedSize(true);

    }

    @Override
    protected int getLayoutId() {
        // Reuses the all-goods layout, which supplies the R.id.recyclerView view the binding looks
        // up.
        return R.layout.fragment_allgoods;
    }
}
