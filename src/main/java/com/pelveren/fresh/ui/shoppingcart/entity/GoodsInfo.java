/*
 * Holds one cart goods entry as strings (id, name, description, market and sales price, count,
 * image, title and point), plus a selection flag, color, size and a position. Prices and count are
 * text, so any sum or comparison must parse them first. The two constructors fill different
 * subsets; everything else goes through setters.
 */
package com.pelveren.fresh.ui.shoppingcart.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class GoodsInfo implements Serializable {

    /**
     * Id, name and isChoosed are protected, so subclasses and the same package can reach them
     * without the getters.
     */
    protected String Id;//商品id
    protected String name;//商品名
    protected boolean isChoosed;//是否选中
    private String imageUrl;//商品url
    private String desc;//产品描述
    private String price;//市场价
    private String count;//商品数量
    private int position;//位置
    private String color;//颜色
    private String size;//大小
    private String goodsImg;
    private String discountPrice;//销售价
    private String meta_title;
    private String point;

    /**
     * Prints most fields under the label GoodsInfo2. meta_title and point are not included, so two
     * entries differing only there print the same.
     */
    @Override
    public String toString() {
        return "GoodsInfo2{" +
                "Id='" + Id + '\'' +
                ", name='" + name + '\'' +
                ", isChoosed=" + isChoosed +
                ", imageUrl='" + imageUrl + '\'' +
                ", desc='" + desc + '\'' +
                ", price='" + price + '\'' +
                ", count='" + count + '\'' +
                ", position=" + position +
                ", color='" + color + '\'' +
                ", size='" + size + '\'' +
                ", goodsImg='" + goodsImg + '\'' +
                ", discountPrice='" + discountPrice + '\'' +
                '}';
    }

    /**
     * Parameters run in a different order from the fields, and goodsImg is filled here, not
     * imageUrl. imageUrl, color and size stay null, position stays 0 and isChoosed stays false.
     */
    public GoodsInfo(String Id, String name, String desc, String price, String count, String discountPrice, String goodsImg, String meta_title, String point) {
        this.Id = Id;
        this.name = name;
        this.desc = desc;
        this.price = price;
        this.count = count;
        this.discountPrice = discountPrice;
        this.goodsImg = goodsImg;
        this.meta_title = meta_title;
        this.point = point;
    }

    /**
     * Sets only count, leaving every other field null, 0 or false; for example, new GoodsInfo("3")
     * has a count of 3 and nothing else.
     */
    public GoodsInfo(String count) {

        this.count = count;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    /**
     * Selection starts false; isChoosed returns what this setter last stored.
     */
    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    /**
     * count is a string, so a count of 2 is held as "2" and must be parsed before arithmetic.
     */
    public void setCount(String count) {
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getMeta_title() {
        return meta_title;
    }

    public void setMeta_title(String meta_title) {
        this.meta_title = meta_title;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
