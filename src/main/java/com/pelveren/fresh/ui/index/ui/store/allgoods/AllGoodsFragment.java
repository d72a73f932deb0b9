/*
 * Shows a store's goods as a two-column grid and fetches them page by page. initView reads the
 * store id from the host StoreHomeActivity, builds the grid with an adapter over goodsList, and
 * attaches a LoadMoreScrollListener. lazyLoad requests the current page, and each later page
 * number reported by the listener is stored in pageNum and requested. Every successful response is
 * appended to goodsList and handed to the adapter, so the list grows across pages.
 */
package com.pelveren.fresh.ui.index.ui.store.allgoods;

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
import com.pelveren.fresh.ui.index.ui.store.listener.LoadMoreScrollListener;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.GoodsListBean;
import com.pelveren.fresh.utils.DividerItemDecoration2;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllGoodsFragment extends LazyFragment {

    private RecyclerView recyclerView;
    private String storeId;
    private List<GoodsListBean> goodsList;
    /**
     * Page to request; it starts at 1 like the listener's own counter, so the first
     * scroll-triggered load asks for page 2.
     */
    private int pageNum =1 ;
    private StoreGridViewAdapter goodsAdapter;

    @Override
    protected void onViewReady() {

    }

    private void tryLoadData() {
        requestGoods(pageNum,storeId);
    }

    @Override
    protected void lazyLoad() {
        tryLoadData();
    }

    @Override
    protected void initView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // The cast requires the host activity to be a StoreHomeActivity; storeId is copied from it
        // once here.
        storeId = ((StoreHomeActivity) getActivity()).storeId;
        // goodsList is created before the adapter because the adapter is built over it and later
        // receives it again through setGoods.
        goodsList = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        DividerItemDecoration2 itemDecoration = new DividerItemDecoration2(getActivity());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setHasFixedSize(true);
        goodsAdapter = new StoreGridViewAdapter(getActivity(),goodsList);
        recyclerView.setAdapter(goodsAdapter);
        //加载更多
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // pageNum is updated before the request, so a later tryLoadData call asks for this
                // same page.
                pageNum = currentPage;
                requestGoods(pageNum,storeId);
            }
        });
    }

    private void requestGoods(int page,String storeId) {
        // With a null or empty store id no request is sent and the grid stays empty.
        if (TextUtils.isEmpty(storeId)) return;
        Map params = new HashMap();
        // Both values go into the form body as strings.
        params.put("store_id",""+storeId);
        params.put("pageNum",""+page);
        HttpHelper.getInstance().postForm("api/store/allgoods", params, AllGoodsFragment.class.getSimpleName(), new RequestListener() {
            @Override
            public void onSuccess(String string) {
                ShopAllGoodsResult result = JsonUtils.fromJsonOrNull(string, ShopAllGoodsResult.class);
                // Status 1 means success: the page's goods are appended after those already
                // loaded; any other status shows the server's info text as a toast.
                if (result.getStatus()==1){
                    List<GoodsListBean> data = result.getData();
                    goodsList.addAll(data);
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_allgoods;
    }
}
