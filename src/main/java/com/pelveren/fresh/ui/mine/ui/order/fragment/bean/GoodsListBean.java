/*
 * Holds one goods line item as read from JSON by Gson in this package, and ShopAttrstrBean and
 * OrderListDataBean each carry lists of it. Fields have no @SerializedName, so each field name
 * must match its JSON key exactly, for example type_name or goods_num. The class is Serializable,
 * so items can also travel with Java serialization. The four transient fields are skipped by both
 * Gson's default setup and Java serialization, so they hold only what is set through their setters
 * in memory.
 */
package com.pelveren.fresh.ui.mine.ui.order.fragment.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class GoodsListBean implements Serializable {
    private String title;
    private String autotrophy;
    private String picurl;
    /**
     * Prices are doubles here, while OrderListDataBean keeps its prices as strings, so values
     * moving between the two need converting.
     */
    private double salesprice;
    private String type_name;
    /**
     * Stock and quantity counts are doubles, so a value such as 1.5 is read as is, where an int
     * field would make Gson reject it.
     */
    private double housenum;
    private int goods_id;
    private String weight;
    private String shop_status;
    private double marketprice;
    private String description;
    private int shop_id;
    /**
     * id and goods_id are separate keys, and a key missing from the payload leaves its int field
     * at 0.
     */
    private int id;
    private double goods_num;
    /**
     * Transient, so JSON never fills it and images stays null until setImages is called.
     */
    private transient List<String> images;
    private transient String content;
    private transient int level;
    //操作对象性质
    private transient double goods_final_num=0;
    public String getAutotrophy() {
        return autotrophy;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public double getGoods_final_num() {
        return goods_final_num;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public double getGoods_num() {
        return goods_num;
    }

    public double getHousenum() {
        return housenum;
    }

    public int getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public int getLevel() {
        return level;
    }

    public double getMarketprice() {
        return marketprice;
    }

    public String getPicurl() {
        return picurl;
    }

    public double getSalesprice() {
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

    public String getType_name() {
        return type_name;
    }

    public String getWeight() {
        return weight;
    }

    public void setAutotrophy(String autotrophy) {
        this.autotrophy = autotrophy;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGoods_final_num(double goods_final_num) {
        this.goods_final_num = goods_final_num;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_num(double goods_num) {
        this.goods_num = goods_num;
    }

    public void setHousenum(double housenum) {
        this.housenum = housenum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMarketprice(double marketprice) {
        this.marketprice = marketprice;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setSalesprice(double salesprice) {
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

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
