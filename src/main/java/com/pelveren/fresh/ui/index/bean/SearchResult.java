package com.pelveren.fresh.ui.index.bean;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseListBean;

import java.io.Serializable;

/**
 * BaseListBean supplies the list wrapper; this subclass only fixes the element type to SearchBean.
 * A named subclass keeps that type argument readable at runtime through its generic superclass.
 */
@Keep
public class SearchResult extends BaseListBean<SearchResult.SearchBean>{
    @Keep
    public static class SearchBean implements Serializable {

        private String autotrophy;
        /**
         * The int and double fields read 0 when never set, so 0 cannot be told apart from a
         * missing value.
         */
        private int classid;
        private String description;
        /**
         * goodsid is a String while id is an int; compare each only with values of its own type.
         */
        private String goodsid;
        private double housenum;
        private int id;
        /**
         * Prices and payfreight are strings; parse them before any arithmetic.
         */
        private String marketprice;
        private int orderid;
        private String payfreight;
        private String picurl;
        private String salesprice;
        private int shop_id;
        private String shop_status;
        private String title;
        private int typepid;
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
