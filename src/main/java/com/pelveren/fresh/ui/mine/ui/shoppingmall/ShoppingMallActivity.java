/*
 * Screen that gives ShoppingMallAdapter ten default-constructed beans shown under a header view,
 * with a back icon that closes it. onCreate sets the layout, lets ButterKnife fill the two view
 * fields through ShoppingMallActivity_ViewBinding, builds the data, attaches the header and
 * adapter, and finally wires the back icon. Each step needs the fields or data set by the one
 * before it.
 */
package com.pelveren.fresh.ui.mine.ui.shoppingmall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pelveren.fresh.R;
import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.ui.mine.adapter.ShoppingMallAdapter;
import com.pelveren.fresh.ui.mine.entity.ShoppingMallBean;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMallActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private so the generated binding class in this package can assign it.
     */
    ImageView ivBackShoppingmall;
    ListView lvShoppingmall;
    private List<ShoppingMallBean> beans;
    private ShoppingMallAdapter adapter;

    public void bindListeners() {
        ivBackShoppingmall.setOnClickListener(this);
    }

    public void loadData() {
        beans = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            beans.add(new ShoppingMallBean());
        }
    }

    public void initListView() {
        // The header is added before setAdapter, the order ListView needs on older platform
        // versions.
        View view = LayoutInflater.from(this).inflate(R.layout.head_shoppingmall, null);
        lvShoppingmall.addHeaderView(view);
        adapter = new ShoppingMallAdapter(beans, this);
        lvShoppingmall.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_shoppingmall:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingmall);
        ButterKnife.bind(this);
        loadData();
        initListView();
        bindListeners();
    }

}
