/*
 * Notice list response whose entries can be written to and rebuilt from a Parcel: writeToParcel
 * emits id, title and created_at, and CREATOR rebuilds an entry through the Parcel constructor,
 * which reads them back in that same order.
 */
package com.pelveren.fresh.ui.index.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseListBean;

/**
 * Notice list response. The entries are Parcelable so the list can travel in an Intent.
 */
@Keep
public class NoticeShowBean extends BaseListBean<NoticeShowBean.DataBean> {

    @Keep
    public static class DataBean implements Parcelable {
        private int id;
        private String title;
        private String created_at;

        public DataBean() {
        }

        /**
         * Must read in the order writeToParcel writes: one int, then title, then created_at;
         * reordering one side alone swaps or corrupts the fields.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            title = in.readString();
            created_at = in.readString();
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(created_at);
        }

        @Override
        public int describeContents() {
            // 0: none of the parcelled fields is a file descriptor.
            return 0;
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild entries, e.g. when the
         * list is read back out of an Intent.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
