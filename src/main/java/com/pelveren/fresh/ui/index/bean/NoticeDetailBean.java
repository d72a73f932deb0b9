/*
 * Types the notice-detail response: BaseBean carries the common fields and DataBean holds the
 * whole notice body as one HTML string in content.
 */
package com.pelveren.fresh.ui.index.bean;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseBean;

/**
 * Notice detail response: data is {content: "<html>"}.
 */
@Keep
public class NoticeDetailBean extends BaseBean<NoticeDetailBean.DataBean> {

    @Keep
    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
