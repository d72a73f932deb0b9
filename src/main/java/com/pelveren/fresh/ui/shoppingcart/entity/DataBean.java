/*
 * Holds a total count beside a car_list of CarShopBean responses; total is stored as given and is
 * not derived from the list's size.
 */
package com.pelveren.fresh.ui.shoppingcart.entity;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class DataBean {

    private int total;
    private List<CarShopBean> car_list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CarShopBean> getCar_list() {
        return car_list;
    }

    public void setCar_list(List<CarShopBean> car_list) {
        this.car_list = car_list;
    }
}
