/*
 * Fills the single-product confirmation row holder's view fields from a row view, and nulls them
 * again on unbind. It is reached through ButterKnife.bind in that holder's constructor, and unbind
 * may run only once per binding.
 */
package com.pelveren.fresh.ui.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class ConfirmGoodsAdapter$ViewHolderChild_Type1_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind, which marks the binding as released.
   */
  private ConfirmGoodsAdapter.ViewHolderChild_Type1 target;

  @UiThread
  public ConfirmGoodsAdapter$ViewHolderChild_Type1_ViewBinding(
      ConfirmGoodsAdapter.ViewHolderChild_Type1 target, View source) {
    // Each lookup below is required and type-checked, so a layout without one of these ids, or
    // with a different view type, throws an IllegalStateException naming the field instead of
    // leaving it null.
    this.target = target;

    target.tvShopNameGroup = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_group, "field 'tvShopNameGroup'", TextView.class);
    target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_product_img, "field 'ivProductImg'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductClassify = Utils.findRequiredViewAsType(source, R.id.tv_product_classify, "field 'tvProductClassify'", TextView.class);
    target.tv_vip_price = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tv_vip_price'", TextView.class);
    target.tv_sale_price = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tv_sale_price'", TextView.class);
    target.tvProductNum = Utils.findRequiredViewAsType(source, R.id.tv_product_num, "field 'tvProductNum'", TextView.class);
    target.tvShopPreferential = Utils.findRequiredViewAsType(source, R.id.tv_shop_preferential, "field 'tvShopPreferential'", TextView.class);
    target.rlShopPreferential = Utils.findRequiredViewAsType(source, R.id.rl_shop_preferential, "field 'rlShopPreferential'", RelativeLayout.class);
    target.tvDeliveryFee = Utils.findRequiredViewAsType(source, R.id.tv_delivery_fee, "field 'tvDeliveryFee'", TextView.class);
    target.rlDeliveryWay = Utils.findRequiredViewAsType(source, R.id.rl_delivery_way, "field 'rlDeliveryWay'", RelativeLayout.class);
    target.etBuyerMessage = Utils.findRequiredViewAsType(source, R.id.et_buyer_message, "field 'etBuyerMessage'", EditText.class);
    // The total is found under R.id.tv_price_total here, while the multi-goods holder looks for
    // R.id.tv_total_price, so each id must match its own row layout.
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tvTotalPrice'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmGoodsAdapter.ViewHolderChild_Type1 target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    // No listeners were attached by this binding, so releasing the holder only means nulling its
    // fields.
    target.tvShopNameGroup = null;
    target.ivProductImg = null;
    target.tvProductName = null;
    target.tvProductClassify = null;
    target.tv_vip_price = null;
    target.tv_sale_price = null;
    target.tvProductNum = null;
    target.tvShopPreferential = null;
    target.rlShopPreferential = null;
    target.tvDeliveryFee = null;
    target.rlDeliveryWay = null;
    target.etBuyerMessage = null;
    target.tvTotalPrice = null;
    target.tvFreight = null;
  }
}
