/*
 * Groups a cart's goods by store: store name and id, postage fee, a free-shipping flag, the
 * goods_list of ProductGoodsBean and a buyer remark, plus selection and edit flags. The remark and
 * both flags are transient, so Java serialization drops them, while the other fields travel with
 * the object.
 */
package com.pelveren.fresh.ui.shoppingcart.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车信息
 * 门店级别
 */
@Keep
public class ShopProductBean implements Serializable {
    /**
     * 门店名
     */
    private String shop_name;
    /**
     * 门店id
     */
    private int shop_id;

    private double postFee;//运费
    private boolean isPinkage;//是否包邮

    public boolean isPinkage() {
        return isPinkage;
    }

    public void setPinkage(boolean pinkage) {
        isPinkage = pinkage;
    }

    public double getPostFee() {
        return postFee;
    }

    public void setPostFee(double postFee) {
        this.postFee = postFee;
    }

    public String getBuyremark() {
        return buyremark;
    }

    public void setBuyremark(String buyremark) {
        this.buyremark = buyremark;
    }

    /**
     * Transient, so a serialized and restored store loses the buyer remark and getBuyremark
     * returns null.
     */
    private transient String buyremark;//买家备注


    /**
     * Keeps the goods list it is given, not a copy, so later changes to that list show here. The
     * transient flags start false and buyremark null.
     */
    public ShopProductBean(String shop_name, int shop_id, double postFee, boolean isPinkage, List<ProductGoodsBean> goods_list) {
        this.shop_name = shop_name;
        this.shop_id = shop_id;
        this.goods_list = goods_list;
        this.postFee = postFee;
        this.isPinkage = isPinkage;
    }

    private List<ProductGoodsBean> goods_list;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public List<ProductGoodsBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<ProductGoodsBean> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * 是否选中
     */
    private transient boolean choosed;
    /**
     * 是否是编辑状态
     */
    private transient boolean isEdtor;

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    /**
     * Edit state is transient too, so it reads false after deserialization.
     */
    public boolean isEdtor() {
        return isEdtor;
    }

    public void setEdtor(boolean edtor) {
        isEdtor = edtor;
    }

    /**
     * Sets only shop_id: name and goods_list stay null, postFee 0.0 and isPinkage false.
     * getGoods_list returns null until setGoods_list is called.
     */
    public ShopProductBean(int shop_id) {
        this.shop_id = shop_id;
    }
}
