/*
 * Lets a user apply for a refund or a goods return on one order. The order bean and the starting
 * mode arrive as intent extras. The user picks a reason from a popup list and may type
 * instructions, and the commit button posts a form to the apply-service endpoint. refundType
 * decides both which reason array the popup loads and which submit method builds the request. A
 * successful server status schedules a delayed handler message that sets RESULT_OK and finishes
 * the activity.
 */
package com.pelveren.fresh.ui.mine.ui.order.apply;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelveren.fresh.CommonBaseActivity;
import com.pelveren.fresh.MainApplication;
import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseListAdapter;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.base.BaseBean;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.GoodsListBean;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.OrderDataBean;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.ShopAttrstrBean;
import com.pelveren.fresh.utils.BigDecimalUtils;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.ToastUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundOrderActivity extends CommonBaseActivity implements View.OnClickListener {

    // 0: 退款 1：退货
    private int refundType;
    /**
     * Tapping either frame switches the mode; initListeners may make the return frame unclickable.
     */
    private FrameLayout refundLayout;
    private FrameLayout returnLayout;

    /**
     * Only one of these two markers is visible at a time, showing which mode is selected.
     */
    private TextView refundText;
    private TextView returnText;

    /**
     * Anchors the reason popup and displays the reason last picked from it.
     */
    private TextView reasonText;
    private TextView commitButton;
    private TextView wordCountText;

    /**
     * Rebuilt every time the reason list opens; stays null until the first opening.
     */
    private ListPopupWindow reasonPopup;

    /**
     * Its checked state mirrors whether the popup is open, and the popup's dismiss listener
     * unchecks it.
     */
    private CheckedTextView reasonCheckBox;

    private TextView returnHintText;
    private EditText instructionsEdit;
    private RecyclerView recyclerView;

    private OrderDataBean orderData;

    /**
     * Form fields for the submit call. They are created once in initParams and reused across
     * commits, so keys from an earlier attempt stay in the map.
     */
    private Map<String, String> requestParams;

    // The reason last picked from the popup, without the instructions text.
    private String pickedReason;

    /**
     * Renders each reason string into the tv_simple_name text view of an item_simple_textview row.
     */
    class ReasonPopupAdapter extends BaseListAdapter<String> {

        public ReasonPopupAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public ViewHolder getHolder(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.obtain(context, convertView, parent, R.layout.item_simple_textview);
            ((TextView) holder.findView(R.id.tv_simple_name)).setText(getItem(position));
            return holder;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_order;
    }

    /**
     * Needs instructionsEdit and wordCountText to be bound already, which initParams does.
     */
    @Override
    protected void initData() {
        instructionsEdit.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = instructionsEdit.getSelectionStart();
                selectionEnd = instructionsEdit.getSelectionEnd();
                if (!TextUtils.isEmpty(instructionsEdit.getText())) {
                    String srcText = instructionsEdit.getText().toString();

                    //将文本转为字符数组
                    char[] chars = srcText.toCharArray();

                    // Builds a weighted length: each character from 0x4E00 to 0x9FBB adds 2 and
                    // every other character adds 1. The loop stops at the first character that
                    // pushes the total past 280. Example: 141 such characters reach 282 at the
                    // 141st, so charCount is 141.
                    int bytesCount = 0;
                    int charCount = 0;
                    for (int i = 0; i < chars.length; i++) {
                        charCount ++;
                        if (chars[i] >= 0x4e00 && chars[i] <= 0x9fbb) {
                            //汉字2个字节
                            bytesCount += 2;
                        } else {
                            bytesCount += 1;
                        }
                        //最大长度为280个字节
                        if (bytesCount > 280) {
                            break;
                        }
                    }

                    // Cuts the text back to the characters that still fit; in the example above,
                    // charCount - 1 = 140 characters (280 units) remain. Deleting from the
                    // Editable runs this watcher again, and the shorter text then passes the
                    // check.
                    if (bytesCount > 280) {
                        //因为获取到的长度是超出文字，所以这里需要减一个.
                        int delEndIndex = charCount - 1;
                        s.delete(delEndIndex, srcText.length());
                    }
                }

                // The counter shows the plain char count of the text over a fixed 240, not the
                // weighted count.
                wordCountText.setText(s.toString().length() + "/" + 240);
            }
        });
    }

    @Override
    protected void initParams() {
        // "data" carries the order and "tag" the starting mode, which defaults to 0 (refund).
        orderData = (OrderDataBean) getIntent().getSerializableExtra("data");
        refundType = getIntent().getIntExtra("tag", 0);

        titleLayout.setTitle(R.string.text_choice_service_type);
        refundText = (TextView) findViewById(R.id.tv_refund);
        refundLayout = (FrameLayout) findViewById(R.id.fl_refund);
        returnLayout = (FrameLayout) findViewById(R.id.fl_return);
        returnText = (TextView) findViewById(R.id.tv_return);
        reasonText = (TextView) findViewById(R.id.tv_reason);
        returnHintText = (TextView) findViewById(R.id.tv_text_return);
        TextView refundHintText = (TextView) findViewById(R.id.tv_text_refund);
        reasonCheckBox = (CheckedTextView) findViewById(R.id.ctv_reason);
        commitButton = (TextView) findViewById(R.id.tv_commit);

        instructionsEdit = (EditText) findViewById(R.id.et_refund_instructions);
        wordCountText = (TextView) findViewById(R.id.tv_word_num);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        // Any other tag leaves both markers as the layout set them. A later commit then treats it
        // as a return, because only 0 selects a refund.
        if (refundType == 0) {
            refundText.setVisibility(View.VISIBLE);
            returnText.setVisibility(View.GONE);
        } else if (refundType == 1) {
            refundText.setVisibility(View.GONE);
            returnText.setVisibility(View.VISIBLE);
        }

        refundText.setOnClickListener(this);
        refundLayout.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
        returnText.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        reasonText.setOnClickListener(this);
        reasonCheckBox.setOnClickListener(this);

        requestParams = new HashMap<>();

        // Both success callbacks post to handler, so this runs before any submit can happen.
        initHandler();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching the mode keeps the picked reason, so a reason chosen from one list can
            // still be submitted under the other mode.
            case R.id.fl_refund:
            case R.id.tv_refund:
                refundText.setVisibility(View.VISIBLE);
                returnText.setVisibility(View.GONE);
                refundType = 0;
                break;
            case R.id.fl_return:
            case R.id.tv_return:
                refundType = 1;
                refundText.setVisibility(View.GONE);
                returnText.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_commit:
                if (requestParams == null) {
                    showToast("请求出错，请退出重新进入");
                    return;
                }
                // Commit requires a reason picked from the popup; typed instructions alone are not
                // enough. The text is appended with no separator, e.g. reason "A" and text "B"
                // give "AB".
                String reason = pickedReason;
                if (TextUtils.isEmpty(reason)) {
                    showToast("请选择退款原因");
                    return;
                }

                reason = reason + instructionsEdit.getText().toString();
                requestParams.put("reason", reason);

                if (refundType == 0) {
                    submitRefund();
                } else {
                    submitReturn();
                }
                break;
            case R.id.tv_reason:
            case R.id.ctv_reason:
                // Tapping the label or the checkbox toggles the checkbox, then opens or closes the
                // popup to match.
                reasonCheckBox.toggle();
                if (reasonCheckBox.isChecked()) {
                    showReasonPopup();
                } else if (reasonPopup != null && reasonPopup.isShowing()) {
                    reasonPopup.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds the order id, order number, type "refund" and a refund_amount computed by
     * BigDecimalUtils.add from the order's amount and cost, then posts the form. Returns without
     * any request when no order was passed in.
     */
    private void submitRefund() {
        if (orderData == null) {
            return;
        }
        ToastUtils.getInstance().showLoading(this, null);
        requestParams.put("order_id", String.valueOf(orderData.getOrderid()));
        requestParams.put("ordernum", String.valueOf(orderData.getOrdernum()));
        requestParams.put("type", "refund");
        requestParams.put("refund_amount", String.valueOf(BigDecimalUtils.add(orderData.getAmount(), orderData.getCost())));

        String reason = requestParams.remove("reason");
        requestParams.put("reason", reason);

        if (MainApplication.debugEnabled) {
            Logger.logDebug("devuser", "退款：" + JsonUtils.toJson(requestParams));
        }

        // On success, a status of 1 shows the server message and posts message 0 one second later,
        // which ends the activity in onHandleMessage. Any other status only shows the message and
        // leaves the form open for another try. On error the loading indicator is dismissed and a
        // retry toast shown.
        HttpHelper.getInstance().postForm("api/applyservice/store?token=", requestParams, RefundOrderActivity.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String error) {
                ToastUtils.getInstance().dismissLoading();
                showToast("提交失败，请重试");
                Log.d("devuser", error);
            }

            @Override
            public void onSuccess(String result) {
                ToastUtils.getInstance().dismissLoading();
                BaseBean baseBean = JsonUtils.fromJsonOrNull(result, BaseBean.class);
                if (baseBean.getStatus() == 1) {
                    showToast(baseBean.getInfo());
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    showToast(baseBean.getInfo());
                }
                Log.d("devuser", result);
            }
        });
    }

    /**
     * Works like submitRefund but sends type "goodsreturn" and no amount. Instead it lists every
     * goods line in every shop group of the order.
     */
    private void submitReturn() {
        if (orderData == null) {
            return;
        }
        ToastUtils.getInstance().showLoading(this, null);
        requestParams.put("order_id", String.valueOf(orderData.getOrderid()));
        requestParams.put("ordernum", String.valueOf(orderData.getOrdernum()));
        requestParams.put("type", "goodsreturn");
        String reason = requestParams.remove("reason");
        requestParams.put("reason", reason);

        // Joins id:number pairs with commas, e.g. goods 5 with number 2 and goods 8 with number 1
        // give "5:2,8:1" once the substring drops the trailing comma. The ordered goods_num is
        // sent, not an edited quantity.
        StringBuffer stringBuffer = new StringBuffer();
        for (ShopAttrstrBean shopAttrstrBean : orderData.getAttrstr()) {
            for (GoodsListBean goodsListBean : shopAttrstrBean.getGoods_list()) {
                stringBuffer.append(goodsListBean.getGoods_id()).append(":").append(goodsListBean.getGoods_num()).append(",");
            }
        }
        requestParams.put("return_goods", stringBuffer.toString().substring(0, stringBuffer.length() - 1));

        if (MainApplication.debugEnabled) {
            Logger.logDebug("devuser", "退货：" + JsonUtils.toJson(requestParams));
        }

        HttpHelper.getInstance().postForm("api/applyservice/store?token=", requestParams, RefundOrderActivity.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String error) {
                ToastUtils.getInstance().dismissLoading();
                showToast("提交失败，请重试");
                Log.d("devuser", error);
            }

            @Override
            public void onSuccess(String result) {
                Log.d("devuser", result);
                ToastUtils.getInstance().dismissLoading();
                BaseBean baseBean = JsonUtils.fromJsonOrNull(result, BaseBean.class);
                if (baseBean.getStatus() == 1) {
                    showToast(baseBean.getInfo());
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    showToast(baseBean.getInfo());
                }
            }
        });
    }

    /**
     * Picks refundReasons or returnReasons from the current mode, so the list matches the mode at
     * the moment it opens.
     */
    private void showReasonPopup() {
        String[] array;
        if (refundType == 0) {
            array = getResources().getStringArray(R.array.refundReasons);
        } else {
            array = getResources().getStringArray(R.array.returnReasons);
        }

        reasonPopup = new ListPopupWindow(this);
        reasonPopup.setAnchorView(reasonText);
        reasonPopup.setAdapter(new ReasonPopupAdapter(this, Arrays.asList(array)));
        final String[] finalArray = array;
        reasonPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is stored in two places. pickedReason gates commit, and the map value
                // is overwritten at commit with the instructions appended.
                requestParams.put("reason", finalArray[position]);
                pickedReason = finalArray[position];
                reasonText.setText(finalArray[position]);
                reasonPopup.dismiss();
            }
        });
        // Runs on every dismissal, including outside taps, so the checkbox returns to unchecked
        // and the next tap reopens the list.
        reasonPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                reasonCheckBox.setChecked(false);
            }
        });
        reasonPopup.show();
    }

    @Override
    protected void initListeners() {
        // For an order with status 2, the return frame stops taking taps and its hint text turns
        // grey.
        if (orderData.getStatus() == 2) {
            returnLayout.setClickable(false);
            returnHintText.setTextColor(getResources().getColor(R.color.gray_et_hint));
        }
    }

    /**
     * Every message ends the screen with RESULT_OK; the only message sent here is the delayed 0
     * after a successful submit.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        setResult(RESULT_OK);
        finish();
    }
}
