/*
 * Lets the user change an order by returning whole products or lowering quantities, then submits
 * the change as a form with a chosen reason and a computed refund. initParams finds the views,
 * initListeners reads the order from the intent's "data" extra and fills the goods list and params
 * map, and initData adds the description length limit; onClick drives the reason popup and the
 * commit. On commit, calculateRefund turns removed and reduced goods into the return and
 * final-quantity strings plus the refund total, and initLayout posts them. A successful post
 * finishes the screen with RESULT_OK after one second.
 */
package com.pelveren.fresh.ui.mine.ui.order.apply;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelveren.fresh.CommonBaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.base.BaseBean;
import com.pelveren.fresh.ui.mine.ui.order.apply.adapter.ReasonAdapter;
import com.pelveren.fresh.ui.mine.ui.order.apply.adapter.ReturnGoodsAdapter;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.GoodsListBean;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.OrderDataBean;
import com.pelveren.fresh.utils.BigDecimalUtils;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改订单
 */
public class ModifyOrderActivity extends CommonBaseActivity implements View.OnClickListener {
    private TextView reasonView;
    private CheckedTextView reasonCheckBox;
    private EditText descriptionInput;
    private TextView wordCountView;
    private TextView commitButton;
    private TextView shopNameView;
    private RecyclerView goodsRecycler;
    private OrderDataBean orderData;
    private ListPopupWindow reasonPopup;
    private ReturnGoodsAdapter goodsAdapter;
    private List<GoodsListBean> goods;
    /**
     * Products deleted through the confirm dialog; calculateRefund returns each of them in full.
     */
    private List<GoodsListBean> removedGoods;
    /**
     * Form fields built up across initListeners, the reason popup, onClick and initLayout, then
     * posted as they stand.
     */
    private Map<String, String> params;
    private int selectionStart, selectionEnd;
    /**
     * Set only by picking from the reason popup; empty until then, which blocks commit.
     */
    private String selectedReason;
    private ConfirmDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_order;
    }

    @Override
    protected void initParams() {
        titleLayout.setTitle("修改订单");
        reasonView = (TextView) findViewById(R.id.tv_reason);
        reasonCheckBox = (CheckedTextView) findViewById(R.id.ctv_reason);
        descriptionInput = (EditText) findViewById(R.id.et_refund_instructions);
        wordCountView = (TextView) findViewById(R.id.tv_word_num);
        commitButton = (TextView) findViewById(R.id.tv_commit);
        shopNameView = (TextView) findViewById(R.id.tv_shop_name);
        goodsRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        reasonView.setOnClickListener(this);
        reasonCheckBox.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        // The handler prepared here is what initLayout's success callback posts to; without it the
        // screen would not finish after a successful submit.
        initHandler();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ctv_reason:
            case R.id.tv_reason:
                // The box is toggled first and its new state decides: checked opens the popup,
                // unchecked closes it; the popup's dismiss listener unchecks it again so the next
                // tap reopens.
                reasonCheckBox.toggle();
                if (reasonCheckBox.isChecked()) {
                    showReasonPopup();
                } else {
                    if (reasonPopup != null && reasonPopup.isShowing()) {
                        reasonPopup.dismiss();
                    }
                }
                break;

            case R.id.tv_commit:
                String reason = selectedReason;
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.getInstance().showText(this, "请选择修改原因");
                    return;
                }
                // The "other reason" choice also requires a typed description.
                if (reason.equals("其他原因") && TextUtils.isEmpty(descriptionInput.getText().toString())) {
                    ToastUtils.getInstance().showText(this, "请输入修改原因");
                    return;
                }

                // Replaces the reason the popup stored with the reason, a space and the typed
                // description, which may be empty.
                params.put("reason", String.format("%s %s", reason, descriptionInput.getText().toString()));
                initLayout();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListeners() {
        params = new HashMap<>();
        goods = new ArrayList<>();
        removedGoods = new ArrayList<>();
        // params and both lists are created before this check, so later code finds them non-null
        // even when no order was passed.
        orderData = (OrderDataBean) getIntent().getSerializableExtra("data");
        if (orderData == null) {
            return;
        }
        params.put("order_id", String.valueOf(orderData.getOrderid()));
        params.put("ordernum", String.valueOf(orderData.getOrdernum()));
        params.put("type", "ordermodify");

        // An order with no shop entry disables commit and leaves the goods list empty.
        if (orderData.getAttrstr().size() == 0) {
            commitButton.setEnabled(false);
            return;
        }

        shopNameView.setText(orderData.getAttrstr().get(0).getName());
        goodsRecycler.setLayoutManager(new LinearLayoutManager(this));
        goodsRecycler.setNestedScrollingEnabled(false);
        //退款商品
        if (orderData != null) {
            // Prefers the goods of final_goods' first entry and falls back to the first attrstr
            // entry's goods when final_goods is null or empty.
            if (orderData.getFinal_goods() == null || orderData.getFinal_goods().size() == 0) {
                List<GoodsListBean> goodsList = orderData.getAttrstr().get(0).getGoods_list();
                goods.addAll(goodsList);
            } else {
                List<GoodsListBean> goodsList = orderData.getFinal_goods().get(0).getGoods_list();
                goods.addAll(goodsList);
            }
        }

        // Passes true when vip is 1, the same test that makes calculateRefund use the sales price
        // instead of the market price.
        goodsAdapter = new ReturnGoodsAdapter(this, goods, orderData.getVip() == 1);
        goodsAdapter.setOnItemDeleteListener(new ReturnGoodsAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                // Deleting asks for confirmation first; only confirming removes the row.
                showConfirmDialog("您确定要退掉这款商品吗", position);
            }
        });
        goodsRecycler.setAdapter(goodsAdapter);
        goodsRecycler.setHasFixedSize(true);
    }

    @Override
    protected void initData() {
        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = descriptionInput.getSelectionStart();
                selectionEnd = descriptionInput.getSelectionEnd();
                if (!TextUtils.isEmpty(descriptionInput.getText())) {
                    String str = s.toString();
                    int index = 0;
                    int len = 0;
                    char[] chars = str.toCharArray();
                    // Weighs the text: characters from 0x4e00 to 0x9fbb count 2, all others 1,
                    // stopping at the first character that pushes the total past 280, whose
                    // 1-based position is then in index.
                    for (int i = 0; i < chars.length; i++) {
                        index++;
                        if ((chars[i] >= 0x4e00) && (chars[i] <= 0x9fbb)) {//中文的编码范围
                            len += 2;
                        } else {
                            len += 1;
                        }
                        if (len > 280) {
                            break;
                        }
                    }
                    // Cuts from that character to the end: 141 two-unit characters reach 282 at
                    // the 141st, so index is 141 and the text is cut back to 140. Editing s here
                    // runs this watcher again, and that second pass finds 280 or less and leaves
                    // the text alone.
                    if (len > 280) {
                        s.delete(index - 1, str.length());
                    }
                }
                // The counter shows the plain character count, not the weighted total.
                wordCountView.setText(s.toString().length() + "/240");
            }
        });
    }

    private void removeGoods(int position) {
        // Moves the product into removedGoods so calculateRefund returns it in full; the range
        // update rebinds the rows after it with their new positions.
        removedGoods.add(goods.remove(position));
        goodsAdapter.notifyItemRemoved(position);
        goodsAdapter.notifyItemRangeChanged(position, goods.size());
    }

    /**
     * @param sbReturn      退货商品，格式为 id:数量,
     * @param sbChanged     修改后的商品数量，格式为 id:数量,
     * @param vipPriceFirst 是否按VIP价格计算
     * @return 退款金额
     */
    private double calculateRefund(StringBuffer sbReturn, StringBuffer sbChanged, List<GoodsListBean> goods, boolean vipPriceFirst) {
        double refundAmount = 0;
        // Removed products go back in full: goods_num times the chosen price.
        for (GoodsListBean bean : removedGoods) {
            sbReturn.append(bean.getGoods_id()).append(":").append(bean.getGoods_num()).append(",");
            // The same price choice is made for every product: sales price when vipPriceFirst,
            // otherwise market price.
            double price = vipPriceFirst ? bean.getSalesprice() : bean.getMarketprice();
            refundAmount += BigDecimalUtils.multiply(bean.getGoods_num(), price);
        }

        // For kept products a final quantity of -1 means a full return; any other final quantity
        // returns the difference and is also reported as the new quantity.
        for (GoodsListBean bean : goods) {
            //删除退货
            if (bean.getGoods_final_num() == -1) {
                sbReturn.append(bean.getGoods_id()).append(":").append(bean.getGoods_num()).append(",");
                double price = vipPriceFirst ? bean.getSalesprice() : bean.getMarketprice();
                refundAmount += BigDecimalUtils.multiply(bean.getGoods_num(), price);
            } else {
                //退款
                if (bean.getGoods_final_num() != bean.getGoods_num()) {
                    // With 5 ordered and final 3, this appends "id:2.0," because the difference is
                    // a double, and refunds 2 times the price; a final quantity equal to the
                    // ordered one adds nothing here but still goes into sbChanged.
                    double subValue = BigDecimalUtils.subtract(bean.getGoods_num(), bean.getGoods_final_num());
                    sbReturn.append(bean.getGoods_id()).append(":").append(subValue).append(",");
                    double price = vipPriceFirst ? bean.getSalesprice() : bean.getMarketprice();
                    refundAmount += BigDecimalUtils.multiply(subValue, price);
                }
            }
            //修改后的数量
            if (bean.getGoods_final_num() != -1) {
                sbChanged.append(bean.getGoods_id()).append(":").append(bean.getGoods_final_num()).append(",");
            }
        }
        return refundAmount;
    }

    private void showConfirmDialog(String message, final int position) {
        // A new dialog is made for each request; the position captured here is the one removed on
        // confirm.
        confirmDialog = ConfirmDialog.newInstance(null, message, true);
        confirmDialog.setListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String content) {
                removeGoods(position);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show(getSupportFragmentManager(), confirmDialog.getClass().getSimpleName());
    }

    private void showReasonPopup() {
        // A new popup is built on every open, listing the changeOrderReson string array under the
        // reason view.
        final String[] reasons = getResources().getStringArray(R.array.changeOrderReson);
        reasonPopup = new ListPopupWindow(this);
        reasonPopup.setAnchorView(reasonView);
        reasonPopup.setAdapter(new ReasonAdapter(this, Arrays.asList(reasons)));
        reasonPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick records the reason in both params and selectedReason; commit later
                // overwrites the params entry with reason plus description.
                params.put("reason", reasons[position]);
                selectedReason = reasons[position];
                reasonView.setText(reasons[position]);
                reasonPopup.dismiss();
            }
        });
        reasonPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Keeps the toggle box in step with the popup whether it closed by a pick or by a
                // tap outside.
                reasonCheckBox.setChecked(false);
            }
        });
        reasonPopup.show();
    }

    private void initLayout() {
        ToastUtils.getInstance().showLoading(ModifyOrderActivity.this, null);
        if (orderData == null) {
            return;
        }

        StringBuffer sbReturn = new StringBuffer();
        StringBuffer sbChanged = new StringBuffer();
        // Fills both buffers with comma-terminated "id:quantity" entries and returns the refund
        // total.
        double vipPriceSum = calculateRefund(sbReturn, sbChanged, goods, orderData.getVip() == 1);

        // With nothing returned the request is not sent and the user is asked to choose
        // quantities.
        if (TextUtils.isEmpty(sbReturn.toString())) {
            ToastUtils.getInstance().showText(ModifyOrderActivity.this, "请选择要退货的数量");
            ToastUtils.getInstance().dismissLoading();
            return;
        }
        params.put("refund_amount", String.valueOf(vipPriceSum));
        // Drops the trailing comma left by the last entry; sbReturn is known to be non-empty here.
        params.put("return_goods", sbReturn.substring(0, sbReturn.length() - 1));
        // final_goods is sent empty when no kept product has a final quantity other than -1.
        params.put("final_goods", sbChanged.toString().isEmpty() ? "" : sbChanged.substring(0, sbChanged.length() - 1));

        HttpHelper.getInstance().postForm("api/applyservice/store?token=", params,
                ModifyOrderActivity.class.getSimpleName(), new RequestListener() {
                    @Override
                    public void onError(String error) {
                        Log.d("zhangsan", error);
                        ToastUtils.getInstance().dismissLoading();
                        showToast("提交失败，请重试");
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.d("zhangsan", result);
                        ToastUtils.getInstance().dismissLoading();
                        BaseBean bean = JsonUtils.fromJsonOrNull(result, BaseBean.class);
                        // Status 1 means success and finishing is delayed one second through the
                        // handler; any other status shows the server's info text and keeps the
                        // screen open.
                        if (bean.getStatus() == 1) {
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(0, 1000);
                            }
                        } else {
                            showToast(bean.getInfo());
                        }
                    }
                });
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // RESULT_OK lets OrderActivity reload its current order page when it started this screen
        // for a result.
        setResult(RESULT_OK);
        finish();
    }
}
