/*
 * Holds one order record as read by Gson: buyer contact and delivery area, payment, delivery and
 * status codes, amounts, timestamps, and two lists of ShopAttrstrBean groups that each nest
 * GoodsListBean items. Field names act as JSON keys, except shop_id, which is renamed. This class
 * and the nested beans implement Serializable, so a whole order tree can be written with Java
 * serialization. The transient isCombinedPayment flag is dropped in that round trip, and so is
 * each group's selection flag.
 */
package com.pelveren.fresh.ui.mine.ui.order.fragment.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class OrderDataBean implements Serializable {
    private int id;
    private String address;
    private int orderid;
    private String postid;
    /**
     * refund_amount is a double, while amount and cost are Strings, so comparing a refund with the
     * order amount needs parsing first.
     */
    private double refund_amount;
    private String postarea_prov;
    /**
     * getmode, paymode, postmode, status, integral and vip are plain ints with no range check
     * here, and a key missing from the payload leaves the field at 0.
     */
    private int getmode;
    /**
     * attrstr and final_goods share the same element type; a missing key leaves the list null, not
     * empty, so callers need a null check before iterating.
     */
    private List<ShopAttrstrBean> attrstr;
    private String username;
    private String buyremark;
    private String core;
    private String telephone;
    private String postarea_country;
    private String truename;
    private String ordernum;
    /**
     * Times such as posttime, created_at and updated_at stay as raw strings; nothing here parses
     * or checks their format.
     */
    private String posttime;
    private int paymode;
    private int integral;
    private String postarea_city;
    private String sendremark;
    private List<ShopAttrstrBean> final_goods;
    /**
     * Transient, so Gson's default setup neither fills it from JSON nor writes it, and Java
     * deserialization resets it to false; it only carries a value set after parsing.
     */
    private transient boolean isCombinedPayment;

    public boolean isCombinedPayment() {
        return isCombinedPayment;
    }

    /**
     * The field's is prefix is dropped from the setter name, giving the bean-style pair
     * isCombinedPayment and setCombinedPayment.
     */
    public void setCombinedPayment(boolean combinedPayment) {
        isCombinedPayment = combinedPayment;
    }

    public List<ShopAttrstrBean> getFinal_goods() {
        return final_goods;
    }

    public void setFinal_goods(List<ShopAttrstrBean> final_goods) {
        this.final_goods = final_goods;
    }

    public String getSendremark() {
        return sendremark;
    }

    public void setSendremark(String sendremark) {
        this.sendremark = sendremark;
    }

    public String getPostarea_city() {
        return postarea_city;
    }

    public void setPostarea_city(String postarea_city) {
        this.postarea_city = postarea_city;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getPaymode() {
        return paymode;
    }

    public void setPaymode(int paymode) {
        this.paymode = paymode;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getPostarea_country() {
        return postarea_country;
    }

    public void setPostarea_country(String postarea_country) {
        this.postarea_country = postarea_country;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Declared after its accessors; field position has no effect on Java access or on Gson's
     * mapping of the vip key.
     */
    private int vip;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCore() {
        return core;
    }

    public void setCore(String core) {
        this.core = core;
    }

    public String getBuyremark() {
        return buyremark;
    }

    public void setBuyremark(String buyremark) {
        this.buyremark = buyremark;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<ShopAttrstrBean> getAttrstr() {
        return attrstr;
    }

    public void setAttrstr(List<ShopAttrstrBean> attrstr) {
        this.attrstr = attrstr;
    }

    public int getGetmode() {
        return getmode;
    }

    public void setGetmode(int getmode) {
        this.getmode = getmode;
    }

    public String getPostarea_prov() {
        return postarea_prov;
    }

    public void setPostarea_prov(String postarea_prov) {
        this.postarea_prov = postarea_prov;
    }

    public double getRefund_amount() {
        return refund_amount;
    }

    public void setRefund_amount(double refund_amount) {
        this.refund_amount = refund_amount;
    }

    public String getPostid() {
        return postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Gson reads and writes this field under the key shopid, so a payload that sends shop_id
     * instead leaves it at 0, while the accessors keep the underscored name.
     */
    @SerializedName("shopid")
    private int shop_id;
    private int postmode;

    public int getPostmode() {
        return postmode;
    }

    public void setPostmode(int postmode) {
        this.postmode = postmode;
    }

    private int user_id;
    /**
     * Money values here stay as strings exactly as received, with no numeric conversion or
     * rounding in this class.
     */
    private String amount;
    private String deltime;
    private String zipcode;
    /**
     * delstate is a String while status is an int, so the two state fields are compared
     * differently.
     */
    private String delstate;
    private String weight;
    private String created_at;
    private String cost;
    private int status;
    private String updated_at;

    public String getAmount() {
        return amount;
    }

    public String getCost() {
        return cost;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDelstate() {
        return delstate;
    }

    public String getDeltime() {
        return deltime;
    }

    public int getShop_id() {
        return shop_id;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getWeight() {
        return weight;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDelstate(String delstate) {
        this.delstate = delstate;
    }

    public void setDeltime(String deltime) {
        this.deltime = deltime;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

}
