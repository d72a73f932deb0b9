/*
 * Finds the image, title, two price texts and shop-closed label in a hot-goods cell and assigns
 * them to a HotGvAdapter.ViewHolder. It keeps that holder so unbind can later null the same five
 * fields. After one unbind the holder reference is null, and calling unbind again throws
 * IllegalStateException.
 */
package com.pelveren.fresh.ui.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class HotGvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotGvAdapter.ViewHolder holder;

  @UiThread
  public HotGvAdapter$ViewHolder_ViewBinding(HotGvAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the id is absent or the view is not the given class; the
    // quoted field name appears in the error text.
    holder.ivIconHomefraghotGvitem = Utils.findRequiredViewAsType(source, R.id.iv_icon_homefraghot_gvitem, "field 'ivIconHomefraghotGvitem'", ImageView.class);
    holder.tvNameHomefraghotgv = Utils.findRequiredViewAsType(source, R.id.tv_name_homefraghotgv, "field 'tvNameHomefraghotgv'", TextView.class);
    holder.tvContentHomefraghotgv = Utils.findRequiredViewAsType(source, R.id.tv_content_homefraghotgv, "field 'tvContentHomefraghotgv'", TextView.class);
    holder.tvPriceHomefraghotgv = Utils.findRequiredViewAsType(source, R.id.tv_price_homefraghotgv, "field 'tvPriceHomefraghotgv'", TextView.class);
    holder.tv_shop_closed = Utils.findRequiredViewAsType(source, R.id.tv_shop_closed, "field 'tv_shop_closed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotGvAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference first is what makes a repeat call fail at the null check.
    this.holder = null;

    holder.ivIconHomefraghotGvitem = null;
    holder.tvNameHomefraghotgv = null;
    holder.tvContentHomefraghotgv = null;
    holder.tvPriceHomefraghotgv = null;
    holder.tv_shop_closed = null;
  }
}
