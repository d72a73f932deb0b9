/*
 * Holds one sub-category with an id, a name, an order value and an optional picture URL, and bases
 * equality on the id and the name only.
 */
package com.pelveren.fresh.ui.classify.bean;

import android.support.annotation.Keep;

@Keep
public class SubTypeBean {

    private int id;
    private String classname;
    private int orderid;
    private String picurl;

    /**
     * Two beans are equal when their ids match and their names are equal or both null. orderid and
     * picurl are ignored, so beans that differ only in their picture compare equal.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a plain SubTypeBean.
        if (o == null || SubTypeBean.class != o.getClass()) {
            return false;
        }

        SubTypeBean bean = (SubTypeBean) o;

        if (this.id != bean.id) {
            return false;
        }

        return this.classname != null ? this.classname.equals(bean.classname) : bean.classname == null;
    }

    @Override
    public int hashCode() {

        // Combines the same two fields that equals checks, which keeps the two methods consistent.
        // For id 3 and a null name, the result is 31 * 3 + 0 = 93.
        int result = id;

        result = 31 * result + (this.classname != null ? this.classname.hashCode() : 0);

        return result;
    }

    public String getClassname() {
        return classname;
    }

    public int getId() {
        return id;
    }

    public int getOrderid() {
        return orderid;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }


}
