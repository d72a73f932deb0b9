/*
 * Holds one store's order within a list as read by Gson, mapping snake_case keys such as order_id
 * and goods_list onto camelCase fields, plus a selected flag for choosing the order. Prices and
 * counts stay as strings exactly as received. Unlike the other beans in this package, it is not
 * Serializable, although its GoodsListBean items are.
 */
package com.pelveren.fresh.ui.mine.ui.order.fragment.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class OrderListDataBean {

    /**
     * Every key is renamed, so the Java field names can change freely, but the string in each
     * annotation must match the payload.
     */
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("order_sn")
    private String orderSn;
    @SerializedName("store_id")
    private String storeId;
    @SerializedName("store_name")
    private String storeName;
    @SerializedName("freight_price")
    private String freightPrice;
    @SerializedName("order_prices")
    private String orderPrices;
    @SerializedName("order_nums")
    private String orderNums;
    @SerializedName("goods_list")
    private List<GoodsListBean> goodsList;

    /**
     * selected is neither annotated nor transient, so Gson maps it to a key named selected: an
     * absent key leaves false, and serializing the object writes the current choice back out.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(String freightPrice) {
        this.freightPrice = freightPrice;
    }

    public String getOrderPrices() {
        return orderPrices;
    }

    public void setOrderPrices(String orderPrices) {
        this.orderPrices = orderPrices;
    }

    public String getOrderNums() {
        return orderNums;
    }

    public void setOrderNums(String orderNums) {
        this.orderNums = orderNums;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * goodsList prints through the list's own toString, and GoodsListBean does not override
     * toString, so each item shows as its class name and hash code.
     */
    @Override
    public String toString() {
        return "OrderListDataBean{" +
                "orderId='" + orderId + '\'' +
                ", orderSn='" + orderSn + '\'' +
                ", storeId='" + storeId + '\'' +
                ", storeName='" + storeName + '\'' +
                ", freightPrice='" + freightPrice + '\'' +
                ", orderPrices='" + orderPrices + '\'' +
                ", orderNums='" + orderNums + '\'' +
                ", goodsList=" + goodsList +
                ", selected=" + selected +
                '}';
    }
}
