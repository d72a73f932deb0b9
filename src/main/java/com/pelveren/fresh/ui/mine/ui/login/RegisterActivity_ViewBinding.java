/*
 * Binds the sign-up screen's seven views for ButterKnife. The constructor finds each id inside
 * source and stores the view in the matching RegisterActivity field, and unbind nulls those fields
 * again. RegisterActivity's listeners and validation read these fields, so binding must happen
 * before its initData registers listeners on them.
 */
package com.pelveren.fresh.ui.mine.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, when the id is missing from
    // source or the view has another type, so a layout lacking any of these ids fails at binding
    // time.
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mTvVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_verify_code, "field 'mTvVerifyCode'", TextView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    target.mLlRegister = Utils.findRequiredViewAsType(source, R.id.llRegister, "field 'mLlRegister'", LinearLayout.class);
    target.tv_user_protocols = Utils.findRequiredViewAsType(source, R.id.tv_user_protocols, "field 'tv_user_protocols'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUsername = null;
    target.mEtVerifyCode = null;
    target.mTvVerifyCode = null;
    target.mEtPassword = null;
    target.mBtnCommit = null;
    target.mLlRegister = null;
    target.tv_user_protocols = null;
  }
}
