/*
 * Shows the goods of a single shop, passed in the intent as a serializable ShopProductBean under
 * "shoplist", in a ListView. onCreate runs initViews, which finds the list and copies the goods;
 * initView then attaches the adapter, and initListeners wires the top bar to close the screen.
 */
package com.pelveren.fresh.ui.shoppingcart.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.shoppingcart.adapter.ShopListAdapter;
import com.pelveren.fresh.ui.shoppingcart.entity.ProductGoodsBean;
import com.pelveren.fresh.ui.shoppingcart.entity.ShopProductBean;

import java.util.ArrayList;
import java.util.List;

public class ShopListActivity extends BaseActivity {

    private List<ProductGoodsBean> goodsList;
    private ShopListAdapter goodsAdapter;
    private ListView listView;
    private ShopProductBean shopBean;

    /**
     * Relies on initViews having created goodsList and found listView, or the adapter gets null.
     */
    private void initView() {
        goodsAdapter = new ShopListAdapter(goodsList, this);
        listView.setAdapter(goodsAdapter);
    }

    private void initListeners() {
        // The whole top bar closes the screen when tapped, not only a back icon.
        findView(R.id.top_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * goodsList is always created, so the adapter gets an empty list when the extra is missing.
     */
    private void initViews() {
        listView = (ListView) findView(R.id.lv_shop_list);
        // A missing "shoplist" extra leaves shopBean null and the list empty rather than failing.
        shopBean = (ShopProductBean) this.getIntent().getSerializableExtra("shoplist");
        goodsList = new ArrayList<>();
        if (shopBean != null) {
            goodsList.addAll(shopBean.getGoods_list());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        initViews();
        initView();
        initListeners();
    }

    /**
     * The back key finishes the screen and consumes the event; other keys fall through to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
