/*
 * Gson model of the WeChat pay answer. The envelope comes from BaseBean, and DataBean holds the
 * prepay fields, each exposed through a read-only getter.
 */
package com.pelveren.fresh.ui.shoppingcart.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.pelveren.fresh.base.BaseBean;

/**
 * wx/pay answer: data holds the prepay fields that go into the WeChat PayReq.
 */
@Keep
public class WeChartPayBean extends BaseBean<WeChartPayBean.DataBean> {

    @Keep
    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Held as a long, while the other fields are strings.
         */
        private long timestamp;
        /** JSON key "package", a Java keyword. */
        @SerializedName(value = "package", alternate = {"packageX"})
        private String packageX;
        /**
         * Passed on as received; this class neither checks nor computes the signature.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
