/*
 * Gives the main-category response a typed payload: BaseBean is parametrised with DataBean, whose
 * maintype list holds the MainTypeBean entries.
 */
package com.pelveren.fresh.ui.classify.bean;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseBean;

import java.util.List;

/**
 * Main categories response: data is {maintype: [MainTypeBean]}.
 */
@Keep
public class MainListResult extends BaseBean<MainListResult.DataBean> {

    @Keep
    public static class DataBean {
        private List<MainTypeBean> maintype;

        public List<MainTypeBean> getMaintype() {
            return maintype;
        }

        public void setMaintype(List<MainTypeBean> maintype) {
            this.maintype = maintype;
        }
    }
}
