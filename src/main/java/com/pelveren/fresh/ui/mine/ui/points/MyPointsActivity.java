/*
 * Shows the points detail screen: a ListView with an inflated header that holds an exchange
 * button, backed by a PointsAdapter over 30 empty placeholder strings. onCreate sets the layout,
 * then initViews finds the views, adds the header and wires the clicks, and then setupAdapter
 * fills the list. The header must be added before the adapter is set. onClick finishes the
 * activity for the back icon and opens PointsExchangeActivity for the header button.
 */
package com.pelveren.fresh.ui.mine.ui.points;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.ui.PointsExchangeActivity;
import com.pelveren.fresh.ui.mine.ui.points.adapter.PointsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细
 */

public class MyPointsActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView lv;
    private Button pointsExchangeBtn;
    private PointsAdapter pointsAdapter;
    private List<String> list;
    private ImageView iv_back;
    private void initViews() {
        lv= (ListView) findViewById(R.id.lv_point);
        View header = LayoutInflater.from(MyPointsActivity.this).inflate(R.layout.head_points, null);
        lv.addHeaderView(header);
        // Looked up on the header view rather than the activity, because the button exists only in
        // the inflated header.
        pointsExchangeBtn = (Button) header.findViewById(R.id.points_exchange_btn);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        setListeners();

    }

    private void setListeners() {
        iv_back.setOnClickListener(this);
        pointsExchangeBtn.setOnClickListener(this);
    }

    private void setupAdapter() {
        list = new ArrayList<>();
        // Thirty empty strings give the list 30 rows; the adapter builds each row from its layout
        // without reading the string.
        for (int i = 0; i < 30; i++) {
            list.add("");
        }
        pointsAdapter = new PointsAdapter(list, MyPointsActivity.this);
        lv.setAdapter(pointsAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points);
        initViews();
        setupAdapter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.points_exchange_btn:
                startActivity(new Intent(this,PointsExchangeActivity.class));
                break;
        }
    }
}
