/*
 * Pairs a group label with the ComfirmGoodsInfo children shown when that group expands.
 */
package com.pelveren.fresh.ui.shoppingcart.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 父bean
 */
@Keep
public class ExpandBean implements Serializable {
    /**
     * The single constructor sets both group and child, and the getters return them as stored.
     */
    private String group;
    /**
     * 展开部分的子项集合
     */
    private List<ComfirmGoodsInfo> child;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public List<ComfirmGoodsInfo> getChild() {
        return child;
    }

    public void setChild(List<ComfirmGoodsInfo> child) {
        this.child = child;
    }

    public ExpandBean(String group, List<ComfirmGoodsInfo> child) {
        this.group = group;
        this.child = child;
    }
}
