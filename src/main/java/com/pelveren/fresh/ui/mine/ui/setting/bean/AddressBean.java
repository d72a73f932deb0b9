/*
 * Gson model of the address list answer. BaseBean carries the outer envelope, DataBean wraps the
 * list, and each ListBean is one address whose string fields are read through getters. Only
 * isDefault has a setter, so a caller can change which address is marked default on the local
 * objects.
 */
package com.pelveren.fresh.ui.mine.ui.setting.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.pelveren.fresh.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Address list response: data is {list: [ListBean]}. isDefault "1" marks the default address.
 */
@Keep
public class AddressBean extends BaseBean<AddressBean.DataBean> {

    @Keep
    public static class DataBean implements Serializable {
        /**
         * Null when the answer has no list key, because Gson then leaves the field unset.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One address; Serializable so it can travel in an Intent.
         */
        @Keep
        public static class ListBean implements Serializable {
            private String id;
            private String name;
            private String phone;
            private String province;
            private String city;
            private String area;
            private String country;
            private String district;
            private String address;
            /**
             * Gson fills this from either the "zipcode" or the "postcode" key.
             */
            @SerializedName(value = "zipcode", alternate = {"postcode"})
            private String zipcode;
            /**
             * Read from "isDefault" or "is_default" and kept as a string, so callers compare it
             * with "1" rather than treat it as a boolean.
             */
            @SerializedName(value = "isDefault", alternate = {"is_default"})
            private String isDefault;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getCountry() {
                return country;
            }

            public String getDistrict() {
                return district;
            }

            public String getAddress() {
                return address;
            }

            public String getZipcode() {
                return zipcode;
            }

            public String getIsDefault() {
                return isDefault;
            }

            /**
             * Changes only this object; nothing in this class sends the change anywhere.
             */
            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }
        }
    }
}
