/*
 * Order confirmation screen: it takes a list of shops with their goods and two totals from the
 * launching intent, merges entries that share a shop id, lists them under a consignee header and
 * fetches the default address from the server. Address state lives in selectedAddress, set either
 * by that fetch or by the picker screen (request 100). A first tap on the pay button runs a role
 * check, which builds the pay-type dialog; choosing a type posts the order in submitOrder, which
 * stores placeOrder and tags the button. After that, taps go to goToPayment instead.
 */
package com.pelveren.fresh.ui.shoppingcart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.mine.entity.LoginBeanResult;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.ui.mine.ui.order.OrderActivity;
import com.pelveren.fresh.ui.mine.ui.setting.ShippingAddressActivity;
import com.pelveren.fresh.ui.mine.ui.setting.bean.AddressBean;
import com.pelveren.fresh.ui.shoppingcart.adapter.ConfirmGoodsAdapter;
import com.pelveren.fresh.ui.shoppingcart.entity.BaseListStringBean;
import com.pelveren.fresh.ui.shoppingcart.entity.CommitGoodsBean;
import com.pelveren.fresh.ui.shoppingcart.entity.PlaceOrderResult;
import com.pelveren.fresh.ui.shoppingcart.entity.ProductGoodsBean;
import com.pelveren.fresh.ui.shoppingcart.entity.ShopProductBean;
import com.pelveren.fresh.utils.BigDecimalUtils;
import com.pelveren.fresh.utils.IpFetcher;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.PayManager;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.popupWindow.PayPopupWindow;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseActivity {

    /**
     * Stays null until initView's role check succeeds with no role change.
     */
    private PayPopupWindow payMethodDialog;
    private ListView goodsListView;
    private ImageView backButton;
    private View headerView;
    private TextView consigneeNameView;
    private TextView consigneePhoneView;
    private TextView consigneeAddressView;
    private ImageView settingAddressIcon;
    private TextView salePriceText;
    private TextView goToPayButton;
    /**
     * Filled from the intent extra "data" in initData and merged in place by getPermissionToast
     * before the adapter sees it.
     */
    private List<ShopProductBean> shopProducts;
    /**
     * Set only by a successful submitOrder. Together with the button tag it switches the pay
     * button from submitting to paying.
     */
    private PlaceOrderResult.PlaceOrder placeOrder;
    /**
     * Null until the default-address fetch or the picker supplies one. submitOrder and the pay
     * button refuse to continue while it is null, and goToPayment reads it without checking.
     */
    private AddressBean.DataBean.ListBean selectedAddress;
    private ConfirmGoodsAdapter goodsAdapter;


    /**
     * Without a token it only shows a toast and sends no request. Otherwise it posts count=0 with
     * the token in the query string. A response with status "1" is scanned for entries whose
     * isDefault is "1".
     */
    private void loadDefaultAddress() {
        if (TextUtils.isEmpty(AppGlobals.token)) {
            showToast(getString(R.string.toast_login_null));
            return;
        }
        ToastUtils.getInstance().showLoading(this, null);
        HashMap<String, String> params = new HashMap<>();
        params.put("count", "0");
        //获取收货地址
        OkHttpUtils.post()
                .tag(this)
                .params(params)
                .url(ApiUrls.baseUrl + "api/address/get" + "?token=" + AppGlobals.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String s) {
                        ToastUtils.getInstance().dismissLoading();
                        System.out.println("----------" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The status is compared as the string "1". getString throws
                            // JSONException if status or info is absent, which lands in the catch
                            // below.
                            String status = jsonObject.getString("status");
                            String info = jsonObject.getString("info");
                            // A status other than "1" only shows the message and stops here.
                            if (!status.equals("1")) {
                                ToastUtils.getInstance().showToast(ConfirmOrderActivity.this, info);
                                return;
                            }
                            AddressBean addressBean = JsonUtils.fromJsonOrNull(s, AddressBean.class);
                            List<AddressBean.DataBean.ListBean> list = addressBean.getData().getList();
                            // The loop does not break, so when several entries are marked default
                            // the last one wins. With no default entry, selectedAddress keeps its
                            // previous value. Only the address text is filled here; name and phone
                            // stay as initData set them.
                            for (AddressBean.DataBean.ListBean bean : list) {
                                if (!TextUtils.isEmpty(bean.getIsDefault())) {
                                    if (bean.getIsDefault().equals("1")) { // 1 为默认收货地址
                                        selectedAddress = bean;
                                        String addressDetail = String.format("%s%s%s%s", selectedAddress.getProvince(), selectedAddress.getCity(), selectedAddress.getCountry(), selectedAddress.getAddress());
                                        consigneeAddressView.setText(addressDetail);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            showToast(getString(R.string.toast_address_error));
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // The loading indicator is dismissed on both paths so it cannot stay on
                        // screen after a network failure.
                        ToastUtils.getInstance().dismissLoading();
                    }
                });
    }

    /**
     * 初始化支付模式选择对话框
     */
    private void initPayMethodDialog() {
        // Both callbacks dismiss the popup only if it is showing. A selection then passes its pay
        // type straight to submitOrder, where 2 leads to Alipay, 1 to WeChat and anything else to
        // the order detail screen.
        payMethodDialog = new PayPopupWindow(ConfirmOrderActivity.this, new PayPopupWindow.PayModeListener() {
            @Override
            public void onPayTypeSelected(int payType) {
                if (payMethodDialog != null && payMethodDialog.isShowing()) {
                    payMethodDialog.dismiss();
                }
                submitOrder(payType);
            }

            @Override
            public void onCancel() {
                if (payMethodDialog != null && payMethodDialog.isShowing()) {
                    payMethodDialog.dismiss();
                }
            }
        });
    }

    /**
     * Needs placeOrder and selectedAddress to be non-null. The amount sent is cost plus amount;
     * for example, cost 5 and amount 20.5 give 25.5. The map travels as a serializable extra with
     * tag "1" and the address parts joined without separators, and this screen then finishes.
     */
    private void goToPayment() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ordernum", String.valueOf(placeOrder.getOrdernum()));
        map.put("amount", String.valueOf(BigDecimalUtils.add(placeOrder.getCost(), placeOrder.getAmount())));
        startActivity(new Intent(this, PayMethodActivity.class).putExtra("data", map).putExtra("tag", "1").putExtra("addr", (selectedAddress.getProvince() + selectedAddress.getCity() + selectedAddress.getCountry() + selectedAddress.getAddress())));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("wangwu", "requestCode " + requestCode + " requestCode " + requestCode);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // When the result is RESULT_OK, data is assumed to be non-null.
            AddressBean.DataBean.ListBean listBean = (AddressBean.DataBean.ListBean) data.getSerializableExtra("addr");
            // A missing address clears the shown text but leaves selectedAddress as it was.
            if (listBean == null) {
                showToast(getString(R.string.toast_company_address_null));
                consigneeAddressView.setText("");
                return;
            }

            selectedAddress = listBean;
            String string = String.format("%s%s%s%s", selectedAddress.getProvince(), selectedAddress.getCity(), selectedAddress.getCountry(), selectedAddress.getAddress());
            consigneeAddressView.setText(string);
            // Unlike the default-address fetch, a picked address also replaces the name and phone
            // shown in the header.
            consigneePhoneView.setText(selectedAddress.getPhone());
            consigneeNameView.setText(selectedAddress.getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_comfirm_order);
        initViews();
        initData();
        initListeners();
        loadDefaultAddress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MainActivity.class).putExtra("tag", 0));
            if (null != handler)
                handler.removeCallbacks(finishActivityTask);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IpFetcher.fetchPublicIp();
    }

    private void submitOrder(final int payMode) {
        ToastUtils.getInstance().showLoading(this, null);

        // Builds one map per shop holding its shop id, its goods, the computed amount, the buyer
        // remark and a cost.
        List<Map<String, Object>> shopList = new ArrayList<>();
        for (ShopProductBean shopProductBean : shopProducts) {
            Map<String, Object> map = new HashMap<>();
            map.put("shopid", shopProductBean.getShop_id());
            List<CommitGoodsBean> orderGoods = new ArrayList<>();

            double amount = 0;
            // Each good adds its price times quantity: the sales price for VIP users, otherwise
            // the market price. For example, a VIP with goods at sales price 3.5 × 2 and 10 × 1
            // gets an amount of 17.
            for (ProductGoodsBean temp : shopProductBean.getGoods_list()) {
                CommitGoodsBean bean = new CommitGoodsBean.Build()
                        .setGoodsid(temp.getGoods_id() + "")
                        .setQuantity(temp.getGoods_num() + "")
                        .setMarketprice(temp.getMarketprice() + "")
                        .setSalesprice(temp.getSalesprice() + "")
                        .builder();
                //判断用户的VIP，计算总价使用的价格时销售价还是市场价
                amount = BigDecimalUtils.add(amount, BigDecimalUtils.multiply(AppGlobals.isVip() ? temp.getSalesprice() : temp.getMarketprice(), temp.getGoods_num()));
                orderGoods.add(bean);
            }

            map.put("order_goods", orderGoods);
            map.put("amount", amount);
            map.put("buyremark", shopProductBean.getBuyremark());
            // The shop's postFee is sent as the cost only when isPinkage is true; otherwise the
            // cost is 0.
            if (shopProductBean.isPinkage()) {
                map.put("cost", shopProductBean.getPostFee());
            } else {
                map.put("cost", 0);
            }
            shopList.add(map);
        }

        Map<String, Object> map = new HashMap<>();
        LoginBeanResult.LoginBean loginBean = AppGlobals.loginBean;
        if (selectedAddress == null) {
            showToast(getString(R.string.toast_address_error));
            return;
        }
        // truename comes from the login nickname and telephone from the login account, not from
        // the chosen address.
        map.put("truename", loginBean.getNickname());
        map.put("postarea_prov", selectedAddress.getProvince());
        map.put("postarea_city", selectedAddress.getCity());
        map.put("postarea_country", selectedAddress.getCountry());
        map.put("vip", AppGlobals.isVip() ? "1" : "0");
        map.put("address", selectedAddress.getAddress());
        map.put("zipcode", selectedAddress.getZipcode());
        map.put("postmode", 0);
        map.put("paymode", payMode);
        map.put("telephone", loginBean.getAccount());
        map.put("orderlist", shopList);

        // The token in this URL comes from loginBean, while the address fetch uses
        // AppGlobals.token.
        String url = String.format("%s%s%s", ApiUrls.baseUrl, "api/goodsorder/store?token=", loginBean.getToken());
        Logger.logDebug("wangwu", " json:" + JsonUtils.toJson(map));

        // Tagged with this class's simple name, and posted as the JSON of the map built above.
        HttpHelper.getInstance().postJson(url, map, ConfirmOrderActivity.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String result) {
                ToastUtils.getInstance().dismissLoading();
                Logger.logDebug("wangwu", result);
            }

            @Override
            public void onSuccess(String result) {
                Logger.logDebug("wangwu", result);
                ToastUtils.getInstance().dismissLoading();
                PlaceOrderResult placeOrderResult = JsonUtils.fromJsonOrNull(result, PlaceOrderResult.class);
                if (placeOrderResult.getStatus() == 1) {
                    // On status 1 the first returned order is stored as placeOrder before the
                    // number of orders is checked.
                    placeOrder = placeOrderResult.getData().get(0);
                    if (placeOrderResult.getStatus() == 1) {
                        // More than one order cannot be paid here, so the user is sent to the
                        // order list at index 0 and this screen closes.
                        if (placeOrderResult.getData().size() > 1) {
                            showToast("抱歉，暂不支持多订单同时支付");
                            startActivity(new Intent(ConfirmOrderActivity.this, OrderActivity.class).putExtra("index", 0));
                            finish();
                        } else {
                            goToPayButton.setText("去支付");
                            // A non-null tag plus placeOrder is what makes the next tap call
                            // goToPayment.
                            goToPayButton.setTag("支付");
                            if (payMode == 2) {
                                PlaceOrderResult.PlaceOrder order = placeOrderResult.getData().get(0);
                                StringBuffer buffer = new StringBuffer();
                                buffer.append(selectedAddress.getProvince()).append(selectedAddress.getCity())
                                        .append(selectedAddress.getCountry()).append(selectedAddress.getAddress());
                                // Address, order number, amount and cost are passed as separate
                                // strings; they are not summed here as goToPayment does.
                                PayManager.getInstance().payWithAliPay(ConfirmOrderActivity.this, buffer.toString(), String.valueOf(order.getOrdernum()), String.valueOf(order.getAmount()), String.valueOf(order.getCost()), true);
                            } else if (payMode == 1) {
                                PlaceOrderResult.PlaceOrder order = placeOrderResult.getData().get(0);
                                StringBuffer buffer = new StringBuffer();
                                buffer.append(selectedAddress.getProvince()).append(selectedAddress.getCity())
                                        .append(selectedAddress.getCountry()).append(selectedAddress.getAddress());
                                PayManager.getInstance().payWithWeChat(ConfirmOrderActivity.this, buffer.toString(), String.valueOf(order.getOrdernum()), String.valueOf(order.getAmount()), String.valueOf(order.getCost()), true);
                            } else {
                                // Any pay mode other than 1 or 2 opens the order detail screen
                                // with the order number and closes this one.
                                startActivity(new Intent(ConfirmOrderActivity.this, OrderDetailActivity.class).putExtra("data", placeOrder.getOrdernum()));
                                finish();
                            }
                        }
                    } else {
                        showToast(placeOrderResult.getInfo());
                    }
                } else {
                    showToast(placeOrderResult.getInfo());
                }
            }
        });
    }


    /**
     * Role check that runs before the pay dialog is built. It does nothing without a token or
     * login. It posts user_id, and a status 0 reply stops silently.
     */
    private void initView() {
        if (AppGlobals.token == null || AppGlobals.loginBean == null)
            return;
        ToastUtils.getInstance().showLoading(this, null);

        Map<String, String> map = new HashMap<>();
        map.put("user_id", AppGlobals.loginBean.getUser_id());
        HttpHelper.getInstance().postForm(ApiUrls.checkRole, map, ConfirmOrderActivity.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String result) {
                Logger.logTrace(result);
                ToastUtils.getInstance().dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                ToastUtils.getInstance().dismissLoading();
                Logger.logTrace(result);
                BaseListStringBean imageDetailBeanBaseBean = JsonUtils.fromJsonOrNull(result, BaseListStringBean.class);
                if (imageDetailBeanBaseBean != null) {
                    if (imageDetailBeanBaseBean.getStatus() == 0) {
                        return;
                    }
                    List<String> newRole = imageDetailBeanBaseBean.getData();
                    //判断juese
                    if (!AppGlobals.loginBean.getRole().contains("11") && newRole.contains("11") || AppGlobals.loginBean.getRole().contains("11") && !newRole.contains("11")) {
                        ToastUtils.getInstance().showInfo(ConfirmOrderActivity.this, "由于您的角色变化，请重新选择商品，下单");
                        AppGlobals.loginBean.setRole(newRole);
                        // The new roles are stored, and the screen closes 2000 ms later so the
                        // user can read the notice.
                        handler.postDelayed(finishActivityTask, 2000);
                    } else {
                        initPayMethodDialog();
                    }
                }
            }
        });
    }

    /**
     * Held in a field so onKeyDown can cancel the delayed close it posts.
     */
    Runnable finishActivityTask = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * The extras must include the "data" list. "sum" and "freight" default to 0.0 if absent, and
     * the header price shows their sum; for example, 30 and 6 give ￥36.
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        shopProducts = (List<ShopProductBean>) extras.getSerializable("data");
        double price = extras.getDouble("sum");
        double freight = extras.getDouble("freight");
        salePriceText.setText("￥" + BigDecimalUtils.add(price, freight));

        // The merge runs before the adapter is created, so the list shows one row group per shop
        // id.
        getPermissionToast(shopProducts);
        headerView = LayoutInflater.from(this).inflate(R.layout.head_comfirmorder, null);
        // The header is added before setAdapter, which older Android versions require.
        goodsListView.addHeaderView(headerView);
        consigneeNameView = (TextView) headerView.findViewById(R.id.tv_consignee_name);
        consigneePhoneView = (TextView) headerView.findViewById(R.id.tv_consignee_phone);
        consigneeAddressView = (TextView) headerView.findViewById(R.id.tv_consignee_address);
        ImageView addressIcon = (ImageView) headerView.findViewById(R.id.iv_consignee_address);
        settingAddressIcon = (ImageView) headerView.findViewById(R.id.iv_setting_address);

        //设置收货人姓名和手机号码
        LoginBeanResult.LoginBean loginBean = AppGlobals.loginBean;
        // When not logged in, the screen starts LoginActivity and calls finish, but the rest of
        // this method still runs and sets the adapter.
        if (loginBean != null) {
            consigneeNameView.setText(String.format("收货人: %s", loginBean.getNickname()));
            consigneePhoneView.setText(AppGlobals.loginBean.getAccount());
        } else {
            showToast("请先登录");
            startActivity(new Intent(ConfirmOrderActivity.this, LoginActivity.class));
            finish();
        }


        //设置适配器
        goodsAdapter = new ConfirmGoodsAdapter(this, shopProducts);
        goodsListView.setAdapter(goodsAdapter);
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        goToPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is set only after a successful single-order submit, so the first tap
                // never skips the submit path.
                if (goToPayButton.getTag() != null && placeOrder != null) { //订单已提交，直接去支付

                    goToPayment();
                } else {
                    if (selectedAddress == null) {
                        showToast(getString(R.string.toast_address_error));
                        return;
                    }
                    // A tap goes through the role check, which builds the pay dialog when the role
                    // is unchanged.
                    initView();
                }
            }
        });

        consigneeAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type 1 extra goes to the address screen, and code 100 is matched in
                // onActivityResult.
                startActivityForResult(new Intent(ConfirmOrderActivity.this, ShippingAddressActivity.class).putExtra("type", 1), 100);
            }
        });

        settingAddressIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request as tapping the address text, so both routes update the address the
                // same way.
                startActivityForResult(new Intent(ConfirmOrderActivity.this, ShippingAddressActivity.class).putExtra("type", 1), 100);
            }
        });
    }


    private void initViews() {
        goodsListView = (ListView) findView(R.id.lv_comfirmorder);
        // The list is made not focusable.
        goodsListView.setFocusable(false);
        salePriceText = (TextView) findView(R.id.tv_sale_price);
        goToPayButton = (TextView) findView(R.id.tv_go_to_pay);
        backButton = (ImageView) findView(R.id.iv_back);
        // Sets up the handler that the role check uses for its delayed close and that onKeyDown
        // clears.
        initHandler();
    }


    /**
     * 将用户选择的shop_id相同的商品  只存一个shop_id
     */
    private void getPermissionToast(List<ShopProductBean> shopProductBeen) {
        // Keeps the first entry for each shop id, moves the goods of later ones into it and drops
        // them from the caller's list. The inner loop runs backwards so a removal never shifts an index not yet
        // checked. For example, ids A,B,A,C,B become A,B,C.
        for (int i = 0; i < shopProductBeen.size(); i++) {
            for (int j = shopProductBeen.size() - 1; j > i; j--) {
                if (shopProductBeen.get(i).getShop_id() == shopProductBeen.get(j).getShop_id()) {
                    // The kept entry's own goods list grows in place, so the objects from the
                    // intent are changed as well.
                    shopProductBeen.get(i).getGoods_list().addAll(shopProductBeen.get(j).getGoods_list());
                    shopProductBeen.remove(j);
                }
            }
        }
    }
}
