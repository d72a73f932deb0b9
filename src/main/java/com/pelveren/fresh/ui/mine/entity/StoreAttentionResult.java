/*
 * List response model of followed stores, with BaseListBean typed to StoreAttentionBean. Each bean
 * holds attention values, a store id, a name, image and logo strings, an autotrophy string and a
 * double grade, with getter and setter pairs and no logic, validation or equality rules.
 */
package com.pelveren.fresh.ui.mine.entity;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseListBean;

@Keep
public class StoreAttentionResult extends BaseListBean<StoreAttentionResult.StoreAttentionBean> {

    @Keep
    public static class StoreAttentionBean {
        /**
         * Stored as given; this class assigns no meaning to particular values.
         */
        private int attention;
        private int attention_id;
        private String autotrophy;
        /**
         * A double, so fractional grades are kept as is; unset it reads 0.0.
         */
        private double grade;
        private int store_id;
        /**
         * Image and logo are kept as plain strings; nothing here checks their format.
         */
        private String store_img;
        private String store_logo;
        private String store_name;

        public int getAttention() {
            return attention;
        }

        public int getAttention_id() {
            return attention_id;
        }

        public String getAutotrophy() {
            return autotrophy;
        }

        public double getGrade() {
            return grade;
        }

        public int getStore_id() {
            return store_id;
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

        public void setAttention(int attention) {
            this.attention = attention;
        }

        public void setAttention_id(int attention_id) {
            this.attention_id = attention_id;
        }

        public void setAutotrophy(String autotrophy) {
            this.autotrophy = autotrophy;
        }

        public void setGrade(double grade) {
            this.grade = grade;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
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
