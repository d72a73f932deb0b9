/*
 * Describes one specification group: a name, a name id, a saleAttr string, a flag for whether the
 * name is selected, and the SaleAttributeBean values under it. The element type is itself
 * Serializable, so a group can be serialized together with its values when the list implementation
 * allows it. No method here ties nameIsChecked to the values' own isChecked flags; each is set on
 * its own.
 */
package com.pelveren.fresh.ui.index.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 规格标题
 */
@Keep
public class SaleAttributeNameBean implements Serializable {

    private String saleAttr;
    private String nameId;

    //规格名
    private String name;

    //名称是否选择
    private boolean nameIsChecked;

    //具体规格
    private List<SaleAttributeBean> saleVo;

    public String getName() {
        return name;
    }

    public String getNameId() {
        return nameId;
    }

    public String getSaleAttr() {
        return saleAttr;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean. It is
     * null until setSaleVo runs.
     */
    public List<SaleAttributeBean> getSaleVo() {
        return saleVo;
    }

    public boolean isNameIsChecked() {
        return nameIsChecked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public void setNameIsChecked(boolean nameIsChecked) {
        this.nameIsChecked = nameIsChecked;
    }

    public void setSaleAttr(String saleAttr) {
        this.saleAttr = saleAttr;
    }

    public void setSaleVo(List<SaleAttributeBean> saleVo) {
        this.saleVo = saleVo;
    }


}
