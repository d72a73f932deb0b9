/*
 * A kept BaseBean with String as its type argument and no members of its own.
 */
package com.pelveren.fresh.ui.index.bean;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseBean;

@Keep
public class UploadPicBean extends BaseBean<String> {
}
