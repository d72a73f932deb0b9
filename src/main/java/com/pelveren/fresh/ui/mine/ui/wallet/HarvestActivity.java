/*
 * Screen that lists fifteen default-constructed InCome entries: loadData builds them, initView
 * finds the views and hands the list to InComeLvAdapter, and bindListeners makes the back icon
 * finish the activity.
 */
package com.pelveren.fresh.ui.mine.ui.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.ui.mine.adapter.InComeLvAdapter;
import com.pelveren.fresh.ui.mine.entity.InCome;

import java.util.ArrayList;
import java.util.List;

public class HarvestActivity extends BaseActivity { //收益

    private ImageView backButton;
    private ListView listView;
    private List<InCome> incomes;
    private InComeLvAdapter adapter;


    public void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadData() {
        incomes = new ArrayList<>();
        // Fifteen default-constructed entries.
        for (int i = 0; i < 15; i++) {
            incomes.add(new InCome());
        }
    }

    public void initView() {
        backButton = findViewById(R.id.iv_back_harvestac);
        listView = findViewById(R.id.lv_harvestac);
        // incomes must already exist here, so loadData has to run before initView; onCreate keeps
        // that order, and bindListeners comes last because it needs backButton.
        adapter = new InComeLvAdapter(this, incomes);
        listView.setAdapter(adapter);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_harvest);
        loadData();
        initView();
        bindListeners();
    }
}
