/*
 * Holds one main category: its id, display name, link and order value. MainTypeAdapter shows the
 * classname of each entry, and @Keep keeps the members in place through code shrinking.
 */
package com.pelveren.fresh.ui.classify.bean;

import android.support.annotation.Keep;

@Keep
public class MainTypeBean {

    private int id;
    private String classname;
    private String link;
    private int orderid;

    public String getClassname() {
        return classname;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }
}
