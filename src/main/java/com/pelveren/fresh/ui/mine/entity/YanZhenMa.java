package com.pelveren.fresh.ui.mine.entity;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseBean;

/**
 * Answer to a verification-code request: status 1 means the code was sent.
 */
@Keep
public class YanZhenMa extends BaseBean<Object> {
}
