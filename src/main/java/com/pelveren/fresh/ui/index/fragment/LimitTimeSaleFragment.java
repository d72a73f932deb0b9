/*
 * Shows a vertical list of time-limited products in a RecyclerView backed by TimeProductAdapter.
 * onActivityCreated first looks up the list view and attaches an adapter over dataList, then fills
 * that same list with placeholder strings. loadData changes the list the adapter already holds
 * rather than handing it a new one.
 */
package com.pelveren.fresh.ui.index.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelveren.fresh.BaseFragment;
import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.adapter.TimeProductAdapter;

import java.util.ArrayList;
import java.util.List;

public class LimitTimeSaleFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private TimeProductAdapter adapter;
    /**
     * Created with the fragment and given to the adapter, so changes to it are changes to the
     * adapter's data.
     */
    private List<String> dataList = new ArrayList<>();

    public static LimitTimeSaleFragment newInstance(String arg1){
        LimitTimeSaleFragment fragment = new LimitTimeSaleFragment();
        Bundle bundle = new Bundle();
        // Stored under the key "agrs1"; any code reading it back must use this exact spelling.
        bundle.putString("agrs1", arg1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_limit_time_sale;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData();
    }

    private void initView(){
        recyclerView=(RecyclerView) findView(R.id.recyclerView);
        // A LinearLayoutManager lays the rows out in a single vertical column by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new TimeProductAdapter(dataList);
        recyclerView.setAdapter(adapter);
    }
    /**
     * Fills the list the adapter already holds with ten empty placeholder rows.
     */
    private void loadData(){
        dataList.clear();
        for(int i=0;i<10;i++){
            dataList.add("");
        }
    }
}
