/*
 * Binds the eight views of FastLoginActivity. The constructor looks each one up by id in source
 * and assigns it to the matching activity field, and unbind() clears the same fields.
 */
package com.pelveren.fresh.ui.mine.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class FastLoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a second unbind() call is caught.
   */
  private FastLoginActivity target;

  @UiThread
  public FastLoginActivity_ViewBinding(FastLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.ivBackFastlogin = Utils.findRequiredViewAsType(source, R.id.iv_back_fastlogin, "field 'ivBackFastlogin'", ImageView.class);
    target.etPhonenumberFastlogin = Utils.findRequiredViewAsType(source, R.id.et_phonenumber_fastlogin, "field 'etPhonenumberFastlogin'", EditText.class);
    target.etMaFastlogin = Utils.findRequiredViewAsType(source, R.id.et_ma_fastlogin, "field 'etMaFastlogin'", EditText.class);
    target.btnGetmaFastlogin = Utils.findRequiredViewAsType(source, R.id.btn_getma_fastlogin, "field 'btnGetmaFastlogin'", Button.class);
    target.btnLoginFast = Utils.findRequiredViewAsType(source, R.id.btn_login_fast, "field 'btnLoginFast'", Button.class);
    target.tvWechatFastlogin = Utils.findRequiredViewAsType(source, R.id.tv_wechat_fastlogin, "field 'tvWechatFastlogin'", TextView.class);
    target.tvQqFastlogin = Utils.findRequiredViewAsType(source, R.id.tv_qq_fastlogin, "field 'tvQqFastlogin'", TextView.class);
    target.tvSinaFastlogin = Utils.findRequiredViewAsType(source, R.id.tv_sina_fastlogin, "field 'tvSinaFastlogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastLoginActivity target = this.target;
    // A repeated unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree.
    target.ivBackFastlogin = null;
    target.etPhonenumberFastlogin = null;
    target.etMaFastlogin = null;
    target.btnGetmaFastlogin = null;
    target.btnLoginFast = null;
    target.tvWechatFastlogin = null;
    target.tvQqFastlogin = null;
    target.tvSinaFastlogin = null;
  }
}
