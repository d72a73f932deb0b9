/*
 * Describes a store's home-page result. The BaseBean parent takes StoreHomePageBean as its type
 * argument, and that bean pairs one StoreInfoBean of store header details with a list of
 * GoodsListBean entries. The goods entries use the same GoodsListBean type as ShopAllGoodsResult,
 * so a change to that class affects both results. All members are plain fields with getters and
 * setters and no checks. Unset strings and the list stay null, while attention_num reads 0 and
 * grade reads 0.0.
 */
package com.pelveren.fresh.ui.index.bean;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseBean;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.GoodsListBean;

import java.util.List;

@Keep
public class StoreHomePageInfoResult extends BaseBean<StoreHomePageInfoResult.StoreHomePageBean>{

    @Keep
    public static class StoreHomePageBean {

        private StoreInfoBean store_info;
        /**
         * Null until setGoods_list runs, so code that iterates it must check first.
         */
        private List<GoodsListBean> goods_list;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public StoreInfoBean getStore_info() {
            return store_info;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public void setStore_info(StoreInfoBean store_info) {
            this.store_info = store_info;
        }
        /**
         * Store header data. attention is held as a String rather than a boolean, so any code that
         * tests whether the store is followed must compare its text.
         */
        @Keep
        public static class StoreInfoBean {

            private String attention;           //是否关注该店
            private int attention_num;          //关注数量
            private String autotrophy;
            /**
             * Kept as a double, so a fractional rating keeps its decimals.
             */
            private double grade;
            private String store_img;
            private String store_logo;
            private String store_name;

            public String getAttention() {
                return attention;
            }

            public int getAttention_num() {
                return attention_num;
            }

            public String getAutotrophy() {
                return autotrophy;
            }

            public double getGrade() {
                return grade;
            }

            public String getStore_img() {
                return store_img;
            }

            public String getStore_logo() {
                return store_logo;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setAttention(String attention) {
                this.attention = attention;
            }

            public void setAttention_num(int attention_num) {
                this.attention_num = attention_num;
            }

            public void setAutotrophy(String autotrophy) {
                this.autotrophy = autotrophy;
            }

            public void setGrade(double grade) {
                this.grade = grade;
            }

            public void setStore_img(String store_img) {
                this.store_img = store_img;
            }

            public void setStore_logo(String store_logo) {
                this.store_logo = store_logo;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }
        }

    }
}
