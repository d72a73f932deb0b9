/*
 * Lists points-product records in a ListView. After the view lookup, loadData fills dataList with
 * twenty empty strings. Only then does it create the PointsProductListAdapter over that list and
 * attach it, so the adapter sees the full list from the start.
 */
package com.pelveren.fresh.ui.index.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.pelveren.fresh.BaseFragment;
import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.adapter.PointsProductListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PointsRecordFragment extends BaseFragment {
    private ListView listView;
    private List<String> dataList = new ArrayList<>();
    private PointsProductListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_points_record;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // initView must run first, because loadData calls setAdapter on listView.
        loadData();
    }

    private void loadData(){
        for(int i=0;i<20;i++){
            dataList.add("");
        }
        adapter=new PointsProductListAdapter(dataList,getActivity());
        listView.setAdapter(adapter);

    }

    private void initView(){
        listView=(ListView) findView(R.id.lv_points_product);
    }
}
