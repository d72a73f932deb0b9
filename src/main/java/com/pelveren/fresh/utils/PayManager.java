/*
 * Starts an order payment through WeChat or Alipay. Each entry point shows a loading dialog and
 * posts the order number and a combined freight-plus-amount total to the server. On a reply with
 * status 1, the returned payment data goes to the matching SDK; any other status ends in a toast.
 * Both paths also build an order string "ordernum#nickname#account#num#flag". It rides along as
 * the WeChat request's extData, or as the Alipay callback's extra, whose last segment decides
 * whether the success page opens.
 */
package com.pelveren.fresh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.base.BaseBean;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.mine.entity.LoginBeanResult;
import com.pelveren.fresh.ui.shoppingcart.entity.WeChartPayBean;
import com.pelveren.fresh.ui.shoppingcart.ui.SucceedPayActivity;
import com.pelveren.fresh.utils.payment.PaymentTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PayManager {
    /**
     * Created lazily by getInstance and kept for the process; the class holds no other state.
     */
    private static PayManager instance;

    private PayManager() {
    }

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    //<editor-fold desc="wechatPay">
    public void payWithWeChat(final Context context, @NonNull String num, @NonNull String orderNum
            , @NonNull String freight, @NonNull String amount, boolean isPacket) {
        // The loading dialog opened here is closed in both request callbacks.
        ToastUtils.getInstance().showLoading(context, null);
        Map<String, Object> para = new HashMap<>();
        para.put("ordernum", orderNum);
        // The server receives one total, built by BigDecimalUtils.add from the freight and amount
        // strings.
        para.put("amount", BigDecimalUtils.add(freight, amount));
        // An empty or unset clientIp falls back to a fixed address, so client_ip is always
        // present.
        if (TextUtils.isEmpty(AppGlobals.clientIp)) {
            para.put("client_ip", "192.168.1.1");
        } else {
            para.put("client_ip", AppGlobals.clientIp);
        }

        final StringBuffer json = new StringBuffer();
        // AppGlobals.loginBean must be set before paying, because its nickname and account are
        // read without a null check.
        LoginBeanResult.LoginBean loginBean = AppGlobals.loginBean;

        // 传递参数
        StringBuffer append = json.append(para.get("ordernum")).append("#").
                append(loginBean.getNickname()).append("#").append(loginBean.getAccount()).
                append("#").append(num).append("#").append(isPacket);
        // 打印订单信息
        Logger.logDebug("zhangsan", "订单信息：" + append.toString());
        // The order string, e.g. "A100#nick#acct#2#true", stays in json and is passed on only
        // after the server accepts the order.
        HttpHelper.getInstance().postJson(ApiUrls.wxPay, para, context.getClass().getSimpleName(), new RequestListener() {
            @Override
            public void onSuccess(String s) {
                Logger.logDebug("zhangsan", s);
                ToastUtils.getInstance().dismissLoading();
                WeChartPayBean bean = JsonUtils.fromJsonOrNull(s,WeChartPayBean.class);
                // Any status other than 1 shows the server's info text and returns before the SDK
                // is started.
                if (bean.getStatus()!=1){
                    ToastUtils.getInstance().showText(context, bean.getInfo());
                    return;
                }

                launchWeChat(context, bean.getData(), json.toString());
            }

            @Override
            public void onError(String s) {
                // On failure the dialog is closed and the reason is only logged; the user sees no
                // message.
                ToastUtils.getInstance().dismissLoading();
                if (!TextUtils.isEmpty(s) && s.contains("timeout")) {
                }
                Logger.logDebug("zhangsan", s);

            }
        });

    }

    /**
     * Registers the app with the WeChat API, checks that the installed client supports payment,
     * then sends a PayReq filled from the server's prepay data.
     */
    private void launchWeChat(Context context, WeChartPayBean.DataBean data, String append) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // 微信客户端需支持支付接口
        boolean isPaySupported = api.getWXAppSupportAPI() >=
                570425345;
        // Compares the installed client's supported API level with a fixed minimum; below it, a
        // toast is shown in place of the request.
        if (!isPaySupported) {
            ToastUtils.getInstance().showTextRes(context, R.string.toast_weChatPay_unSupport);
            return;
        }

        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.nonceStr = data.getNoncestr();
        request.timeStamp = String.valueOf(data.getTimestamp());
        request.packageValue = data.getPackageX();
        request.sign = data.getSign();
        // extData carries the order string from payWithWeChat unchanged.
        request.extData = append;

        api.sendReq(request);
    }
    //</editor-fold>

    //<editor-fold desc="aliPay">
    public void payWithAliPay(final Activity context, @NonNull String num, @NonNull String orderNum,
                              @NonNull String freight, @NonNull String amount, @NonNull boolean data) {
        // Unlike the WeChat path, no client_ip is sent; the order string ends with the data flag,
        // which launchAliPay reads back.
        ToastUtils.getInstance().showLoading(context, null);
        Map<String, Object> para = new HashMap<>();
        para.put("ordernum", orderNum);
        para.put("amount", BigDecimalUtils.add(freight, amount));

        final StringBuffer append = new StringBuffer();
        final LoginBeanResult.LoginBean loginBean = AppGlobals.loginBean;

        append.append(para.get("ordernum")).append("#")
                .append(loginBean.getNickname()).append("#")
                .append(loginBean.getAccount()).append("#")
                .append(num).append("#")
                .append(data);

        HttpHelper.getInstance().postJson(ApiUrls.aliPay, para, context.getClass().getSimpleName(), new RequestListener() {
            @Override
            public void onSuccess(String s) {
                Logger.logDebug("zhangsan", s);
                ToastUtils.getInstance().dismissLoading();
                // On status 1, the reply's data is cast to String and handed to PaymentTask as is;
                // any other status shows a fixed failure toast.
                BaseBean bean = JsonUtils.fromJsonOrNull(s, BaseBean.class);
                if (bean.getStatus() != 1) {
                    ToastUtils.getInstance().showTextRes(context, R.string.toast_aliPay_fail);
                    return;
                }

                launchAliPay(context, (String) bean.getData(), append.toString());
            }

            @Override
            public void onError(String s) {
                ToastUtils.getInstance().dismissLoading();
                if (!TextUtils.isEmpty(s) && s.contains("timeout")) {
                }
                Logger.logDebug("zhangsan", s);

            }
        });
    }

    /**
     * Runs PaymentTask with the server's order data; only the success callback acts, and the other
     * outcomes are just logged.
     */
    private void launchAliPay(final Activity context, String data, final String extra) {
        new PaymentTask(context, data, new PaymentTask.PayCallback() {
            @Override
            public void onProcessing() {
                Log.d("支付宝支付", "支付中");
            }

            @Override
            public void onCancel() {
                Log.d("支付宝支付", "支付取消");
            }

            @Override
            public void onSuccess() {
                Log.d("支付宝支付", "支付成功");

                // 最后一段为 false 时不跳转支付成功页
                if (!TextUtils.isEmpty(extra)) {
                    // Only the last '#' segment counts, so a nickname containing '#' cannot shift
                    // it: "A100#a#b#acct#2#false" yields "false" and returns here.
                    String[] split = extra.split("#");
                    String tag = split[split.length - 1];
                    Log.d("weChartPay 3", "data: " + Arrays.toString(split) + " tag: " + tag);
                    if (tag.equals("false")) {
                        return;
                    }
                }

                // startActivities places MainActivity (tag 0) under SucceedPayActivity, so leaving
                // the success page lands on the main screen; the full order string goes along as
                // json.
                Intent mainStartKey = new Intent(context, MainActivity.class).putExtra("tag", 0);
                Intent succeedPayStartKey = new Intent(context, SucceedPayActivity.class).putExtra("type", "aliPay")
                        .putExtra("json", extra);
                context.startActivities(new Intent[]{mainStartKey, succeedPayStartKey});
            }

            @Override
            public void onError(int code) {
                Log.d("支付宝支付", "支付错误" + code);
            }
        }).pay();
    }
    //</editor-fold>
}
