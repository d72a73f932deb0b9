/*
 * Binds the fragment's three views from the inflated layout and forwards clicks on the
 * combined-payment view and the bottom bar to OrderFragment.onClick. unbind clears those fields
 * and listeners; calling it a second time throws.
 */
package com.pelveren.fresh.ui.mine.ui.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelveren.fresh.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment fragment;

  private View viewCombinedPayment;

  private View viewBottom;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // findRequiredView throws if the id is not in the layout, so all three ids must exist.
    fragment.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.ctv_combined_payment, "field 'ctvCombinedPayment' and method 'onClick'");
    fragment.ctvCombinedPayment = Utils.castView(view, R.id.ctv_combined_payment, "field 'ctvCombinedPayment'", CheckedTextView.class);
    viewCombinedPayment = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onClick(clicked);
      }
    });
    // The bottom bar is wired to the same onClick handler.
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onClick'");
    fragment.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    viewBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = fragment;
    // Nulling the fragment reference first makes a second unbind fail fast instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.refreshListView = null;
    target.ctvCombinedPayment = null;
    target.llBottom = null;

    // Clearing the listeners stops the views from holding a reference to the fragment after
    // unbind.
    viewCombinedPayment.setOnClickListener(null);
    viewCombinedPayment = null;
    viewBottom.setOnClickListener(null);
    viewBottom = null;
  }
}
