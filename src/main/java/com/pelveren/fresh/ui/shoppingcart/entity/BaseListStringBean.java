/*
 * Response wrapper whose list data, from BaseListBean, holds plain strings.
 */
package com.pelveren.fresh.ui.shoppingcart.entity;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseListBean;

@Keep
public class BaseListStringBean extends BaseListBean<String> {
}
