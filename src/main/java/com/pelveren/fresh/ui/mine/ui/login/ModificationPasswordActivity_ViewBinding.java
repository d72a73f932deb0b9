/*
 * Binds the password-change screen's views for ButterKnife. The constructor looks up four views by
 * id inside source and stores them in the activity's fields, and unbind later nulls those fields.
 * Each binding can be unbound only once, because unbind clears the stored target first and throws
 * if it is already gone.
 */
package com.pelveren.fresh.ui.mine.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class ModificationPasswordActivity_ViewBinding implements Unbinder {
  private ModificationPasswordActivity target;

  @UiThread
  public ModificationPasswordActivity_ViewBinding(ModificationPasswordActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent from
    // source or the view is not an ImageView, so a layout without this id cannot bind.
    target.ivBackModipasswordac = Utils.findRequiredViewAsType(source, R.id.iv_back_modipasswordac, "field 'ivBackModipasswordac'", ImageView.class);
    target.etNewphonenumberModipasswordac = Utils.findRequiredViewAsType(source, R.id.et_newphonenumber_modipasswordac, "field 'etNewphonenumberModipasswordac'", EditText.class);
    target.etNewphonenumber2Modipasswordac = Utils.findRequiredViewAsType(source, R.id.et_newphonenumber2_modipasswordac, "field 'etNewphonenumber2Modipasswordac'", EditText.class);
    target.tvNextModipasswordac = Utils.findRequiredViewAsType(source, R.id.tv_next_modipasswordac, "field 'tvNextModipasswordac'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModificationPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackModipasswordac = null;
    target.etNewphonenumberModipasswordac = null;
    target.etNewphonenumber2Modipasswordac = null;
    target.tvNextModipasswordac = null;
  }
}
