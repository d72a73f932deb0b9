/*
 * Fills the multi-product confirmation row holder's view fields, including the list that shows the
 * product pictures, from a row view, and nulls them again on unbind. It is reached through
 * ButterKnife.bind in that holder's constructor, and unbind may run only once per binding.
 */
package com.pelveren.fresh.ui.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class ConfirmGoodsAdapter$ViewHolderChild_Type2_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind clears it and then refuses to run again.
   */
  private ConfirmGoodsAdapter.ViewHolderChild_Type2 target;

  @UiThread
  public ConfirmGoodsAdapter$ViewHolderChild_Type2_ViewBinding(
      ConfirmGoodsAdapter.ViewHolderChild_Type2 target, View source) {
    this.target = target;

    // Every view is required and must have the listed type; otherwise an IllegalStateException
    // names the missing or mistyped field.
    target.tvShopNameGroup = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_group, "field 'tvShopNameGroup'", TextView.class);
    // The RecyclerView is only found here; the adapter gives it a layout manager and an adapter
    // each time it binds a row.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    target.llRecycleViewGoods = Utils.findRequiredViewAsType(source, R.id.ll_recycleView_goods, "field 'llRecycleViewGoods'", LinearLayout.class);
    target.tvShopPreferential = Utils.findRequiredViewAsType(source, R.id.tv_shop_preferential, "field 'tvShopPreferential'", TextView.class);
    target.rlShopPreferential = Utils.findRequiredViewAsType(source, R.id.rl_shop_preferential, "field 'rlShopPreferential'", RelativeLayout.class);
    target.tvDeliveryFee = Utils.findRequiredViewAsType(source, R.id.tv_delivery_fee, "field 'tvDeliveryFee'", TextView.class);
    target.rlDeliveryWay = Utils.findRequiredViewAsType(source, R.id.rl_delivery_way, "field 'rlDeliveryWay'", RelativeLayout.class);
    target.etBuyerMessage = Utils.findRequiredViewAsType(source, R.id.et_buyer_message, "field 'etBuyerMessage'", EditText.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmGoodsAdapter.ViewHolderChild_Type2 target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.tvShopNameGroup = null;
    target.recycleview = null;
    target.tvTotalNum = null;
    target.llRecycleViewGoods = null;
    target.tvShopPreferential = null;
    target.rlShopPreferential = null;
    target.tvDeliveryFee = null;
    target.rlDeliveryWay = null;
    target.etBuyerMessage = null;
    target.tvTotalPrice = null;
    target.tvFreight = null;
  }
}
