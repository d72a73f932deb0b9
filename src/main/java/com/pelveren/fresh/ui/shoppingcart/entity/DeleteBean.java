package com.pelveren.fresh.ui.shoppingcart.entity;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseBean;

/**
 * Answer to a cart delete or move request: {status, info}.
 */
@Keep
public class DeleteBean extends BaseBean<Object> {
}
