/*
 * Fills a shop header holder with its checkbox, texts, edit button and divider, found by id in the
 * inflated header, and clears them on unbind. ButterKnife.bind in GroupViewHolder's constructor
 * reaches this constructor.
 */
package com.pelveren.fresh.ui.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class ShoppingCartAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private ShoppingCartAdapter.GroupViewHolder target;

  @UiThread
  public ShoppingCartAdapter$GroupViewHolder_ViewBinding(ShoppingCartAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.determineChekbox = Utils.findRequiredViewAsType(source, R.id.determine_chekbox, "field 'determineChekbox'", CheckBox.class);
    target.tvSourceName = Utils.findRequiredViewAsType(source, R.id.tv_source_name, "field 'tvSourceName'", TextView.class);
    target.tvFavorableShopcart = Utils.findRequiredViewAsType(source, R.id.tv_favorable_shopcart, "field 'tvFavorableShopcart'", TextView.class);
    target.tvShuShopcart = Utils.findRequiredViewAsType(source, R.id.tv_shu_shopcart, "field 'tvShuShopcart'", TextView.class);
    // The edit button comes from the id tv_store_edtor and must be a Button in the header layout,
    // or the lookup throws.
    target.btnStoreEdtor = Utils.findRequiredViewAsType(source, R.id.tv_store_edtor, "field 'btnStoreEdtor'", Button.class);
    // The divider is only used for its visibility, so it is fetched as a plain View with no
    // further type check.
    target.split_line_color = Utils.findRequiredView(source, R.id.split_line_color, "field 'split_line_color'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartAdapter.GroupViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.determineChekbox = null;
    target.tvSourceName = null;
    target.tvFavorableShopcart = null;
    target.tvShuShopcart = null;
    target.btnStoreEdtor = null;
    target.split_line_color = null;
  }
}
