/*
 * Connects EvaluateActivity2's toolbar, RecyclerView and commit button to its fields and routes
 * commit clicks to onViewClicked; unbind reverses this and may run only once.
 */
package com.pelveren.fresh.ui.mine.ui.order.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class EvaluateActivity2_ViewBinding implements Unbinder {
  private EvaluateActivity2 target;

  private View commitBtnView;

  @UiThread
  public EvaluateActivity2_ViewBinding(final EvaluateActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, using the quoted field text in the message.
    target.evaluateToolbar = Utils.findRequiredViewAsType(source, R.id.evaluate_toolbar, "field 'evaluateToolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.commitBtn, "field 'commitBtn' and method 'onViewClicked'");
    target.commitBtn = Utils.castView(view, R.id.commitBtn, "field 'commitBtn'", Button.class);
    commitBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one.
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
    EvaluateActivity2 target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluateToolbar = null;
    target.recyclerView = null;
    target.commitBtn = null;

    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
