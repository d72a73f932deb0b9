/*
 * Holds a parsed home-page response: a status code, an info string and a DataBean whose seven
 * lists each carry GoodsBean items. Every class here is a plain holder with one getter and one
 * setter per field and no logic, so a field left unset stays null, 0 or 0.0. Of the three classes,
 * only GoodsBean implements Serializable. That is what lets a serializable list of them travel as
 * an Intent extra, which EverydayPriceActivity reads back with getSerializableExtra. The Keep
 * annotations stop code shrinking from removing or renaming these types and their members.
 */
package com.pelveren.fresh.ui.index.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class HomeBean {

    private DataBean data;
    private String info;
    private int status;

    public DataBean getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Groups the home sections as seven lists of the same GoodsBean type. Nothing here checks or
     * links their contents, and each list stays null until its setter runs, so readers must check
     * before iterating.
     */
    @Keep
    public static class DataBean {
        private List<GoodsBean> csh;
        private List<GoodsBean> njw;
        private List<GoodsBean> rmsc;
        private List<GoodsBean> tttj;
        private List<GoodsBean> wntj;
        private List<GoodsBean> xpbk;
        private List<GoodsBean> xsqg;

        public List<GoodsBean> getCsh() {
            return csh;
        }

        public List<GoodsBean> getNjw() {
            return njw;
        }

        public List<GoodsBean> getRmsc() {
            return rmsc;
        }

        public List<GoodsBean> getTttj() {
            return tttj;
        }

        public List<GoodsBean> getWntj() {
            return wntj;
        }

        public List<GoodsBean> getXpbk() {
            return xpbk;
        }

        public List<GoodsBean> getXsqg() {
            return xsqg;
        }

        public void setCsh(List<GoodsBean> csh) {
            this.csh = csh;
        }

        public void setNjw(List<GoodsBean> njw) {
            this.njw = njw;
        }

        public void setRmsc(List<GoodsBean> rmsc) {
            this.rmsc = rmsc;
        }

        public void setTttj(List<GoodsBean> tttj) {
            this.tttj = tttj;
        }

        public void setWntj(List<GoodsBean> wntj) {
            this.wntj = wntj;
        }

        public void setXpbk(List<GoodsBean> xpbk) {
            this.xpbk = xpbk;
        }

        public void setXsqg(List<GoodsBean> xsqg) {
            this.xsqg = xsqg;
        }

        /**
         * One goods entry. Implementing Serializable is what lets lists of these be passed to
         * other screens inside an Intent, so this type and every field type it gains must stay
         * Serializable.
         */
        @Keep
        public static class GoodsBean implements Serializable {

            private String autotrophy;
            private String description;
            /**
             * housenum is the only floating-point field here and reads 0.0 when never set, while
             * id and shop_id are int and read 0.
             */
            private double housenum;
            private int id;
            /**
             * Both prices are kept as text, so a caller that compares or sums them must parse them
             * first and handle a null or non-numeric value.
             */
            private String marketprice;
            private String picurl;
            private String salesprice;
            private int shop_id;
            private String shop_status;
            private String title;
            private String weight;

            public String getAutotrophy() {
                return autotrophy;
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

            public String getWeight() {
                return weight;
            }

            public void setAutotrophy(String autotrophy) {
                this.autotrophy = autotrophy;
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

            public void setWeight(String weight) {
                this.weight = weight;
            }
        }
    }
}
