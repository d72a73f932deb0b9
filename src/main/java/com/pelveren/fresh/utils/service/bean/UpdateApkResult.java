/*
 * Holds update information in the nested DataBean, which Android can pass between components as a
 * Parcelable. Setters fill the five fields. writeToParcel and the Parcel constructor move the
 * fields in one fixed order, and the platform rebuilds a DataBean from a parcel through CREATOR.
 */
package com.pelveren.fresh.utils.service.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * App update answer; only the nested DataBean is used.
 */
public class UpdateApkResult {

    /**
     * Parcelable holder for update information: version, description, download URL and md5.
     */
    public static class DataBean implements Parcelable {

        private int versionCode;
        private String versionName;
        private String description;
        private String downloadUrl;
        private String md5;

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setItems(List<?> items) {
        }

        @Override
        public int describeContents() {
            // Zero declares that the parcel holds no file descriptors; the bean writes only
            // strings and one int.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (versionName, versionCode, downloadUrl, description, md5) is not the
            // declaration order. The Parcel constructor mirrors it, so a new field must be added
            // at the same position in both methods.
            dest.writeString(this.versionName);
            dest.writeInt(this.versionCode);
            dest.writeString(this.downloadUrl);
            dest.writeString(this.description);
            dest.writeString(this.md5);
        }

        public DataBean() {
        }

        /**
         * Must read fields in exactly the order writeToParcel wrote them, or values shift into the
         * wrong fields.
         */
        protected DataBean(Parcel in) {
            this.versionName = in.readString();
            this.versionCode = in.readInt();
            this.downloadUrl = in.readString();
            this.description = in.readString();
            this.md5 = in.readString();
        }

        /**
         * Android looks for a public static field named CREATOR on each Parcelable class.
         * createFromParcel delegates to the Parcel constructor, and newArray only allocates an
         * empty array of the requested size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
