/*
 * Describes a store in the cart with its id, name, cart_id and a list of GoodsInfo, plus selection
 * and edit flags. The four constructors set different subsets of id, name and list. None sets
 * cart_id or the flags, which start null and false.
 */
package com.pelveren.fresh.ui.shoppingcart.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class StoreInfo implements Serializable {

    protected String Id;//门店id
    protected String cart_id;//加入到购物车的id ,添加用
    protected String name;//门店名
    private List<GoodsInfo> list;//商品集合
    protected boolean isChoosed;
    /**
     * Unlike in ShopProductBean, both flags here are plain fields, so Java serialization keeps
     * them.
     */
    private boolean isEdtor;

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    /**
     * Prints under the label StoreInfo2 and includes each GoodsInfo through its own toString;
     * cart_id is left out.
     */
    @Override
    public String toString() {
        return "StoreInfo2{" +
                "Id='" + Id + '\'' +
                ", name='" + name + '\'' +
                ", ic_item_list=" + list +
                ", isChoosed=" + isChoosed +
                ", isEdtor=" + isEdtor +
                '}';
    }

    /**
     * Sets only the goods list; Id and name stay null.
     */
    public StoreInfo(List<GoodsInfo> list) {
        this.list = list;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public StoreInfo(String id, String name) {
        Id = id;
        this.name = name;
    }

    public StoreInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GoodsInfo> getList() {
        return list;
    }

    public void setList(List<GoodsInfo> list) {
        this.list = list;
    }

    public StoreInfo(String id, String name, List<GoodsInfo> list) {
        Id = id;
        this.name = name;
        this.list = list;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public boolean isEdtor() {
        return isEdtor;
    }

    public void setIsEdtor(boolean isEdtor) {
        this.isEdtor = isEdtor;
    }

}
