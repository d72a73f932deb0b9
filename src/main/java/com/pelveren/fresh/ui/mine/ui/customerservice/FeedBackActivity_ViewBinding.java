/*
 * Binds FeedBackActivity's views and routes clicks on the back icon and the submit button to its
 * onViewClicked. The constructor looks up the four views by id and keeps the two clickable ones in
 * backView and submitView so unbind can remove their listeners. unbind then nulls the activity
 * fields and those references, and it may run only once.
 */
package com.pelveren.fresh.ui.mine.ui.customerservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * This holds the back icon and the next field holds the submit button, both kept only so unbind
   * can detach their listeners.
   */
  private View backView;

  private View submitView;

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then checks the type before the
    // field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_back_feedback, "field 'ivBackFeedback' and method 'onViewClicked'");
    target.ivBackFeedback = Utils.castView(view, R.id.iv_back_feedback, "field 'ivBackFeedback'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener lets one click through and drops clicks that arrive right after
    // it, before onViewClicked sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etThemeFeedback = Utils.findRequiredViewAsType(source, R.id.et_theme_feedback, "field 'etThemeFeedback'", EditText.class);
    target.etContentFeedback = Utils.findRequiredViewAsType(source, R.id.et_content_feedback, "field 'etContentFeedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_feedback, "field 'btnSubmitFeedback' and method 'onViewClicked'");
    target.btnSubmitFeedback = Utils.castView(view, R.id.btn_submit_feedback, "field 'btnSubmitFeedback'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.ivBackFeedback = null;
    target.etThemeFeedback = null;
    target.etContentFeedback = null;
    target.btnSubmitFeedback = null;

    // Removing the listeners stops the views holding the anonymous listeners, which reference the
    // activity through target.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
