/*
 * Plain mutable holders for a response made of an info string, an integer status and a list of
 * DataBean entries, each carrying two price strings, a rule id, a store id and start and end
 * times. No member validates or converts anything: every field starts as null or 0 and keeps
 * whatever its setter last received.
 */
package com.pelveren.fresh.ui.shoppingcart.entity;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class Ticket {

    private String info;
    private int status;
    /**
     * Null until setData is called; callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Keep
    public static class DataBean {

        /**
         * Both prices are kept as raw strings; nothing here parses them into numbers.
         */
        private String order_m_price;
        private String order_s_price;
        private String pms_rule_id;
        private String store_id;
        /**
         * Start and end times are plain strings too, with no format check or ordering between
         * them.
         */
        private String start_time;
        private String end_time;

        public String getEnd_time() {
            return end_time;
        }

        public String getOrder_m_price() {
            return order_m_price;
        }

        public String getOrder_s_price() {
            return order_s_price;
        }

        public String getPms_rule_id() {
            return pms_rule_id;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setOrder_m_price(String order_m_price) {
            this.order_m_price = order_m_price;
        }

        public void setOrder_s_price(String order_s_price) {
            this.order_s_price = order_s_price;
        }

        public void setPms_rule_id(String pms_rule_id) {
            this.pms_rule_id = pms_rule_id;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        /**
         * Lists all six fields in declaration order, each quoted, and prints an unset field as
         * null.
         */
        @Override
        public String toString() {
            return "PlaceOrder{" +
                    "order_m_price='" + order_m_price + '\'' +
                    ", order_s_price='" + order_s_price + '\'' +
                    ", pms_rule_id='" + pms_rule_id + '\'' +
                    ", store_id='" + store_id + '\'' +
                    ", start_time='" + start_time + '\'' +
                    ", end_time='" + end_time + '\'' +
                    '}';
        }
    }
}
