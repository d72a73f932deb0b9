/*
 * Shows the store's featured goods in a two-column grid. initView builds the grid, seeds goodsList
 * from the hosting StoreHomeActivity and hands that same list to StoreGridViewAdapter. Later,
 * getPermissionMessage refills the list and has the adapter redraw. ButterKnife fills recyclerView
 * in onCreateView, and onDestroyView releases it.
 */
package com.pelveren.fresh.ui.index.ui.store.fragment.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelveren.fresh.LazyFragment;
import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.ui.store.StoreHomeActivity;
import com.pelveren.fresh.ui.index.ui.store.fragment.store.adapter.StoreGridViewAdapter;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.GoodsListBean;
import com.pelveren.fresh.utils.DividerItemDecoration2;

import java.util.ArrayList;
import java.util.List;

/**
 * 馆精选
 * 描述:馆精选界面
 */
public class StoreHomeFragment extends LazyFragment {

    /**
     * This is the list object the adapter holds, so clearing and refilling it changes the
     * adapter's data in place; the field is never reassigned.
     */
    private List<GoodsListBean> goodsList = new ArrayList<>();


    Unbinder unbinder;

    private StoreGridViewAdapter adapter;
    //推荐商品列表
    RecyclerView recyclerView;


    //获取馆精选数据
    public void getPermissionMessage(List<GoodsListBean> list) {
        // This needs initView to have run, since adapter is only created there. A null list makes
        // addAll throw. The elements are copied, so the caller's list object is not kept.
        goodsList.clear();
        goodsList.addAll(list);
        // The same list is passed back only so setGoods calls notifyDataSetChanged and every row
        // is redrawn.
        adapter.setGoods(goodsList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_storehome;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {
        // A span count of 2 puts two goods per row, so 5 goods fill three rows, the last holding
        // one item.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        //设置布局管理器(网格形式)
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        //添加分割线
        DividerItemDecoration2 decoration = new DividerItemDecoration2(getActivity());
        recyclerView.addItemDecoration(decoration);
        recyclerView.setHasFixedSize(true);//这句就是设置RecyclerView的大小不会改变
        // The store info may have arrived before this page was created: start from the host's copy.
        goodsList.clear();
        // The cast throws ClassCastException unless the host is StoreHomeActivity. This copies
        // whatever the host holds at this moment.
        goodsList.addAll(((StoreHomeActivity) getActivity()).goodsList);
        adapter = new StoreGridViewAdapter(getActivity(), goodsList);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String key1 = ((StoreHomeActivity) getActivity()).storeId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The kept Unbinder is what onDestroyView uses to null recyclerView again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view that was never bound, so unbind is not called on null.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

}
