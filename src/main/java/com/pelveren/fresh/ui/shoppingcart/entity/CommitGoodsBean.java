/*
 * Carries one goods line to submit: goods id, quantity, market price and sales price, all as
 * strings. Build assembles it by chained setters. Values are stored as given, with no parsing or
 * checking.
 */
package com.pelveren.fresh.ui.shoppingcart.entity;

import android.support.annotation.Keep;

/**
 *  提交的 商品信息bean
 */
@Keep
public class CommitGoodsBean {
    private String goodsid;//商品id
    private String marketprice;
    private String quantity;//数量
    private String salesprice;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSalesprice() {
        return salesprice;
    }

    public void setSalesprice(String salesprice) {
        this.salesprice = salesprice;
    }

    /**
     * Each setter stores its value and returns the same Build, so calls chain; any value never set
     * stays null in the result.
     */
    @Keep
    public static class Build {
        private String goodsid;//商品id
        private String marketprice;
        private String quantity;//数量
        private String salesprice;

        public Build setGoodsid(String goodsid) {
            this.goodsid = goodsid;
            return this;
        }

        public Build setMarketprice(String marketprice) {
            this.marketprice = marketprice;
            return this;
        }

        public Build setQuantity(String quantity) {
            this.quantity = quantity;
            return this;
        }

        public Build setSalesprice(String salesprice) {
            this.salesprice = salesprice;
            return this;
        }

        /**
         * Copies the four current values into a fresh bean on each call, so one Build can make
         * several beans. For example, setGoodsid("7").setQuantity("2").builder() yields goodsid 7,
         * quantity 2 and null prices.
         */
        public CommitGoodsBean builder() {
            CommitGoodsBean bean = new CommitGoodsBean();
            bean.setGoodsid(goodsid);
            bean.setMarketprice(marketprice);
            bean.setQuantity(quantity);
            bean.setSalesprice(salesprice);
            return bean;
        }
    }
}
