/*
 * List response whose items are GoodsListBean; all fields and behavior come from BaseListBean.
 */
package com.pelveren.fresh.ui.index.bean;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseListBean;

@Keep
public class GoodsInfoListResult extends BaseListBean<GoodsListBean> {
}
