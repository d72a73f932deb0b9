/**
 * Stand-in for Alipay's PayTask (billing; no Alipay app or server here). payV2 answers unpaid:
 * resultStatus "6001" (the user cancelled). Only a test's own call to answerPaidForTest(true) makes
 * it answer paid ("9000"); no app code or run sets it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether payV2 answers paid ("9000") instead of cancelled ("6001"). */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaid) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
        }
        result.put("result", "");
        return result;
    }
}
