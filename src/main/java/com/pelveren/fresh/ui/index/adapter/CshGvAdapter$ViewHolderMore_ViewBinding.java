/*
 * Looks up the single view-more text of a more-item layout and stores it on a
 * CshGvAdapter.ViewHolderMore. unbind nulls that field and forgets the holder, so a second unbind
 * throws IllegalStateException.
 */
package com.pelveren.fresh.ui.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class CshGvAdapter$ViewHolderMore_ViewBinding implements Unbinder {
  private CshGvAdapter.ViewHolderMore holder;

  @UiThread
  public CshGvAdapter$ViewHolderMore_ViewBinding(CshGvAdapter.ViewHolderMore holder,
      View source) {
    this.holder = holder;

    // Fails with an error naming the field if the id is missing from the inflated view or the view
    // is not a TextView.
    holder.tv_view_more = Utils.findRequiredViewAsType(source, R.id.tv_view_more, "field 'tv_view_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CshGvAdapter.ViewHolderMore holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tv_view_more = null;
  }
}
