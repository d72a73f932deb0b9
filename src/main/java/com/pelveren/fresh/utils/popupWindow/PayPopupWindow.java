/*
 * Full-screen popup, slid in at the bottom, that lets the user pick how to pay. The constructor
 * inflates popup_choose_paymode and shows the window at once. It then registers this class as
 * click listener for the option rows, the cancel text and the background. onClick reports the
 * choice to PayModeListener, either as a number (1 for the WeChat row, 2 for the Alipay row, 3 for
 * pay later) or through onCancel. Every click, including one on the background, then dismisses the
 * popup.
 */
package com.pelveren.fresh.utils.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.pelveren.fresh.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayPopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity activity;

    private View rootView;
    private PayModeListener listener;
    private String orderNo;
    private String payToken;
    private String payInfo;
    private String amount;


    private IWXAPI wxApi;
    /**
     * With this constructor, orderNo, amount, payInfo and payToken stay null.
     */
    public PayPopupWindow(Activity activity,PayModeListener listener){
        this(activity,null,null,null,null,listener);
    }

    public PayPopupWindow(Activity activity,String orderNo,String amount,String payInfo ,String payToken,PayModeListener listener){
        super(activity);
        rootView = View.inflate(activity, R.layout.popup_choose_paymode, null);
        this.setContentView(rootView);
        this.activity = activity;
        this.listener = listener;
        this.orderNo = orderNo;
        this.payToken = payToken;
        this.payInfo = payInfo;
        this.amount = amount;
        // The window is shown before initViews runs, so the click listeners are attached right
        // after it appears, within the same constructor call.
        showPopup(activity);
        initViews();
    }

    private void showPopup(Context context) {
        //设置外面可点击
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions makes the popup fill the window rather than wrap its
        // layout.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        //当弹出PopupWindow时，设置是否弹出系统软键盘。
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // rootView serves as the parent whose window token the popup uses; gravity BOTTOM with
        // zero offsets anchors it to the bottom edge.
        this.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void initViews() {
        rootView.findViewById(R.id.ll_aliPay).setOnClickListener(this);
        rootView.findViewById(R.id.ll_weChartPay).setOnClickListener(this);
        rootView.findViewById(R.id.ll_pay_later).setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.popup_bg).setOnClickListener(this);
        // A WeChat API object is created with the activity for each popup, and the app id is
        // registered with it.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID",false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onClick(View v) {
        // The popup_bg background has no case of its own, so a tap on it only reaches the dismiss
        // call below.
        switch (v.getId()) {
            case R.id.ll_weChartPay:
                if(listener != null){
                    listener.onPayTypeSelected(1);
                }
                if (!TextUtils.isEmpty(payInfo) && !TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(amount)) {
                    TextUtils.isEmpty(payToken);
                }
                break;
            case R.id.ll_aliPay:
                if(listener != null){
                    listener.onPayTypeSelected(2);
                }
                if (!TextUtils.isEmpty(payInfo) && !TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(amount)) {
                    TextUtils.isEmpty(payToken);
                }
                break;
            case R.id.ll_pay_later:
                //稍后支付
                if(listener != null){
                    listener.onPayTypeSelected(3);
                }
                break;
            case R.id.tv_cancel:
                if(listener != null){
                    listener.onCancel();
                }

                break;
        }
        // Runs after every branch, so a handled click closes the popup only after the listener has
        // been told.
        dismiss();
    }


    public interface PayModeListener {
        void onPayTypeSelected(int payMode);

        void onCancel();
    }

}
