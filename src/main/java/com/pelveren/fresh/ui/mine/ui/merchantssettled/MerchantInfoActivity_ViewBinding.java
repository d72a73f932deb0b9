/*
 * Wires MerchantInfoActivity's layout to its fields in the ButterKnife style. The constructor
 * looks up each required view by id and assigns it to the matching field, and gives the commit
 * button and the add-image icon debounced listeners that both call onViewClicked. unbind reverses
 * this by nulling every field and removing both listeners, and can run only once.
 */
package com.pelveren.fresh.ui.mine.ui.merchantssettled;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class MerchantInfoActivity_ViewBinding implements Unbinder {
  private MerchantInfoActivity target;

  /**
   * Kept here so unbind can still clear the listener after the target's field is nulled.
   */
  private View viewBtnCommit;

  private View viewIvGetpicEvaluateac;

  @UiThread
  public MerchantInfoActivity_ViewBinding(final MerchantInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.etQQ = Utils.findRequiredViewAsType(source, R.id.et_QQ, "field 'etQQ'", EditText.class);
    target.etWeChat = Utils.findRequiredViewAsType(source, R.id.et_weChat, "field 'etWeChat'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etLeaveMessage = Utils.findRequiredViewAsType(source, R.id.et_leave_message, "field 'etLeaveMessage'", EditText.class);
    view =Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view,
        R.id.btn_commit, "field 'btnCommit'", Button.class);
    viewBtnCommit = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap on commit does not start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_getpic_evaluateac, "field 'ivGetpicEvaluateac' and method 'onViewClicked'");
    target.ivGetpicEvaluateac = Utils.castView(view,
        R.id.iv_getpic_evaluateac, "field 'ivGetpicEvaluateac'", ImageView.class);
    viewIvGetpicEvaluateac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantInfoActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhoneNum = null;
    target.etQQ = null;
    target.etWeChat = null;
    target.etEmail = null;
    target.etCompanyName = null;
    target.etAddress = null;
    target.etLeaveMessage = null;
    target.btnCommit = null;
    target.ivGetpicEvaluateac = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewIvGetpicEvaluateac.setOnClickListener(null);
    viewIvGetpicEvaluateac = null;
  }
}
