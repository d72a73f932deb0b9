/*
 * Lets the user choose how to pay for one order: Alipay, WeChat, or pay later. onCreate binds
 * views through ButterKnife, reads the order number and amount from the launching intent into
 * payParams, and wires the radio buttons. Taps on the payment rows arrive at onViewClicked via
 * PayMethodActivity_ViewBinding and are handed to PayManager together with the address and the
 * payOnline flag. The public IP is fetched on create and again on every resume.
 */
package com.pelveren.fresh.ui.shoppingcart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.mine.ui.order.OrderActivity;
import com.pelveren.fresh.ui.shoppingcart.entity.PlaceOrderResult;
import com.pelveren.fresh.utils.BigDecimalUtils;
import com.pelveren.fresh.utils.IpFetcher;
import com.pelveren.fresh.utils.PayManager;
import com.pelveren.fresh.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayMethodActivity extends BaseActivity implements View.OnClickListener {

    /**
     * WeChat API handle created in readIntentData, so it is set only after onCreate has passed
     * that step.
     */
    private IWXAPI wxApi;

    /**
     * Holds "ordernum" and "amount", read back with String.valueOf, so a missing key reaches
     * PayManager as the text "null".
     */
    private Map<String, Object> payParams = new HashMap<>();

    /**
     * Overwritten in readIntentData with a default of true when the intent lacks the extra.
     */
    private boolean payOnline = false;
    private String address = "";

    private TextView confirmView;
    private RadioButton alipayRadio;
    private RadioButton laterRadio;
    private ImageView backView;

    /**
     * Must run after initViews, because it dereferences the views found there.
     */
    private void initView() {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button only shows a "pay now" toast when the Alipay radio is
                // checked, and does nothing else in either branch.
                if (alipayRadio.isChecked()) {
                    ToastUtils.getInstance().showToast(getApplicationContext(), "现在支付");
                } else {
                    laterRadio.isChecked();
                }
            }
        });
        // The radio buttons and back icon share the activity as listener; the switch in onClick
        // tells them apart by id.
        alipayRadio.setOnClickListener(this);
        laterRadio.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    /**
     * Two intent shapes are accepted: a "data" map carrying ordernum and amount, or a "listdata"
     * list of placed orders.
     */
    @SuppressWarnings("unchecked")
    private void readIntentData() {
        Map<String, String> map = (Map<String, String>) getIntent().getSerializableExtra("data");
        if (map != null) {
            String ordernum = map.get("ordernum");
            String amount = map.get("amount");
            payParams.put("ordernum", ordernum);
            payParams.put("amount", amount);
            address = getIntent().getStringExtra("addr");

        } else {
            // With neither extra present, the method returns early, leaving wxApi unset and the
            // pay-later row visibility untouched.
            List<PlaceOrderResult.PlaceOrder> list = (List<PlaceOrderResult.PlaceOrder>) getIntent().getSerializableExtra("listdata");
            if (list == null)
                return;
            // One order is paid directly, with its amount and cost combined through
            // BigDecimalUtils.add into the payable amount.
            if (list.size() == 1) {
                payParams.put("ordernum", list.get(0).getOrdernum());
                payParams.put("amount", BigDecimalUtils.add(list.get(0).getAmount(), list.get(0).getCost()));

            } else {
                // Several orders send the user to the order list instead of paying here.
                startActivity(new Intent(this, OrderActivity.class));
                finish();
            }
        }
        address = getIntent().getStringExtra("addr");
        String tag = getIntent().getStringExtra("tag");
        // Empty or "0" shows the pay-later row and "1" hides it; any other value keeps the
        // layout's default visibility.
        if (TextUtils.isEmpty(tag) || tag.equals("0")) {
            llPayLater.setVisibility(View.VISIBLE);
        } else if (tag.equals("1")) {
            llPayLater.setVisibility(View.GONE);
        }

        payOnline = getIntent().getBooleanExtra("payOnline", true);

        // The same id string is passed to both createWXAPI and registerApp so the registration
        // matches the created handle.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    /**
     * Plain findViewById lookups for views that the binding class does not set as fields.
     */
    private void initViews() {
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        alipayRadio = (RadioButton) findViewById(R.id.rd_alipay);
        laterRadio = (RadioButton) findViewById(R.id.rd_later_paywayac);
        backView = (ImageView) findViewById(R.id.iv_back_payway);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_payway:
                finish();
                break;
            // Checking one radio unchecks the other by hand, so at most one stays checked even
            // outside a RadioGroup.
            case R.id.rd_alipay:
                laterRadio.setChecked(false);
                break;
            case R.id.rd_later_paywayac:
                alipayRadio.setChecked(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_method);
        // Bind must come before readIntentData, which reads llPayLater, a field filled only by the
        // binding.
        ButterKnife.bind(this);
        initViews();
        readIntentData();
        initView();
        IpFetcher.fetchPublicIp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IpFetcher.fetchPublicIp();
    }

    /**
     * Filled by PayMethodActivity_ViewBinding; they stay null until ButterKnife.bind has run.
     */
    ImageView ivBackPayway;
    LinearLayout llAliPay;
    LinearLayout llWeChartPay;
    LinearLayout llPayLater;

    /**
     * Target of the binding's click listeners for the Alipay, WeChat, and pay-later rows.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_aliPay:
                // The "0" argument and payOnline are passed unchanged to PayManager alongside the
                // order number and amount.
                PayManager.getInstance()
                        .payWithAliPay(this, address, String.valueOf(payParams.get("ordernum")), String.valueOf(payParams.get("amount")), "0", payOnline);
                break;
            case R.id.ll_weChartPay:
                PayManager.getInstance()
                        .payWithWeChat(this, address, String.valueOf(payParams.get("ordernum")), String.valueOf(payParams.get("amount")), "0", payOnline);
                break;
            case R.id.ll_pay_later:
                // Goes to the main screen with int extra "tag" 0 and does not finish this
                // activity.
                startActivity(new Intent(this, MainActivity.class).putExtra("tag", 0));
                break;
        }
    }

}
