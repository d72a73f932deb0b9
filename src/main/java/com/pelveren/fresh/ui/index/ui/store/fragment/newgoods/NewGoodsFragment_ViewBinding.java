/*
 * Assigns NewGoodsFragment's recyclerView from the R.id.recyclerView view under source and clears
 * it again on unbind. The lookup throws if that view is missing or is not a RecyclerView, and a
 * second unbind throws IllegalStateException because target is already null.
 */
package com.pelveren.fresh.ui.index.ui.store.fragment.newgoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class NewGoodsFragment_ViewBinding implements Unbinder {
  private NewGoodsFragment target;

  @UiThread
  public NewGoodsFragment_ViewBinding(NewGoodsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
