/*
 * Assigns EvaluateActivity's toolbar, text field, three rating radio buttons, image view and
 * commit button from the inflated layout, and unbind clears them again. No listeners are set here,
 * so the activity attaches its own in setClickListeners after binding.
 */
package com.pelveren.fresh.ui.mine.ui.order.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from source or holds a different view type, naming
    // the field in the message; binding stops at the first failure.
    target.evaluateToolbar = Utils.findRequiredViewAsType(source, R.id.evaluate_toolbar, "field 'evaluateToolbar'", Toolbar.class);
    target.etContentEvaluateac = Utils.findRequiredViewAsType(source, R.id.et_content_evaluateac, "field 'etContentEvaluateac'", EditText.class);
    target.rbHighPraiseEvaluate = Utils.findRequiredViewAsType(source, R.id.rb_highPraise_evaluate, "field 'rbHighPraiseEvaluate'", RadioButton.class);
    target.rbMidPraiseEvaluate = Utils.findRequiredViewAsType(source, R.id.rb_midPraise_evaluate, "field 'rbMidPraiseEvaluate'", RadioButton.class);
    target.rbLowPraiseEvaluate = Utils.findRequiredViewAsType(source, R.id.rb_lowPraise_evaluate, "field 'rbLowPraiseEvaluate'", RadioButton.class);
    target.ivGetpicEvaluateac = Utils.findRequiredViewAsType(source, R.id.iv_getpic_evaluateac, "field 'ivGetpicEvaluateac'", ImageView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commitBtn, "field 'commitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code still holding the activity must not
    // touch them.
    target.evaluateToolbar = null;
    target.etContentEvaluateac = null;
    target.rbHighPraiseEvaluate = null;
    target.rbMidPraiseEvaluate = null;
    target.rbLowPraiseEvaluate = null;
    target.ivGetpicEvaluateac = null;
    target.commitBtn = null;
  }
}
