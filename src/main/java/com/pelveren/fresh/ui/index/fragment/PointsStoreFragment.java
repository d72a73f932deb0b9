/*
 * Shows the points store as two grids: category cells and a product grid. onActivityCreated looks
 * up both GridViews and then calls loadData. loadData builds four ClassifyBean entries, each
 * pairing an icon resource with a label, for a ClassifyGvAdapter, and twenty placeholder strings
 * for a PointsProductGridAdapter. The views must be found first, because loadData attaches the
 * adapters to them.
 */
package com.pelveren.fresh.ui.index.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.GridView;

import com.pelveren.fresh.BaseFragment;
import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.adapter.ClassifyGvAdapter;
import com.pelveren.fresh.ui.index.adapter.PointsProductGridAdapter;
import com.pelveren.fresh.ui.index.bean.ClassifyBean;

import java.util.ArrayList;
import java.util.List;

public class PointsStoreFragment extends BaseFragment {
    private GridView classifyGridView;
    private GridView productGridView;
    private List<ClassifyBean> classifyList;
    private ClassifyGvAdapter classifyAdapter;
    private PointsProductGridAdapter productAdapter;
    private List<String> dataList = new ArrayList<>();

    private void loadData() {
        // A new category list is built on each load, and the four entries appear in the grid in
        // the order they are added.
        classifyList = new ArrayList<>();
        classifyList.add(new ClassifyBean(R.mipmap.all, "全部商品"));
        classifyList.add(new ClassifyBean(R.mipmap.vegetables, "有机蔬菜"));
        classifyList.add(new ClassifyBean(R.mipmap.meat, "精品肉类"));
        classifyList.add(new ClassifyBean(R.mipmap.seafood, "生鲜水产"));
        classifyAdapter = new ClassifyGvAdapter(getActivity(), classifyList);
        classifyGridView.setAdapter(classifyAdapter);

        // dataList is appended to, not replaced, and the product adapter is given that same list
        // instance.
        for (int i = 0; i < 20; i++) {
            dataList.add("");
        }
        productAdapter = new PointsProductGridAdapter(dataList, getActivity());
        productGridView.setAdapter(productAdapter);

    }

    private void initView() {
        classifyGridView = (GridView) findView(R.id.gv_classify_pointsfrag);
        productGridView = (GridView) findView(R.id.gv_product);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_points_store;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This order is required: loadData calls setAdapter on both grids, which are null until
        // initView has run.
        initView();
        loadData();
    }
}
