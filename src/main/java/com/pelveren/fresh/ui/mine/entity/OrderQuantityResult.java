/*
 * Response model wrapping one OrderQuantityBean in BaseBean; the bean holds four int counters
 * named after order stages, with plain getters and setters and no validation.
 */
package com.pelveren.fresh.ui.mine.entity;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseBean;

@Keep
public class OrderQuantityResult extends BaseBean<OrderQuantityResult.OrderQuantityBean> {

    @Keep
    public static class OrderQuantityBean {
        /**
         * Each counter defaults to 0 when it is never set, and negative values are not rejected.
         */
        private int paying;
        private int sending;
        private int receiving;
        private int evaluating;

        public int getEvaluating() {
            return evaluating;
        }

        public int getPaying() {
            return paying;
        }

        public int getReceiving() {
            return receiving;
        }

        public int getSending() {
            return sending;
        }

        public void setEvaluating(int evaluating) {
            this.evaluating = evaluating;
        }

        public void setPaying(int paying) {
            this.paying = paying;
        }

        public void setReceiving(int receiving) {
            this.receiving = receiving;
        }

        public void setSending(int sending) {
            this.sending = sending;
        }
    }
}
