/*
 * Looks up the icon and text views of a classify grid cell and stores them on a
 * ClassifyGvAdapter.ViewHolder, then clears them again on unbind. The binding keeps the holder it
 * filled so that unbind can null the same two fields. After that the reference is gone, so a
 * second unbind throws.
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

public class ClassifyGvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassifyGvAdapter.ViewHolder holder;

  @UiThread
  public ClassifyGvAdapter$ViewHolder_ViewBinding(ClassifyGvAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the id is absent from the cell layout or the view is not of
    // the given type; the quoted string names the field in that error.
    holder.ivIconHomefraggvitem1 = Utils.findRequiredViewAsType(source, R.id.iv_icon_homefraggvitem1, "field 'ivIconHomefraggvitem1'", ImageView.class);
    holder.tvContentHomefraggvitem1 = Utils.findRequiredViewAsType(source, R.id.tv_content_homefraggvitem1, "field 'tvContentHomefraggvitem1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyGvAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivIconHomefraggvitem1 = null;
    holder.tvContentHomefraggvitem1 = null;
  }
}
