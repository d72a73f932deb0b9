package com.pelveren.fresh.ui.index.bean;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseListBean;
import com.pelveren.fresh.ui.classify.bean.GoodsInfo;

/**
 * BaseListBean supplies the list wrapper; this subclass only fixes the element type to SearchBean.
 * A named subclass keeps that type argument readable at runtime through its generic superclass.
 */
@Keep
public class SearchResult extends BaseListBean<SearchResult.SearchBean>{
    /** A search hit carries the same fields as a classified goods entry. */
    @Keep
    public static class SearchBean extends GoodsInfo.DataBean {
    }
}
