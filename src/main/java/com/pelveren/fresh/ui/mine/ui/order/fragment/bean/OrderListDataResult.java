package com.pelveren.fresh.ui.mine.ui.order.fragment.bean;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseListBean;

/**
 * Order list response: data is a list of OrderDataBean.
 */
@Keep
public class OrderListDataResult extends BaseListBean<OrderDataBean> {
}
