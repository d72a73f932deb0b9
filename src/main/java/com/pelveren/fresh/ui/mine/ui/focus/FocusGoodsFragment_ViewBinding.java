/*
 * Connects FocusGoodsFragment's view fields to the inflated layout by id and sends clicks on
 * ctv_edit, rl_classify, rl_list and rl_search to its onViewClicked through debouncing listeners.
 * The constructor does all lookups at once, and a missing or wrongly typed view makes the required
 * lookup throw, with the given description in the message. unbind reverses the work: it nulls
 * every field on the fragment and detaches the four click listeners, and a second call throws.
 */
package com.pelveren.fresh.ui.mine.ui.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelveren.fresh.R;

public class FocusGoodsFragment_ViewBinding implements Unbinder {
  private FocusGoodsFragment target;

  /**
   * The four clickable views are kept here only so unbind can remove their listeners.
   */
  private View editView;

  private View classifyView;

  private View listToggleView;

  private View searchView;

  @UiThread
  public FocusGoodsFragment_ViewBinding(final FocusGoodsFragment target, View source) {
    this.target = target;

    target.tabFocus = Utils.findRequiredViewAsType(source, R.id.tab_focus, "field 'tabFocus'", TabLayout.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", PullToRefreshListView.class);
    target.refreshGridView = Utils.findRequiredViewAsType(source, R.id.refreshGridView, "field 'refreshGridView'", PullToRefreshGridView.class);
    target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tvClassify'", TextView.class);
    target.ctvIndication = Utils.findRequiredViewAsType(source, R.id.ctv_indication, "field 'ctvIndication'", CheckedTextView.class);
    // One lookup serves both the ctvEdit field and the click handler; castView checks that the
    // view is a CheckedTextView.
    View view = Utils.findRequiredView(source, R.id.ctv_edit, "field 'ctvEdit' and method 'onViewClicked'");
    target.ctvEdit = Utils.castView(view, R.id.ctv_edit, "field 'ctvEdit'", CheckedTextView.class);
    editView = view;
    // The debouncing listener ignores a repeat click that comes before the previous one's
    // re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGoodsClassify = Utils.findRequiredViewAsType(source, R.id.ll_goods_classify, "field 'llGoodsClassify'", LinearLayout.class);
    target.viewSplit = Utils.findRequiredView(source, R.id.view_split, "field 'viewSplit'");
    view = Utils.findRequiredView(source, R.id.rl_classify, "field 'rlClassify' and method 'onViewClicked'");
    target.rlClassify = Utils.castView(view, R.id.rl_classify, "field 'rlClassify'", RelativeLayout.class);
    classifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ctv_list = Utils.findRequiredViewAsType(source, R.id.ctv_list, "field 'ctv_list'", CheckedTextView.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    // rl_list and rl_search are bound for clicks only and have no field on the fragment.
    view = Utils.findRequiredView(source, R.id.rl_list, "method 'onViewClicked'");
    listToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException if bindings were already cleared, then nulls the target and its
   * view fields so the fragment holds no views after its view is destroyed.
   */
  @Override
  @CallSuper
  public void unbind() {
    FocusGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabFocus = null;
    target.refreshListView = null;
    target.refreshGridView = null;
    target.tvClassify = null;
    target.ctvIndication = null;
    target.ctvEdit = null;
    target.llGoodsClassify = null;
    target.viewSplit = null;
    target.rlClassify = null;
    target.ctv_list = null;
    target.fl_content = null;

    // Clearing the listeners stops later clicks from reaching the fragment through these views.
    editView.setOnClickListener(null);
    editView = null;
    classifyView.setOnClickListener(null);
    classifyView = null;
    listToggleView.setOnClickListener(null);
    listToggleView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
