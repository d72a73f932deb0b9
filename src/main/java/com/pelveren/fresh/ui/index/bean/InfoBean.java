package com.pelveren.fresh.ui.index.bean;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseBean;

/**
 * Plain {status, info} answer; the payload is not read.
 */
@Keep
public class InfoBean extends BaseBean<Object> {
}
