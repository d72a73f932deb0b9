/*
 * Holds one goods line of a cart: sales and market price, quantity, image, title, weight, and ids
 * linking it to its goods and store, plus a selection flag. Prices, quantity and housenum are
 * doubles, and ShopListAdapter prints several of these fields into its rows. The class is
 * Serializable, but the selection flag is transient and is not carried across.
 */
package com.pelveren.fresh.ui.shoppingcart.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 购物车信息
 * 商品级别
 */
@Keep
public class ProductGoodsBean implements Serializable {

    /**
     * 商品售价
     */
    private double salesprice;
    /**
     * 商品id
     */
    private int goods_id;
    /**
     * id
     */
    private int id;
    /**
     * 商品市场价
     */
    private double marketprice;
    /**
     * 商品图片
     */
    private String picurl;
    /**
     * 产品ID
     */
    private int collection_id;
    /**
     * 商品重量
     */
    private String weight;
    /**
     * 商店状态
     */
    private String shop_status;
    /**
     * 商品数量
     */
    private double goods_num;
    /**
     * 商品标题
     */
    private String title;
    /**
     * 商店id
     */
    private int shop_id;
    /**
     * 商店票数
     */
    private double housenum;
    /**
     * 商品编号
     */
    private int goods_shop;
    private String autotrophy;

    public String getAutotrophy() {
        return autotrophy;
    }

    public void setAutotrophy(String autotrophy) {
        this.autotrophy = autotrophy;
    }

    /**
     * Sales price as a double. ShopListAdapter prints it with %s, so 12.5 appears as ￥12.5 and no
     * rounding to cents is applied.
     */
    public double getSalesprice() {
        return salesprice;
    }

    public void setSalesprice(double salesprice) {
        this.salesprice = salesprice;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * id and goods_id are separate ints; getId returns id, not goods_id.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(double marketprice) {
        this.marketprice = marketprice;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public int getCollection_id() {
        return collection_id;
    }

    public void setCollection_id(int collection_id) {
        this.collection_id = collection_id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getShop_status() {
        return shop_status;
    }

    public void setShop_status(String shop_status) {
        this.shop_status = shop_status;
    }

    /**
     * Quantity is a double, so whole counts print with a decimal point: 2 appears as X2.0 in
     * ShopListAdapter.
     */
    public double getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(double goods_num) {
        this.goods_num = goods_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public double getHousenum() {
        return housenum;
    }

    public void setHousenum(double housenum) {
        this.housenum = housenum;
    }

    public int getGoods_shop() {
        return goods_shop;
    }

    public void setGoods_shop(int goods_shop) {
        this.goods_shop = goods_shop;
    }

    /**
     * 记录是否选中
     */
    private transient boolean choosed;

    /**
     * Reads the transient selection flag. Java serialization does not write it, so a deserialized
     * copy reports false until setChoosed runs.
     */
    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
