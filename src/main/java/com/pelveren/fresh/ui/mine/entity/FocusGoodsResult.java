/*
 * Response model for the followed-goods list, with BaseListBean typed to FocusGoodsBean. Each
 * FocusGoodsBean holds one goods entry: prices and weight as strings, stock as a double, ids, shop
 * status and a transient row position. Builder gathers values through chained setters, and
 * creator() copies them into a new bean through the bean's setters. equals and hashCode look only
 * at id and shop_id, so beans that differ only in price, stock or title count as equal.
 */
package com.pelveren.fresh.ui.mine.entity;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseListBean;

/**
 * <p>
 * 我的关注商品列表
 * </p>
 */
@Keep
public class FocusGoodsResult extends BaseListBean<FocusGoodsResult.FocusGoodsBean> {

    @Keep
    public static class FocusGoodsBean {

        /**
         * Prices stay strings; adapters put the yuan sign in front without parsing them.
         */
        private String marketprice;
        private String picurl;
        private int typepid;
        private int id;
        private String weight;
        /**
         * A double; adapters compare it with 0 exactly to decide sold out.
         */
        private double housenum;
        private String autotrophy;
        private String classname;
        private String salesprice;
        private int collection_id;
        private String description;
        private String title;
        private int shop_id;//商铺id

        private String shop_status;//商铺状态 0未申请 1允许购买 2不允许购买
        //适配器传递的位置，不参与序列化
        private transient int position;

        /**
         * Sets only id; strings stay null, numbers 0, and position 0.
         */
        public FocusGoodsBean(int id) {
            this.id = id;
        }

        public String getAutotrophy() {
            return autotrophy;
        }

        public String getClassname() {
            return classname;
        }

        public int getCollection_id() {
            return collection_id;
        }

        public String getDescription() {
            return description;
        }

        public double getHousenum() {
            return housenum;
        }

        public int getId() {
            return id;
        }

        public String getMarketprice() {
            return marketprice;
        }

        public String getPicurl() {
            return picurl;
        }

        /**
         * Filled only through setPosition or Builder.setPosition; otherwise 0.
         */
        public int getPosition() {
            return position;
        }

        public String getSalesprice() {
            return salesprice;
        }

        public int getShop_id() {
            return shop_id;
        }

        public String getShop_status() {
            return shop_status;
        }

        public String getTitle() {
            return title;
        }

        public int getTypepid() {
            return typepid;
        }

        public String getWeight() {
            return weight;
        }

        public void setAutotrophy(String autotrophy) {
            this.autotrophy = autotrophy;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public void setCollection_id(int collection_id) {
            this.collection_id = collection_id;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setHousenum(double housenum) {
            this.housenum = housenum;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMarketprice(String marketprice) {
            this.marketprice = marketprice;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setSalesprice(String salesprice) {
            this.salesprice = salesprice;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public void setShop_status(String shop_status) {
            this.shop_status = shop_status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTypepid(int typepid) {
            this.typepid = typepid;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * Fluent builder: each setter stores a value and returns this so calls chain, and
         * creator() produces the bean.
         */
        public static class Builder {
            private String classname;
            //分类名称
            private int collection_id;
            //收藏id
            private double housenum;
            //商品库存
            private String marketprice;
            //商品市场价
            private int id;
            //商品id
            private String picurl;
            //商品图片 路径
            private String salesprice;
            //商品销售价
            private int shop_id;
            //商铺id
            private String title;
            //商品名称
            private int typepid;
            //typeid
            private String weight;
            //重量
            private String autotrophy;
            private String shop_status;
            /**
             * Carried into the bean's own position field by creator().
             */
            private transient int position;

            /**
             * Creates a bean with the no-arg constructor and copies each builder field by setter;
             * unset values arrive as defaults, so new Builder().setId(7).creator() gives id 7,
             * housenum 0.0 and title null.
             */
            public FocusGoodsBean creator() {
                FocusGoodsBean build = new FocusGoodsBean();
                build.setClassname(this.classname);
                build.setCollection_id(collection_id);
                build.setHousenum(housenum);
                build.setId(id);
                build.setMarketprice(marketprice);
                build.setPicurl(picurl);
                build.setSalesprice(salesprice);
                build.setShop_id(shop_id);
                build.setTitle(title);
                build.setTypepid(typepid);
                build.setWeight(weight);
                build.setPosition(position);
                return build;
            }

            public Builder setClassname(String classname) {
                this.classname = classname;
                return this;
            }

            public Builder setCollection_id(int collection_id) {
                this.collection_id = collection_id;
                return this;
            }

            public Builder setHousenum(double housenum) {
                this.housenum = housenum;
                return this;
            }

            public Builder setId(int id) {
                this.id = id;
                return this;
            }

            public Builder setMarketprice(String marketprice) {
                this.marketprice = marketprice;
                return this;
            }

            public Builder setPicurl(String picurl) {
                this.picurl = picurl;
                return this;
            }

            public Builder setPosition(int position) {
                this.position = position;
                return this;
            }

            public Builder setSalesprice(String salesprice) {
                this.salesprice = salesprice;
                return this;
            }

            public Builder setShop_id(int shop_id) {
                this.shop_id = shop_id;
                return this;
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setTypepid(int typepid) {
                this.typepid = typepid;
                return this;
            }

            public Builder setWeight(String weight) {
                this.weight = weight;
                return this;
            }

            public Builder() {
            }
        }

        /**
         * Uses the same two fields as equals to keep the hash contract; id 5 and shop_id 2 give
         * 31*5+2 = 157.
         */
        @Override
        public int hashCode() {
            int result = id;
            result = 31 * result + shop_id;

            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || FocusGoodsBean.class != o.getClass()) return false;
            FocusGoodsBean other = (FocusGoodsBean) o;
            if (id != other.id)
                return false;
            if (shop_id != other.shop_id)
                return false;
            return true;
        }

        /**
         * No-arg constructor that creator() relies on; all fields start at defaults.
         */
        public FocusGoodsBean() {
        }
    }

}
