/*
 * Binds FocusSearchActivity's views. The constructor looks up the back button, search box, clear
 * icon, search text, product image and recycler view in the source view, and stores five of them
 * in the activity's fields. It routes clicks on the four clickable views to onViewClicked. unbind
 * undoes this once, setting the fields to null and removing the listeners; a second call throws.
 */
package com.pelveren.fresh.ui.mine.ui.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class FocusSearchActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private FocusSearchActivity target;

  /**
   * These views are kept only so that unbind can remove the click listeners set on them.
   */
  private View viewIvBack;

  private View viewIvSearchClear;

  private View viewTvSearch;

  private View viewIvProduct;

  @UiThread
  public FocusSearchActivity_ViewBinding(final FocusSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source view, so each id looked up here
    // must exist there.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops clicks that come in quick succession before passing one on
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etSeac = Utils.findRequiredViewAsType(source, R.id.et_seac, "field 'etSeac'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onViewClicked'");
    target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    viewIvSearchClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Only a click listener is bound here; no field of the activity is set.
    view = Utils.findRequiredView(source, R.id.iv_product, "method 'onViewClicked'");
    viewIvProduct = view;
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
    FocusSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSeac = null;
    target.ivSearchClear = null;
    target.tvSearch = null;
    target.recyclerView = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSearchClear.setOnClickListener(null);
    viewIvSearchClear = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewIvProduct.setOnClickListener(null);
    viewIvProduct = null;
  }
}
