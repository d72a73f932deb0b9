/*
 * Runs one Alipay payment for an order string and reports the outcome through PayCallback. pay
 * calls the SDK's payV2 on a new worker thread and wraps the returned map in PayResult. It then
 * posts the status check back to the thread that called pay, where the matching callback method
 * runs.
 */
package com.pelveren.fresh.utils.payment;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay payment tool
 */
public class PaymentTask {

    private String orderInfo;
    private PayCallback callback;
    private PayTask payTask;

    public PaymentTask(Activity activity,String orderInfo,PayCallback callback){
        this.orderInfo = orderInfo;
        this.callback = callback;
        payTask = new PayTask(activity);
    }


    /**
     * Call the alipay interface to pay
     */
    public void pay() {
        // The Handler binds to the calling thread's Looper, so pay must be called from a thread
        // that has one, normally the main thread, and the callbacks run there.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Turns HTML-escaped separators back into plain ones, e.g. "a=1&amp;b=2" becomes
                // "a=1&b=2".
                if(orderInfo.contains("amp;")){
                    // The cleaned string is written back to the field, so a later pay call on the
                    // same task sends it as it is.
                    orderInfo = orderInfo.replace("amp;","");
                }
                //调用支付接口，获取支付结果
                final Map<String, String> result = payTask.payV2(orderInfo, true);

                final PayResult payResult = new PayResult(result);

                Log.d("PaymentTask",payResult.toString());

                handler.post(new Runnable() {


                    @Override
                    public void run() {
                        // Without a callback, the result is only logged.
                        if(callback == null){
                            return;
                        }
                        if(payResult == null){
                            //返回结果null
                            callback.onError(1);
                            return;
                        }
                        String resultStatus = payResult.getResultStatus();
                        // Status mapping: 9000 calls onSuccess, 8000 onProcessing, 6001 onCancel,
                        // 6002 onError(3) and 4000 onError(2); any other status calls nothing.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            callback.onSuccess();
                        } else {
                            if (TextUtils.equals(resultStatus, "8000")) {
                                callback.onProcessing();
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                callback.onCancel();
                            }else if (TextUtils.equals(resultStatus, "6002")) {
                                callback.onError(3);
                            }else if (TextUtils.equals(resultStatus, "4000")) {
                                callback.onError(2);
                            }
                        }
                    }

                });

            }
        }).start();
    }

    /**
     * 支付回调
     */
    public interface PayCallback {
        /**支付成功*/
        void onSuccess();
        /**支付失败*/
        void onError(int errorCode);
        /**用户取消**/
        void onCancel();
        /**支付结果处理中**/
        void onProcessing();
    }

}
