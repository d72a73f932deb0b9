/*
 * Holds one selectable value within a specification group: its goods text, its value text, a
 * combined id string and a checked flag. isChecked starts false and changes only through
 * setChecked. Being Serializable, an instance can be passed inside an Intent or Bundle.
 */
package com.pelveren.fresh.ui.index.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 规格选择
 */
@Keep
public class SaleAttributeBean implements Serializable {

    private String goods;
    private String value;
    private String goodsAndValId;

    //item是否选中
    private boolean isChecked;

    public String getGoods() {
        return goods;
    }

    public String getGoodsAndValId() {
        return goodsAndValId;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public void setGoodsAndValId(String goodsAndValId) {
        this.goodsAndValId = goodsAndValId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // The text form leaves out isChecked, so two beans that differ only in selection print the
        // same.
        return "SaleAttributeBean [goods=" + goods + ", value=" + value + ", goodsAndValId=" + goodsAndValId + "]";
    }
}
