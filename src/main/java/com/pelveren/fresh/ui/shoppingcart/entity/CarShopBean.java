/*
 * Models a cart response where status and info sit beside a data payload. Data carries the cart
 * id, the user's id and nickname, and a product list of ShopProductBean, each holding a store and
 * its goods. Every field is read and written only through plain getters and setters.
 */
package com.pelveren.fresh.ui.shoppingcart.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class CarShopBean implements Serializable {

    @Keep
    private DataBean data;
    private String info;
    /**
     * status is an int, so it reads 0 until setStatus stores another value.
     */
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Cart payload whose product list groups goods by store. getProduct returns the stored list
     * itself, so edits through it change this bean.
     */
    @Keep
    public static class DataBean {

        private String cart_id;
        private String nickname;
        private int user_id;
        private List<ShopProductBean> product;

        public String getCart_id() {
            return cart_id;
        }

        public void setCart_id(String cart_id) {
            this.cart_id = cart_id;
        }

        public List<ShopProductBean> getProduct() {
            return product;
        }

        public void setProduct(List<ShopProductBean> product) {
            this.product = product;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
