package com.pelveren.fresh.ui.classify.bean;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseListBean;

/**
 * Sub categories response: data is a list of SubTypeBean.
 */
@Keep
public class SubListResult extends BaseListBean<SubTypeBean> {
}
