/*
 * Copies the three string entries of a raw payment-result map into fields and joins them in
 * toString. A null map, or a missing key, leaves the matching fields null.
 */
package com.pelveren.fresh.utils.payment;

import java.util.Map;

/**
 * Result map of an Alipay payV2 call: resultStatus (e.g. "9000" success), result and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
