/*
 * Connects the shopping cart fragment's fields to views in its inflated layout, and sends clicks
 * on seven of those views to the fragment's onViewClicked. The constructor looks up each view by
 * resource id, casts it to the field's declared type and stores it on the fragment. For each
 * clickable view it also keeps a private reference and installs a debouncing click listener.
 * unbind may run only once, after the constructor, and undoes both steps so the views no longer
 * reach the fragment.
 */
package com.pelveren.fresh.ui.shoppingcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.pelveren.fresh.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ShoppingCartFragment target;

  /**
   * Private references to the clickable views. They are kept separately because unbind nulls the
   * fragment's fields before it detaches these listeners.
   */
  private View viewAllChekbox;

  private View viewGoToPay;

  private View viewShare;

  private View viewMoveFocus;

  private View viewAllDelete;

  private View viewCartEmpty;

  private View viewSubtitle;

  /**
   * Every lookup is required: if the layout lacks an id, or the view has a different type,
   * ButterKnife's Utils throws an IllegalStateException whose message includes the quoted field
   * description instead of leaving the field null.
   */
  @UiThread
  public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
    this.target = target;

    View view;
    target.refreshExpandableListView = Utils.findRequiredViewAsType(source, R.id.exListView, "field 'refreshExpandableListView'", PullToRefreshExpandableListView.class);
    // The find and the cast are split here because the same untyped View is also needed for the
    // private reference and the listener.
    view = Utils.findRequiredView(source, R.id.all_chekbox, "field 'allChekbox' and method 'onViewClicked'");
    target.allChekbox = Utils.castView(view, R.id.all_chekbox, "field 'allChekbox'", CheckBox.class);
    viewAllChekbox = view;
    // Each clickable view gets its own listener, but all call the same onViewClicked, which
    // receives the clicked view so it can tell them apart. The debouncing base class ignores
    // further clicks until the current one has been posted through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_to_pay, "field 'tvGoToPay' and method 'onViewClicked'");
    target.tvGoToPay = Utils.castView(view, R.id.tv_go_to_pay, "field 'tvGoToPay'", TextView.class);
    viewGoToPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_move_focus, "field 'tvMoveFocus' and method 'onViewClicked'");
    target.tvMoveFocus = Utils.castView(view, R.id.tv_move_focus, "field 'tvMoveFocus'", TextView.class);
    viewMoveFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_delete, "field 'tvAllDelete' and method 'onViewClicked'");
    target.tvAllDelete = Utils.castView(view, R.id.tv_all_delete, "field 'tvAllDelete'", TextView.class);
    viewAllDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.llFullCart = Utils.findRequiredViewAsType(source, R.id.ll_full_cart, "field 'llFullCart'", LinearLayout.class);
    // The empty-cart layout itself is clickable, so a tap anywhere on it also reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.layout_cart_empty, "field 'cart_empty' and method 'onViewClicked'");
    target.cart_empty = Utils.castView(view, R.id.layout_cart_empty, "field 'cart_empty'", LinearLayout.class);
    viewCartEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_hint_1 = Utils.findRequiredViewAsType(source, R.id.tv_hint_1, "field 'tv_hint_1'", TextView.class);
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'llTotal'", LinearLayout.class);
    // The subtitle must be a CheckedTextView in the layout, or castView throws.
    view = Utils.findRequiredView(source, R.id.subtitle, "field 'ctv_subtitle' and method 'onViewClicked'");
    target.ctv_subtitle = Utils.castView(view, R.id.subtitle, "field 'ctv_subtitle'", CheckedTextView.class);
    viewSubtitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    // Nulling the fragment's fields stops the fragment from holding views of a layout that is
    // being torn down.
    target.refreshExpandableListView = null;
    target.allChekbox = null;
    target.tvTotalPrice = null;
    target.tvGoToPay = null;
    target.tvShare = null;
    target.tvMoveFocus = null;
    target.tvAllDelete = null;
    target.llShare = null;
    target.llFullCart = null;
    target.cart_empty = null;
    target.tv_hint_1 = null;
    target.llTotal = null;
    target.ctv_subtitle = null;

    // Each anonymous listener captured the fragment, so the views would keep it reachable until
    // these listeners are removed.
    viewAllChekbox.setOnClickListener(null);
    viewAllChekbox = null;
    viewGoToPay.setOnClickListener(null);
    viewGoToPay = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewMoveFocus.setOnClickListener(null);
    viewMoveFocus = null;
    viewAllDelete.setOnClickListener(null);
    viewAllDelete = null;
    viewCartEmpty.setOnClickListener(null);
    viewCartEmpty = null;
    viewSubtitle.setOnClickListener(null);
    viewSubtitle = null;
  }
}
