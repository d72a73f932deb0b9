/*
 * Fills a cart item row holder with views looked up by id in the inflated row, and clears them
 * again on unbind. ButterKnife.bind in ChildViewHolder's constructor reaches this constructor, and
 * unbind may run only once per instance.
 */
package com.pelveren.fresh.ui.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class ShoppingCartAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private ShoppingCartAdapter.ChildViewHolder target;

  @UiThread
  public ShoppingCartAdapter$ChildViewHolder_ViewBinding(ShoppingCartAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // the row layout or the view is not of the given class. Every one of these 18 ids must
    // therefore exist in item_shopcart_product2 with a matching type.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.ivAdapterListPic = Utils.findRequiredViewAsType(source, R.id.iv_adapter_list_pic, "field 'ivAdapterListPic'", ImageView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro_childitem, "field 'tvIntro'", TextView.class);
    target.tvColorSize = Utils.findRequiredViewAsType(source, R.id.tv_color_size, "field 'tvColorSize'", TextView.class);
    target.tv_sale_price = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tv_sale_price'", TextView.class);
    target.tv_vip_price = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tv_vip_price'", TextView.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tvBuyNum'", TextView.class);
    target.rlNoEdtor = Utils.findRequiredViewAsType(source, R.id.rl_no_edtor, "field 'rlNoEdtor'", RelativeLayout.class);
    target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tvReduce'", TextView.class);
    // The quantity field is bound from et_total_num; GoodsNumClickListener and NumberInputCallback
    // both reach it through this field.
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.et_total_num, "field 'tvGoodsNum'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.llChangeNum = Utils.findRequiredViewAsType(source, R.id.ll_change_num, "field 'llChangeNum'", LinearLayout.class);
    target.tvColorsize = Utils.findRequiredViewAsType(source, R.id.tv_colorsize, "field 'tvColorsize'", TextView.class);
    target.tvGoodsDelete = Utils.findRequiredViewAsType(source, R.id.tv_goods_delete, "field 'tvGoodsDelete'", TextView.class);
    target.tv_shop_closed = Utils.findRequiredViewAsType(source, R.id.tv_shop_closed, "field 'tv_shop_closed'", TextView.class);
    target.tv_unit_price = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tv_unit_price'", TextView.class);
    target.llEdtor = Utils.findRequiredViewAsType(source, R.id.ll_edtor, "field 'llEdtor'", LinearLayout.class);
    // The stub stays a placeholder until it is inflated; bindChild only toggles its visibility.
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the views are nulled on the held
    // reference.
    ShoppingCartAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder drop its references to the row's views once unbound; any
    // later access through the holder then meets null.
    target.checkBox = null;
    target.ivAdapterListPic = null;
    target.tvIntro = null;
    target.tvColorSize = null;
    target.tv_sale_price = null;
    target.tv_vip_price = null;
    target.tvBuyNum = null;
    target.rlNoEdtor = null;
    target.tvReduce = null;
    target.tvGoodsNum = null;
    target.tvAdd = null;
    target.llChangeNum = null;
    target.tvColorsize = null;
    target.tvGoodsDelete = null;
    target.tv_shop_closed = null;
    target.tv_unit_price = null;
    target.llEdtor = null;
    target.stub = null;
  }
}
