/*
 * Binds the five views of the forgot-password screen to fields of a ForgotPasswordActivity and
 * later clears them. The constructor looks each view up in the source view by resource id and
 * assigns it, and unbind nulls the same fields; a binding instance can be released only once.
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

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and kept until unbind; null afterwards marks the binding as released.
     */
    private ForgotPasswordActivity target;


    @UiThread
    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent from source or the view
        // is not of the requested class, so a layout without these ids cannot be bound.
        target.ivBackForgotpassword = Utils.findRequiredViewAsType(source, R.id.iv_back_forgotpassword, "field 'ivBackForgotpassword'", ImageView.class);
        target.etPhonenumberForgotpassword = Utils.findRequiredViewAsType(source, R.id.et_phonenumber_forgotpassword, "field 'etPhonenumberForgotpassword'", EditText.class);
        target.etMaForgotpassword = Utils.findRequiredViewAsType(source, R.id.et_ma_forgotpassword, "field 'etMaForgotpassword'", EditText.class);
        target.btnGetmaForgotpassword = Utils.findRequiredViewAsType(source, R.id.btn_getma_forgotpassword, "field 'btnGetmaForgotpassword'", Button.class);
        target.tvNextForgotpasswordac = Utils.findRequiredViewAsType(source, R.id.tv_next_forgotpasswordac, "field 'tvNextForgotpasswordac'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field writes makes a second unbind call hit the null check
        // and throw instead of running again.
        this.target = null;

        target.ivBackForgotpassword = null;
        target.etPhonenumberForgotpassword = null;
        target.etMaForgotpassword = null;
        target.btnGetmaForgotpassword = null;
        target.tvNextForgotpasswordac = null;
    }
}
