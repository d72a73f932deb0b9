/*
 * Wraps an order-placement response as a BaseListBean whose data is a list of PlaceOrder entries.
 * Each entry holds an order number, an amount and a cost. PlaceOrder.Buider sets these by chained
 * calls, and creator produces the entry.
 */
package com.pelveren.fresh.ui.shoppingcart.entity;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseListBean;

import java.io.Serializable;
import java.util.List;

@Keep
public class PlaceOrderResult extends BaseListBean<PlaceOrderResult.PlaceOrder> {

    /**
     * This and the other five overrides only call the superclass, so status, info and data behave
     * exactly as in BaseListBean.
     */
    @Override
    public void setStatus(int status) {
        super.setStatus(status);
    }

    @Override
    public int getStatus() {
        return super.getStatus();
    }

    @Override
    public void setInfo(String info) {
        super.setInfo(info);
    }

    @Override
    public String getInfo() {
        return super.getInfo();
    }

    @Override
    public void setData(List<PlaceOrder> data) {
        super.setData(data);
    }

    @Override
    public List<PlaceOrder> getData() {
        return super.getData();
    }

    @Keep
    public static class PlaceOrder implements Serializable {

        private String ordernum;
        /**
         * amount and cost are doubles and read 0.0 when never set.
         */
        private double amount;
        private double cost;

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        @Keep
        public static class Buider {
            private String ordernum;
            private double amount;
            private double cost;

            public Buider setOrdernum(String ordernum) {
                this.ordernum = ordernum;
                return this;
            }

            public Buider setAmount(double amount) {
                this.amount = amount;
                return this;
            }

            public Buider setCost(double cost) {
                this.cost = cost;
                return this;
            }

            /**
             * Writes the private fields directly, which nesting allows, and copies the current
             * values into a new PlaceOrder on each call. For example,
             * setOrdernum("A1").setAmount(30).creator() gives amount 30.0 and cost 0.0.
             */
            public PlaceOrder creator() {
                PlaceOrder placeOrder = new PlaceOrder();
                placeOrder.amount = this.amount;
                placeOrder.cost = this.cost;
                placeOrder.ordernum = this.ordernum;
                return placeOrder;
            }
        }
    }


}
