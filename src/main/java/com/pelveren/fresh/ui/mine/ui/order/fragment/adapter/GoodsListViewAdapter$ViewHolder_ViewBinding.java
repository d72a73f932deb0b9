/*
 * Looks up each row view of a GoodsListViewAdapter.ViewHolder by its resource id and stores it in
 * the matching field, then clears those fields again on unbind. The constructor binds all seven
 * views at once. unbind can run only once per binding, because it nulls the stored target and
 * throws on a second call.
 */
package com.pelveren.fresh.ui.mine.ui.order.fragment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class GoodsListViewAdapter$ViewHolder_ViewBinding implements Unbinder {

  /**
   * Held only so unbind can reach the holder; it becomes null once the bindings are cleared.
   */
  private GoodsListViewAdapter.ViewHolder target;



  @UiThread

  public GoodsListViewAdapter$ViewHolder_ViewBinding(GoodsListViewAdapter.ViewHolder target,

      View source) {

    this.target = target;



    // findRequiredViewAsType throws, naming the quoted field, when the id is absent from source or
    // the view has another type, so the row layout must contain all seven ids.
    target.goodsCover = Utils.findRequiredViewAsType(source, R.id.goods_cover, "field 'goodsCover'", ImageView.class);

    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);

    target.goodsLable = Utils.findRequiredViewAsType(source, R.id.goods_lable, "field 'goodsLable'", TextView.class);

    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", TextView.class);

    target.goodsTotalPrice = Utils.findRequiredViewAsType(source, R.id.goods_total_price, "field 'goodsTotalPrice'", TextView.class);

    target.goodsCancelBtn = Utils.findRequiredViewAsType(source, R.id.goods_cancel_btn, "field 'goodsCancelBtn'", Button.class);

    target.goodsPayBtn = Utils.findRequiredViewAsType(source, R.id.goods_pay_btn, "field 'goodsPayBtn'", Button.class);

  }



  @Override

  @CallSuper

  public void unbind() {

    GoodsListViewAdapter.ViewHolder target = this.target;

    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared before the fields are nulled so that a repeated unbind hits the check above.
    this.target = null;



    target.goodsCover = null;

    target.goodsName = null;

    target.goodsLable = null;

    target.goodsNum = null;

    target.goodsTotalPrice = null;

    target.goodsCancelBtn = null;

    target.goodsPayBtn = null;

  }

}
