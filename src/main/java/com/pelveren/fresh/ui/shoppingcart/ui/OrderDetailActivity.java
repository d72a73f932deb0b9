/*
 * Shows one order's details, fetched from the server by the order number passed in, and turns the
 * order's numeric status into the labels and actions of two footer buttons. initParams stores the
 * order number and calls initLayout, which posts the detail request; on success the parsed
 * OrderDataBean goes into orderData and initListeners binds the views and fills the product list.
 * Clicks switch on orderData's status again to cancel, refund, return, modify, buy again, pay,
 * confirm receipt, evaluate or delete. A successful server action, or RESULT_OK from a child
 * screen, posts message 0 to the handler, and onHandleMessage then finishes with RESULT_OK.
 */
package com.pelveren.fresh.ui.shoppingcart.ui;

import app.chat.demo.ChatLauncher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelveren.fresh.CommonBaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.base.BaseBean;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.customsview.NoScrollListView;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.index.ui.store.StoreHomeActivity;
import com.pelveren.fresh.ui.mine.ui.order.apply.ModifyOrderActivity;
import com.pelveren.fresh.ui.mine.ui.order.apply.RefundOrderActivity;
import com.pelveren.fresh.ui.mine.ui.order.evaluate.EvaluateActivity2;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.GoodsListBean;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.OrderDataBean;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.ShopAttrstrBean;
import com.pelveren.fresh.ui.shoppingcart.adapter.OrderDetailAdapter;
import com.pelveren.fresh.ui.shoppingcart.entity.ProductGoodsBean;
import com.pelveren.fresh.ui.shoppingcart.entity.ShopProductBean;
import com.pelveren.fresh.utils.BigDecimalUtils;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.dialog.ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderDetailActivity extends CommonBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_call_seller)
    TextView tvCallSeller;
    @BindView(R.id.tv_message_seller)
    TextView tvMessageSeller;
    @BindView(R.id.tv_order_remind)
    TextView tv_order_remind;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_logistics_cur_addr)
    TextView tvLogisticsCurAddr;
    @BindView(R.id.tv_tv_logistics_cur_time)
    TextView tvTvLogisticsCurTime;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.iv_icon_address)
    ImageView ivIconAddress;
    @BindView(R.id.tv_consignee_address)
    TextView tvConsigneeAddress;
    @BindView(R.id.tv_shop_name_group)
    TextView tvShopNameGroup;
    @BindView(R.id.lv_order_product)
    NoScrollListView lvOrderProduct;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_delivery_fee)
    TextView tvDeliveryFee;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.goods_cancel_btn)
    Button goodsCancelBtn;
    @BindView(R.id.goods_pay_btn)
    Button goodsPayBtn;
    @BindView(R.id.btn_edit_order)
    Button btn_edit_order;
    @BindView(R.id.title)
    TextView title;

    /**
     * Filled once in initListeners. The list adapter is built over this same instance, so a row
     * position in the item click handler indexes straight into it.
     */
    private List<GoodsListBean> goodsList;//订单中的商品列表
    /**
     * Holds only the "ordernum" entry for the detail request.
     */
    private Map<String, String> requestParams;//网络请求参数
    /**
     * The joined address string from bindOrderData, later passed to the payment screen as "addr".
     */
    private String address;
    /**
     * Null until the detail request succeeds, and also null if the JSON cannot be converted. Click
     * handlers read it without a check, so they assume the response has arrived.
     */
    private OrderDataBean orderData;
    private OrderDetailAdapter goodsAdapter;
    /**
     * Keeps the most recently shown confirm dialog so onDestroy can dismiss it.
     */
    private ConfirmDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initParams() {
        // The base title bar is hidden; back navigation goes through iv_back in onViewClicked.
        titleLayout.setVisibility(View.GONE);
        goodsList = new ArrayList<>();
        requestParams = new HashMap<>();
        // Runs before any request, so the handler exists when success callbacks and
        // onActivityResult post message 0 to it.
        initHandler();
        // The caller passes the order number in the "data" extra, and it is sent as is.
        String orderNum = getIntent().getStringExtra("data");
        requestParams.put("ordernum", orderNum);
        initLayout();
    }

    private void initLayout() {
        // Both request callbacks dismiss this loading indicator.
        ToastUtils.getInstance().showLoading(this,null);
        HttpHelper.getInstance().postForm("api/goodsorder/detail?token=", requestParams, OrderDetailActivity.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String msg) {
                Log.d("jannedoe", msg);
                ToastUtils.getInstance().dismissLoading();
            }

            @Override
            public void onSuccess(String json) {
                Logger.logDebug("janedoe", json);
                ToastUtils.getInstance().dismissLoading();
                try {

                    JSONObject jsonMap = new JSONObject(json);
                    // Any status other than 1 counts as a failure. The server's "info" text is
                    // shown and initListeners never runs, so no adapter is set.
                    if (jsonMap.getInt("status") != 1) {
                        showToast(jsonMap.getString("info"));
                        return;
                    }

                    JSONObject jsonObject = jsonMap.getJSONObject("data");
                    // fromJsonOrNull can give null. initListeners then binds nothing, because
                    // bindOrderData returns early, and attaches an empty list.
                    orderData = JsonUtils.fromJsonOrNull(jsonObject.toString(), OrderDataBean.class);

                    // Called from here, after parsing, because it both binds the views and fills
                    // goodsList from orderData.
                    initListeners();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {
        lvOrderProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the goods detail for the tapped row, using the goods id taken from
                // goodsList.
                int goodsId = goodsList.get(position).getGoods_id();
                Intent intent = new Intent(OrderDetailActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsId",goodsId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initListeners() {
        bindOrderData(orderData);
        // With no order or no shop groups, the empty branch leaves goodsList empty, but the
        // adapter is still attached. A non-empty final_goods takes precedence over attrstr, the
        // same rule cancelOrder uses. In either case, only the first group's goods are listed.
        if (orderData == null || orderData.getAttrstr().size() == 0) {
        } else if (orderData.getFinal_goods() != null && orderData.getFinal_goods().size() != 0) {
            goodsList.addAll(orderData.getFinal_goods().get(0).getGoods_list());
        } else if (orderData.getAttrstr().get(0) != null) {
            goodsList.addAll(orderData.getAttrstr().get(0).getGoods_list());
        }

        goodsAdapter = new OrderDetailAdapter(goodsList, this);
        lvOrderProduct.setAdapter(goodsAdapter);
    }

    /**
     * 设置界面显示
     */
    private void bindOrderData(OrderDataBean ord) {
        // A null order leaves every view as the layout defines it.
        if (ord == null) return;
        // The logistics lines are always blanked; nothing from the order fills them.
        tvLogisticsCurAddr.setText("");
        tvTvLogisticsCurTime.setText("");
        tvUserName.setText(ord.getTruename());
        tvUserPhone.setText(ord.getTelephone());
        // Province, city, district and street are joined with no separators. The same string goes
        // to the payment screen.
        address = ord.getPostarea_prov()+ord.getPostarea_city()+ord.getPostarea_country()
                +ord.getAddress();
        tvConsigneeAddress.setText(address);
        // Reads the shop name from the first attrstr group, so at least one group must exist.
        tvShopNameGroup.setText(ord.getAttrstr().get(0).getName());
        // The goods price is amount minus refund_amount. For example, amount "100" with refund 20
        // shows ￥80.0, because a double prints with a trailing ".0".
        double amount = BigDecimalUtils.subtract(Double.valueOf(ord.getAmount()),ord.getRefund_amount());
        tvGoodsPrice.setText("￥"+String.valueOf(amount));
        tvDeliveryFee.setText("￥"+ord.getCost());//运费
        // Total and paid price both show amount + cost − refund. For example, 100 + 8 − 20 shows
        // ￥88.0 in both views, the same figure toPay sends.
        double amount1 = BigDecimalUtils.subtract(BigDecimalUtils.add(ord.getAmount(),ord.getCost()),ord.getRefund_amount());
        tvTotalPrice.setText("￥"+ amount1);
        tvPayPrice.setText("￥"+ amount1);
        tvOrderNum.setText("订单编号：" + ord.getOrdernum());
        tvOrderTime.setText("下单时间：" + ord.getCreated_at());

        // Statuses with no case here, such as 9, leave the buttons as the layout defines them.
        // Cases 5 to 14 all apply the grey delete style and differ only in the remind text.
        switch (ord.getStatus()) {
            case 1:
                goodsPayBtn.setVisibility(View.VISIBLE);
                goodsCancelBtn.setText(R.string.text_cancel_order);
                goodsPayBtn.setText(R.string.text_pay);
                tv_order_remind.setText(R.string.text_state_waiting_buyer_pay);
                break;
            case 2:
                // For status 2 the pay button is shown and then hidden again below, so it ends up
                // hidden. Paymode 3 gets a cancel label instead of refund, and the
                // waiting-for-seller text.
                goodsPayBtn.setVisibility(View.VISIBLE);
                goodsCancelBtn.setText(ord.getPaymode() !=3? R.string.text_orders_apply_refund
                        : R.string.text_cancel_order);
                goodsPayBtn.setText(R.string.text_expediting);
                goodsPayBtn.setVisibility(View.GONE);
                tv_order_remind.setText(ord.getPaymode() ==3? R.string.text_state_waiting_seller_send
                        : R.string.text_state_pay_over);
                break;
            case 3:
                // For status 3, paymode 3 shows the cancel button as "edit order". Otherwise the
                // button is hidden, and the return-goods label is set but not visible.
                if (ord.getPaymode()==3){
                    goodsCancelBtn.setVisibility(View.VISIBLE);
                    goodsCancelBtn.setText(R.string.text_edit_order);
                }else {
                    goodsCancelBtn.setVisibility(View.GONE);
                    goodsCancelBtn.setText(R.string.text_return_goods);
                }
                goodsPayBtn.setText(R.string.text_confirm_the_goods);
                goodsPayBtn.setVisibility(View.VISIBLE);
                tv_order_remind.setText(R.string.text_state_seller_sent_out);
                break;
            case 4:
                // For status 4 the cancel button reads buy again and the pay button reads
                // evaluate.
                goodsPayBtn.setVisibility(View.VISIBLE);
                goodsCancelBtn.setText(R.string.text_orders_again);
                goodsPayBtn.setText(R.string.text_orders_evaluation);
                goodsPayBtn.setVisibility(View.VISIBLE);
                tv_order_remind.setText(R.string.text_state_business_success);
                break;
            case 5:
                goodsCancelBtn.setVisibility(View.VISIBLE);
                goodsCancelBtn.setText(R.string.text_delete_orders);
                goodsCancelBtn.setTextColor(getResources().getColor(R.color.grey_color3));
                goodsCancelBtn.setBackgroundResource(R.drawable.circlecorner_whilte5_gray1);
                goodsPayBtn.setVisibility(View.GONE);
                tv_order_remind.setText(R.string.text_state_business_close);
                break;
            case 6:
                goodsCancelBtn.setVisibility(View.VISIBLE);
                goodsCancelBtn.setText(R.string.text_delete_orders);
                goodsCancelBtn.setTextColor(getResources().getColor(R.color.grey_color3));
                goodsCancelBtn.setBackgroundResource(R.drawable.circlecorner_whilte5_gray1);
                goodsPayBtn.setVisibility(View.GONE);
                tv_order_remind.setText(R.string.text_state_business_success);
                break;
            case 7:
                goodsCancelBtn.setVisibility(View.VISIBLE);
                goodsPayBtn.setVisibility(View.GONE);
                goodsCancelBtn.setText(R.string.text_delete_orders);
                goodsCancelBtn.setTextColor(getResources().getColor(R.color.grey_color3));
                goodsCancelBtn.setBackgroundResource(R.drawable.circlecorner_whilte5_gray1);
                tv_order_remind.setText(R.string.text_state_business_refund);
                break;
            case 8:
                goodsCancelBtn.setVisibility(View.VISIBLE);
                goodsCancelBtn.setText(R.string.text_delete_orders);
                goodsCancelBtn.setTextColor(getResources().getColor(R.color.grey_color3));
                goodsCancelBtn.setBackgroundResource(R.drawable.circlecorner_whilte5_gray1);
                goodsPayBtn.setVisibility(View.GONE);
                tv_order_remind.setText(R.string.text_state_business_close);
                break;
            case 10:
                goodsCancelBtn.setVisibility(View.VISIBLE);
                goodsCancelBtn.setText(R.string.text_delete_orders);
                goodsCancelBtn.setTextColor(getResources().getColor(R.color.grey_color3));
                goodsCancelBtn.setBackgroundResource(R.drawable.circlecorner_whilte5_gray1);
                goodsPayBtn.setVisibility(View.GONE);
                tv_order_remind.setText(R.string.text_state_apply_refund_ing);
                break;
            case 11:
                goodsCancelBtn.setVisibility(View.VISIBLE);
                goodsCancelBtn.setText(R.string.text_delete_orders);
                goodsCancelBtn.setTextColor(getResources().getColor(R.color.grey_color3));
                goodsCancelBtn.setBackgroundResource(R.drawable.circlecorner_whilte5_gray1);
                goodsPayBtn.setVisibility(View.GONE);
                tv_order_remind.setText(R.string.text_state_apply_return_ing);
                break;
            case 12:
                goodsCancelBtn.setVisibility(View.VISIBLE);
                goodsCancelBtn.setText(R.string.text_delete_orders);
                goodsCancelBtn.setTextColor(getResources().getColor(R.color.grey_color3));
                goodsCancelBtn.setBackgroundResource(R.drawable.circlecorner_whilte5_gray1);
                goodsPayBtn.setVisibility(View.GONE);
                tv_order_remind.setText(R.string.text_state_return_end);
                break;
            case 13:
                goodsCancelBtn.setVisibility(View.VISIBLE);
                goodsCancelBtn.setText(R.string.text_delete_orders);
                goodsCancelBtn.setTextColor(getResources().getColor(R.color.grey_color3));
                goodsCancelBtn.setBackgroundResource(R.drawable.circlecorner_whilte5_gray1);
                goodsPayBtn.setVisibility(View.GONE);
                tv_order_remind.setText(R.string.text_state_apply_change_order);
                break;
            case 14:
                goodsCancelBtn.setVisibility(View.VISIBLE);
                goodsCancelBtn.setText(R.string.text_delete_orders);
                goodsCancelBtn.setTextColor(getResources().getColor(R.color.grey_color3));
                goodsCancelBtn.setBackgroundResource(R.drawable.circlecorner_whilte5_gray1);
                goodsPayBtn.setVisibility(View.GONE);
                tv_order_remind.setText(R.string.text_state_seller_sent_out);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode is not checked. RESULT_OK from the refund (200), modify (300), return
        // (400) or evaluate (100) screen closes this screen through handler message 0.
        if (resultCode == RESULT_OK) {
            handler.sendEmptyMessage(0);
        }

    }

    @OnClick({R.id.iv_back, R.id.tv_call_seller, R.id.tv_message_seller, R.id.goods_cancel_btn, R.id.btn_edit_order,R.id.goods_pay_btn,
            R.id.rl_shop})
    public void onViewClicked(View view) {
        // A fresh map for each click. The action helpers fill it and send it either as a request
        // body or as intent extras.
        Map<String, Object> params = new HashMap<>();
        switch (view.getId()) {
            // The shop id is passed to the store screen as a string extra.
            case R.id.rl_shop:
                startActivity(new Intent(this, StoreHomeActivity.class)
               .putExtra("data",orderData.getShop_id()+""));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_call_seller:
                // Dials only when CALL_PHONE is granted; otherwise it asks, and
                // onPermissionsGranted dials. The number is the fixed text_tel string, not a value
                // from the order.
                if (hasPermissions(new String[]{android.Manifest.permission.CALL_PHONE})) {
                    dialPhone(getString(R.string.text_tel));
                } else {
                    requestPermissions(String.format(getString(R.string.rationale_ask),getString(R.string.toast_permission_call)),
                            new String[]{android.Manifest.permission.CALL_PHONE});
                }

                break;
            case R.id.tv_message_seller:
                Bundle bundle = new Bundle();
                bundle.putString("title", "订单号：" + orderData.getOrdernum());
                bundle.putString("orderTitle", orderData.getPosttime());
                // This chat price is amount + cost, with no refund subtracted, unlike the total
                // shown on screen.
                bundle.putString("price", "订单总金额：￥" + BigDecimalUtils.add(orderData.getAmount(), orderData.getCost()));
                bundle.putString("desc", "运费：" + orderData.getCost());
                // Uses the picture of the first goods item in the first attrstr group, so both
                // lists must be non-empty.
                bundle.putString("imageUrl", orderData.getAttrstr().get(0).getGoods_list().get(0).getPicurl());
                bundle.putString("itemUrl", ApiUrls.baseUrl);
                bundle.putInt("type", 2);

                ChatLauncher.loginAndStartChat(this,bundle,false);
                break;
            case R.id.goods_cancel_btn:
                // Each status here triggers the action whose label bindOrderData set for the same
                // status and paymode.
                switch (orderData.getStatus()) {
                    case 1://取消订单
                        showConfirmDialog(params, getString(R.string.toast_cancel_order),CANCEL_ORDER);
                        break;
                    case 2://申请退款
                        // For a paid order (status 2), paymode 3 goes to the cancel confirmation.
                        // Every other paymode opens the refund screen.
                        if (orderData.getPaymode() != 3){
                            applyRefund(params,orderData);
                        }else {
                            showConfirmDialog(params,getString(R.string.toast_cancel_order),CANCEL_ORDER);
                        }
                        break;
                    case 3://修改订单或申请退货
                        if (orderData.getPaymode() == 3){
                            modifyOrder(params, orderData);
                        }else {
                            startReturnGoods(params,orderData);
                        }
                        break;
                    case 4://再次购买
                        toConfirmOrder(params, orderData);
                        break;
                    case 5://删除订单
                    case 6:
                    case 7:
                    case 8:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        showConfirmDialog(params, getString(R.string.toast_delete_order),DELETE_ORDER);
                        break;
                }
                break;
            // btn_edit_order shares the pay button's handling.
            case R.id.btn_edit_order:
            case R.id.goods_pay_btn://支付
                switch (orderData.getStatus()) {
                    case 1://待付款-支付
                        toPay(params, orderData);
                        break;
                    case 2://待发货-询问发货
                        // For status 2, only a toast is shown and no request is made.
                        ToastUtils.getInstance().showTextRes(this,R.string.toast_developing);
                        break;
                    case 3://待收货-确定收货
                        // For status 3 with paymode 3, the pay button leads to payment, where
                        // payOnline is false because the status is 3. Other paymodes confirm
                        // receipt.
                        if (orderData.getPaymode()==3){
                            toPay(params,orderData);
                        }else {
                            confirmReceived(params,orderData);
                        }
                        break;
                    case 4://待评价-评价
                        toEvaluate(orderData);
                        break;
                }
                break;
        }
    }

    /**
     * 确认收货
     */
    private void confirmReceived(Map<String, Object> params, OrderDataBean orderData) {
        // Posts a JSON body holding only the order number. On success the screen closes after the
        // delay set in postJsonWithLog.
        params.put("ordernum",orderData.getOrdernum());
        postJsonWithLog(ApiUrls.baseUrl + "api/goodsorder/received?token=" + AppGlobals.token,params,CONFIRM_RECEIVE);
    }

    /**
     * Flag for the confirm-receipt request. Together with CANCEL_ORDER (16) and DELETE_ORDER (18),
     * it tags which action a callback belongs to.
     */
    private static final int CONFIRM_RECEIVE = 19;

    /**
     * 拨打电话
     */
    private void dialPhone(String phoneNum) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // Failures such as having no dialer app are only printed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 再次购买，跳转到确认订单的页面
     */
    private void toConfirmOrder(Map<String, Object> params, OrderDataBean orderData) {
        // Rebuilds cart-shaped data: one ShopProductBean per attrstr group, each holding copies of
        // that group's goods as ProductGoodsBean.
        List<ShopProductBean> data = new ArrayList<>();
        Iterator<ShopAttrstrBean> iterator = orderData.getAttrstr().iterator();
        while (iterator.hasNext()) {//商家
            ShopAttrstrBean shopAttrstrBean = iterator.next();
            ArrayList<ProductGoodsBean> goods_list = new ArrayList<>();
            // The cost must parse as a number. It is parsed here and again for setPostFee,
            // whatever the empty check below finds.
            ShopProductBean shopProductBean = new ShopProductBean(shopAttrstrBean.getName(),
                    shopAttrstrBean.getShop_id(),
                    Double.valueOf(orderData.getCost()), false, goods_list);
            // Pinkage is true when the cost is non-zero. For example, "8" gives true, while "0" or
            // "0.00" gives false. With an empty cost, the flag keeps the value the constructor
            // gave it.
            if (!TextUtils.isEmpty(orderData.getCost())) {
                double ormula = Double.valueOf(orderData.getCost());
                if (ormula != 0 && ormula != 0.0) {
                    shopProductBean.setPinkage(true);
                } else {
                    shopProductBean.setPinkage(false);
                }
            }

            // Every shop group gets the same order-level cost as its post fee.
            shopProductBean.setPostFee(Double.valueOf(orderData.getCost()));

            // Copies id, title, prices, picture, shop id and quantity for each goods item of this
            // group.
            Iterator<GoodsListBean> goodsIterator = shopAttrstrBean.getGoods_list().iterator();
            while (goodsIterator.hasNext()) {//商品
                GoodsListBean goodsListBean = goodsIterator.next();
                ProductGoodsBean productGoodsBean = new ProductGoodsBean();
                productGoodsBean.setGoods_id(goodsListBean.getGoods_id());
                productGoodsBean.setTitle(goodsListBean.getTitle());
                productGoodsBean.setMarketprice(goodsListBean.getMarketprice());
                productGoodsBean.setSalesprice(goodsListBean.getSalesprice());
                productGoodsBean.setSalesprice(goodsListBean.getSalesprice());
                productGoodsBean.setPicurl(goodsListBean.getPicurl());
                productGoodsBean.setShop_id(goodsListBean.getShop_id());
                productGoodsBean.setGoods_num(goodsListBean.getGoods_num());
                shopProductBean.getGoods_list().add(productGoodsBean);
            }
            data.add(shopProductBean);
        }

        params.put("data", data);
        // Only the first shop's flag decides the sum, and at least one shop is required. Cost "8"
        // with amount "100" gives 108.0, while cost "0" gives 100.0.
        if (!data.get(0).isPinkage()) {
            params.put("sum", Double.valueOf(orderData.getAmount()));
        } else {
            params.put("sum", Double.valueOf(orderData.getAmount()) + data.get(0).getPostFee());
        }

        Bundle bundle = new Bundle();
        // Reads back the same list object that was just stored under "data".
        List<ShopProductBean> list = (List<ShopProductBean>) params.get("data");
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        bundle.putSerializable("data", (Serializable) list);
        // The Object stored under "sum" is a Double, and the cast unboxes it.
        bundle.putDouble("sum", (double) params.get("sum"));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 去支付
     */
    private void toPay(Map<String, Object> params, OrderDataBean orderData) {
        // Fills the payment map with the order number and, when the cost is non-empty, the amount
        // to pay.
        params.put("ordernum", String.valueOf(orderData.getOrdernum()));
        if (!TextUtils.isEmpty(orderData.getCost())) {
            // The amount is cost + amount − refund, as a string. For example, "8", "100" and 20
            // give "88.0". With an empty cost, the "amount" key is left out.
            params.put("amount", String.valueOf(BigDecimalUtils.subtract(BigDecimalUtils.add(Double.valueOf(orderData.getCost()), Double.valueOf(orderData.getAmount())),orderData.getRefund_amount())));
        }
        // The map is sent as a Serializable HashMap with tag "1". payOnline is false only for
        // status 3, which is the paymode 3 payment made at the receive step.
        startActivity(new Intent(this, PayMethodActivity.class)
                .putExtra("data", (Serializable) params)
                .putExtra("tag", "1")
                .putExtra("addr", address)
                .putExtra("payOnline",orderData.getStatus()!=3));
    }

    /**
     * These values serve both as the dialog type in showConfirmDialog and as the flag given to the
     * request helpers.
     */
    private final static int CANCEL_ORDER = 16;
    private final static int DELETE_ORDER = 18;
    /**
     * A confirmation routes to cancel or delete by type. The dialog is dismissed as soon as the
     * request starts, not when its response arrives.
     */
    private void showConfirmDialog(Map<String, Object> param, String msg, int type) {
        confirmDialog = ConfirmDialog.newInstance(null, msg, true);
        confirmDialog.setListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String message) {
                switch (type) {
                    case CANCEL_ORDER:
                        cancelOrder(param, orderData);
                        break;

                    case DELETE_ORDER:
                        deleteOrder(param, orderData);
                        break;
                }
                confirmDialog.dismiss();

            }
        });
        confirmDialog.show(getSupportFragmentManager(), confirmDialog.getClass().getSimpleName());

    }

    /**
     * 删除订单
     */
    private void deleteOrder(Map<String, Object> param, OrderDataBean orderData) {
        // The id is also put into the map, but the GET sends null params, so the id travels only
        // in the path. For example, id 42 becomes "api/goodsorder/del/42?token=…".
        param.put("id", orderData.getId());
        sendGet("api/goodsorder/del/{id}".replace("{id}", "" + orderData.getId()) + "?token=" + AppGlobals.token
                , null, DELETE_ORDER);
    }

    /**
     * 取消订单
     */
    private void cancelOrder(Map<String, Object> params, OrderDataBean orderData) {
        // Builds "goods_id:num" pairs joined by commas. For example, goods 5 with quantity 2 and
        // goods 9 with quantity 1 give "5:2,9:1".
        params.put("id", orderData.getId());
        StringBuffer goodsId_num = new StringBuffer();
        //final_goods 不为空时优先使用 final_goods
        List<ShopAttrstrBean> attrstr = orderData.getAttrstr();
        if (orderData.getFinal_goods() != null && orderData.getFinal_goods().size() != 0) {
            attrstr = orderData.getFinal_goods();
        }
        Iterator<ShopAttrstrBean> iterator = attrstr.iterator();
        while (iterator.hasNext()) {
            ShopAttrstrBean goods = iterator.next();
            Iterator<GoodsListBean> goodsIterator = goods.getGoods_list().iterator();
            while (goodsIterator.hasNext()) {
                GoodsListBean goodsItem = goodsIterator.next();
                goodsId_num.append(goodsItem.getGoods_id());
                goodsId_num.append(":");
                goodsId_num.append(goodsItem.getGoods_num());
                goodsId_num.append(",");
            }
        }
        // Removes the trailing comma. At least one goods item is needed: with none, lastIndexOf
        // returns -1 and substring throws StringIndexOutOfBoundsException.
        String goods_id = goodsId_num.substring(0, goodsId_num.lastIndexOf(","));
        params.put("attrstr", goods_id);
        postJsonWithLog(ApiUrls.baseUrl + "api/goodsorder/cancel?token=" + AppGlobals.token, params, CANCEL_ORDER);
    }


    /**
     * 申请退款
     */
    private void applyRefund(Map<String, Object> params, OrderDataBean orderData) {
        // The refund request is not sent from here. RefundOrderActivity receives the map with tag
        // 0 and request code 200, and its RESULT_OK closes this screen.
        params.put("order_id", String.valueOf(orderData.getOrderid()));
        params.put("ordernum", String.valueOf(orderData.getOrdernum()));
        params.put("type", "refund");
        // The refund amount is amount + cost, not reduced by any earlier refund_amount.
        params.put("refund_amount", String.valueOf(BigDecimalUtils.add(orderData.getAmount(), orderData.getCost())));
        startActivityForResult(new Intent(this, RefundOrderActivity.class)
                        .putExtra("tag",0)
                .putExtra("data",orderData)
                        .putExtra("map",(Serializable) params),
                200);
    }

    /**
     * 申请退货
     */
    private void startReturnGoods(Map<String, Object> params, OrderDataBean orderData) {
        params.put("order_id", String.valueOf(orderData.getOrderid()));
        params.put("ordernum", String.valueOf(orderData.getOrdernum()));
        params.put("type", "goodsreturn");
        StringBuffer goodsId_num = new StringBuffer();
        // Unlike cancelOrder, this loop reads only attrstr and never final_goods.
        Iterator<ShopAttrstrBean> iterator = orderData.getAttrstr().iterator();
        while (iterator.hasNext()) {
            ShopAttrstrBean goods = iterator.next();
            Iterator<GoodsListBean> goodsIterator = goods.getGoods_list().iterator();
            while (goodsIterator.hasNext()) {
                GoodsListBean goodsItem = goodsIterator.next();
                goodsId_num.append(goodsItem.getGoods_id());
                goodsId_num.append(":");
                goodsId_num.append(goodsItem.getGoods_num());
                goodsId_num.append(",");
            }
        }
        // Uses the same trailing-comma rule as cancelOrder, so at least one goods item is required
        // here too.
        String goods_id = goodsId_num.substring(0, goodsId_num.lastIndexOf(","));
        params.put("return_goods", goods_id);//要退货的商品id和数量
        // The return screen gets tag 1 and request code 400, which sets it apart from the refund
        // path (tag 0, code 200).
        startActivityForResult(new Intent(this, RefundOrderActivity.class)
                        .putExtra("map",(Serializable) params)
                        .putExtra("data",orderData)
                        .putExtra("tag",1)
                ,
                400);
    }

    /**
     * 修改订单
     */
    private void modifyOrder(Map<String, Object> params, OrderDataBean orderData) {
        // The params map is not used. The modify screen gets the whole order, with request code
        // 300.
        startActivityForResult(new Intent(this, ModifyOrderActivity.class)
                .putExtra("data",orderData),
                300);
    }

    /**
     * 去评价
     */
    private void toEvaluate(OrderDataBean data) {
        // The evaluation screen gets the whole order, with request code 100.
        startActivityForResult(new Intent(this,EvaluateActivity2.class)
        .putExtra("data",data),100);
    }


    /**
     * Sends a GET tagged with this class's name. Only a status of 1 counts as success.
     */
    private void sendGet(String url, Map<String, String> params, int flag) {
        HttpHelper.getInstance().get(url, params, OrderDetailActivity.class.getSimpleName(),
                new RequestListener() {
                    @Override
                    public void onError(String msg) {
                        // Errors are only logged, with no message to the user.
                        Logger.logDebug("janedoe",msg);
                    }

                    @Override
                    public void onSuccess(String json) {
                        Logger.logDebug("janedoe",json);
                        BaseBean baseData = JsonUtils.fromJsonOrNull(json, BaseBean.class);
                        if (baseData.getStatus() != 1) {
                            return;
                        }
                        // On success, the server's info text is shown and the screen closes about
                        // one second later through handler message 0.
                        showToast(baseData.getInfo());
                        if (handler != null){
                            handler.sendEmptyMessageDelayed(0,1000);
                        }
                        // No flag has its own handling, so cancel and delete both end with the
                        // same delayed close.
                        switch (flag) {
                            case CANCEL_ORDER:

                                break;
                            case DELETE_ORDER:

                                break;
                        }

                    }
                });

    }

    @Override
    protected void onHandleMessage(Message msg) {
        // Every handler message closes the screen with RESULT_OK, so whatever started it for
        // result sees a change.
        super.onHandleMessage(msg);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * post请求：log输出返回的结果
     */
    private void postJsonWithLog(String url, Map<String, Object> params, int flag) {
        // Posts the map as a JSON body. Success is handled like sendGet: show the info text, then
        // close about one second later.
        HttpHelper.getInstance().postJson(url, params, OrderDetailActivity.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String msg) {
                // Errors are only logged, and the screen stays open.
                Log.d("janedoe", msg);
            }

            @Override
            public void onSuccess(String json) {
                Log.d("janedoe", json);
                BaseBean baseData = JsonUtils.fromJsonOrNull(json, BaseBean.class);
                if (baseData.getStatus() != 1) {
                    return;
                } else {
                    showToast(baseData.getInfo());
                }
                if (handler != null){
                    handler.sendEmptyMessageDelayed(0,1000);
                }
                switch (flag) {
                    case CONFIRM_RECEIVE:

                        break;
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // A dialog still showing is dismissed before the activity is torn down.
        if (confirmDialog != null && confirmDialog.isVisible()){
            confirmDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        super.onPermissionsGranted(requestCode, list);
        // The requestCode is not checked. CALL_PHONE is the only permission requested here, so a
        // grant leads straight to dialing.
        dialPhone(getString(R.string.text_tel));
        Logger.logDebug("janedoe","onPermissionsGranted");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        super.onPermissionsDenied(requestCode, list);
        // A denial is only logged; no fallback is offered.
        Logger.logDebug("janedoe","onPermissionsDenied");
    }


}
