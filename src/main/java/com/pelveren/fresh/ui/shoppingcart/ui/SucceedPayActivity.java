/*
 * Shows the result screen after a payment, with the consignee name, phone, and address taken from
 * the intent and an empty recommendation grid. handleIntent reads "type" and "json" both at
 * creation and in onNewIntent, so a reused instance refreshes its text. WeChat results are parsed
 * as a PayResp whose extData carries the same '#'-separated string that Alipay results pass
 * directly. Leaving through back or the buttons either clears the task back to MainActivity or
 * opens OrderDetailActivity for the stored order number.
 */
package com.pelveren.fresh.ui.shoppingcart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.ui.choosecity.MyGridView;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.index.bean.RecommendBean;
import com.pelveren.fresh.ui.shoppingcart.adapter.OrderRecommendGvAdapter;
import com.pelveren.fresh.utils.JsonUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

public class SucceedPayActivity extends BaseActivity {

    private List<RecommendBean> recommendList;
    private OrderRecommendGvAdapter adapter;
    private String orderNum;

    /**
     * An unrecognised or empty type leaves the screen's text unchanged.
     */
    private void handleIntent(Intent intent) {
        String type = intent.getStringExtra("type");
        String json = intent.getStringExtra("json");
        if (TextUtils.isEmpty(type)) return;
        switch (type) {
            case "weChart":
                showWeChatResult(json);
                break;
            case "aliPay":
                showAddress(json);
                break;
        }
    }

    // Expects "orderNum#name#tel#address"
    private void showAddress(String json) {
        // Parts are taken by position, so "A1#Name#123#Road 5" gives orderNum "A1", name "Name",
        // tel "123" and address "Road 5"; the string must have at least four parts.
        String[] split = json.split("#");
        orderNum = split[0];
        String name = split[1];
        String tel = split[2];
        String addr = split[3];

        // The label, name, four spaces, and phone are joined into one line.
        tvNameSucceedac.setText(String.format("%s%s%s", getString(R.string.text_consignee_name), name, "    " + tel));
        tvAddressSucceedac.setText(String.format("%s%s", getString(R.string.text_shipping_address), addr));
    }

    /**
     * The address string comes from the PayResp extData field, not the JSON root.
     */
    private void showWeChatResult(String json) {
        PayResp resp = JsonUtils.fromJsonOrNull(json, PayResp.class);
        showAddress(resp.extData);
    }

    /**
     * The grid starts with an empty list; nothing here adds recommendations.
     */
    private void initView() {
        recommendList = new ArrayList<>();
        adapter = new OrderRecommendGvAdapter(this, recommendList);
        gvSucceedpay.setAdapter(adapter);
    }


    /**
     * Called before initView in onCreate so the grid is unfocusable before its adapter is set.
     */
    private void disableGridFocus() {
        gvSucceedpay.setFocusable(false);
    }

    /**
     * Filled by SucceedPayActivity_ViewBinding during ButterKnife.bind in onCreate.
     */
    ImageView ivBackSucceepayac;
    RelativeLayout rlHeadSucceed;
    TextView tvNameSucceedac;
    TextView tvAddressSucceedac;
    Button btnBackSucceedac;
    Button btnSearchlistSucceedac;
    MyGridView gvSucceedpay;
    NestedScrollView scroSucceedac;
    ImageView iv_buy_succeed;

    /**
     * CLEAR_TASK together with CLEAR_TOP clears the back stack, so back from MainActivity does not
     * return to this result screen.
     */
    private void backToMain() {
        startActivity(new Intent(this, MainActivity.class).putExtra("tag", 0)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        );
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_succeedpay);
        ButterKnife.bind(this);
        disableGridFocus();
        initView();
        handleIntent(getIntent());
    }

    /**
     * The back key is routed to backToMain instead of simply closing, and the event is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles an intent delivered to an existing instance, updating orderNum and the address text.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back_succeedac:
                backToMain();
                break;
            case R.id.iv_back_succeepayac:
                backToMain();
                break;
            // Without an order number from the intent, the order-list button falls back to the
            // main screen.
            case R.id.btn_searchlist_succeedac: {
                if (TextUtils.isEmpty(orderNum)) {
                    backToMain();
                } else {
                    startActivity(new Intent(this, OrderDetailActivity.class).putExtra("data", orderNum));
                    finish();
                }
                break;
            }
        }
    }
}
