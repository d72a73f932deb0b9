/*
 * Holds one goods response: a status code, an info message and the list of goods entries that
 * GoodsAdapter binds. Both the outer class and DataBean are Serializable, because serializing the
 * wrapper also serializes every entry in its data list and would fail on an entry type that is not
 * serializable. @Keep marks both classes so that code shrinking leaves their names and members in
 * place.
 */
package com.pelveren.fresh.ui.classify.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class GoodsInfo implements Serializable {

    private String info;
    private int status;
    /**
     * GoodsAdapter receives lists of these entries and reads their size without a null check.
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
    public static class DataBean implements Serializable {

        private String autotrophy;
        private int classid;
        private String description;
        private String goodsid;
        /**
         * Stored as a double and copied unchanged into the cart bean.
         */
        private double housenum;
        /**
         * GoodsAdapter sends this id, not goodsid, as the "goodsId" extra and also puts it into
         * the cart bean.
         */
        private int id;
        /**
         * Both prices are kept as strings and shown with only a currency sign in front, so no
         * rounding or formatting is done.
         */
        private String marketprice;
        private int orderid;
        private String payfreight;
        private String picurl;
        private String salesprice;
        private int shop_id;
        /**
         * GoodsAdapter compares this as text. "1" hides the closed label, "2" blocks adding to
         * cart, and null or empty hides the label without blocking.
         */
        private String shop_status;
        private String title;
        private int typepid;
        /**
         * Kept as a string and passed to the cart bean without parsing.
         */
        private String weight;

        public String getAutotrophy() {
            return autotrophy;
        }

        public int getClassid() {
            return classid;
        }

        public String getDescription() {
            return description;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public double getHousenum() {
            return housenum;
        }

        public int getId() {
            return id;
        }

        public String getMarketprice() {
            return marketprice;
        }

        public int getOrderid() {
            return orderid;
        }

        public String getPayfreight() {
            return payfreight;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getSalesprice() {
            return salesprice;
        }

        public int getShop_id() {
            return shop_id;
        }

        public String getShop_status() {
            return shop_status;
        }

        public String getTitle() {
            return title;
        }

        public int getTypepid() {
            return typepid;
        }

        public String getWeight() {
            return weight;
        }

        public void setAutotrophy(String autotrophy) {
            this.autotrophy = autotrophy;
        }

        public void setClassid(int classid) {
            this.classid = classid;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public void setHousenum(double housenum) {
            this.housenum = housenum;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMarketprice(String marketprice) {
            this.marketprice = marketprice;
        }

        public void setOrderid(int orderid) {
            this.orderid = orderid;
        }

        public void setPayfreight(String payfreight) {
            this.payfreight = payfreight;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setSalesprice(String salesprice) {
            this.salesprice = salesprice;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public void setShop_status(String shop_status) {
            this.shop_status = shop_status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTypepid(int typepid) {
            this.typepid = typepid;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

}
