/*
 * A kept BaseListBean with GoodsListBean as its type argument, adding no members of its own.
 */
package com.pelveren.fresh.ui.index.bean;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseListBean;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.GoodsListBean;

@Keep
public class ShopAllGoodsResult extends BaseListBean<GoodsListBean>{}
