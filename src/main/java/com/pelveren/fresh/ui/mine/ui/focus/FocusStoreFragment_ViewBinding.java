/*
 * Fills FocusStoreFragment's tab layout and its two pull-to-refresh views from the source view,
 * throwing if any id is missing or has the wrong type. unbind sets those fields back to null. No
 * listeners are attached, and a second unbind throws.
 */
package com.pelveren.fresh.ui.mine.ui.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelveren.fresh.R;

public class FocusStoreFragment_ViewBinding implements Unbinder {
  private FocusStoreFragment target;

  @UiThread
  public FocusStoreFragment_ViewBinding(FocusStoreFragment target, View source) {
    this.target = target;

    target.tabFocus = Utils.findRequiredViewAsType(source, R.id.tab_focus, "field 'tabFocus'", TabLayout.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", PullToRefreshListView.class);
    target.refreshGridView = Utils.findRequiredViewAsType(source, R.id.refreshGridView, "field 'refreshGridView'", PullToRefreshGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind fails the check above.
    this.target = null;

    target.tabFocus = null;
    target.refreshListView = null;
    target.refreshGridView = null;
  }
}
