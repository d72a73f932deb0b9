/*
 * Shows a grid of goods passed in at creation and opens a detail screen for the tapped one.
 * newInstance stores the list as a Serializable argument. In onActivityCreated, initView reads it
 * back into goodsList, initAdapter wraps it in a ProductGridAdapter, and initListeners wires the
 * add-to-cart and item clicks. The order matters: the adapter must get the restored list, and the
 * listeners need the adapter to exist.
 */
package com.pelveren.fresh.ui.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelveren.fresh.BaseFragment;
import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.adapter.ProductGridAdapter;
import com.pelveren.fresh.ui.index.bean.HomeBean;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TodayPriceFragment extends BaseFragment {
    private GridView gridView;
    private List<HomeBean.DataBean.GoodsBean> goodsList = new ArrayList<>();
    private ProductGridAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_price;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initAdapter();
        initListeners();
    }
    public static TodayPriceFragment newInstance(List<HomeBean.DataBean.GoodsBean> goodsDataList) {
        Bundle args = new Bundle();
        // The cast needs the list passed in to be Serializable at runtime, as ArrayList is; any
        // other List type throws ClassCastException here.
        args.putSerializable("ic_item_list", (Serializable) goodsDataList);
        TodayPriceFragment fragment = new TodayPriceFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private void initAdapter() {
        adapter = new ProductGridAdapter(goodsList, getActivity());
        gridView.setAdapter(adapter);
    }

    private void initListeners() {
        adapter.setOnAddCartClickListener(new ProductGridAdapter.OnAddCartClickListener() {
            @Override
            public void onAddCartClick(int position) {
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes goodsList directly, and the good's id is passed to the
                // detail screen under the "goodsId" extra.
                startActivity(new Intent(getActivity(), GoodsDetailActivity.class).putExtra("goodsId",goodsList.get(position).getId()));
            }
        });
    }

    private void initView() {
        gridView = (GridView) findView(R.id.gv);
        // Replaces the empty default list. getArguments() is null unless the fragment was made by
        // newInstance, and the key must match the one used there.
        goodsList = (List<HomeBean.DataBean.GoodsBean>) getArguments().getSerializable("ic_item_list");
    }
}
