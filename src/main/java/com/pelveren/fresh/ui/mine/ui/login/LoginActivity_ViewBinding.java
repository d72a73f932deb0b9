/*
 * Binds the twelve views of the login layout to LoginActivity's fields by resource id and releases
 * them again in unbind. ButterKnife.bind in LoginActivity.onCreate builds this binding and returns
 * it as the Unbinder, and LoginActivity.onDestroy calls its unbind. After unbind, LoginActivity
 * must not touch these view fields, since each of them is null.
 */
package com.pelveren.fresh.ui.mine.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity only until unbind; null afterwards is what the unbind check tests.
     */
    private LoginActivity target;


    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // An id missing from the layout, or a view of a different class, throws with the quoted
        // field name in the message, so LoginActivity cannot be set up against an incomplete
        // layout.
        target.ivBackLogin = Utils.findRequiredViewAsType(source, R.id.iv_back_login, "field 'ivBackLogin'", ImageView.class);
        target.etIdLogin = Utils.findRequiredViewAsType(source, R.id.et_id_login, "field 'etIdLogin'", EditText.class);
        target.etPasswordLogin = Utils.findRequiredViewAsType(source, R.id.et_password_login, "field 'etPasswordLogin'", EditText.class);
        target.cbEyecloseLogin = Utils.findRequiredViewAsType(source, R.id.cb_eyeclose_login, "field 'cbEyecloseLogin'", CheckBox.class);
        target.ivOpenLogin = Utils.findRequiredViewAsType(source, R.id.iv_open_login, "field 'ivOpenLogin'", ImageView.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        target.tvFastloginLogin = Utils.findRequiredViewAsType(source, R.id.tv_fastlogin_login, "field 'tvFastloginLogin'", TextView.class);
        target.tvForgotpasswordLogin = Utils.findRequiredViewAsType(source, R.id.tv_forgotpassword_login, "field 'tvForgotpasswordLogin'", TextView.class);
        // These three views are fetched as TextView, so the layout must supply a TextView or
        // subclass under each id even though the field names begin with iv.
        target.ivWechatLogin = Utils.findRequiredViewAsType(source, R.id.iv_wechat_login, "field 'ivWechatLogin'", TextView.class);
        target.ivQqLogin = Utils.findRequiredViewAsType(source, R.id.iv_qq_login, "field 'ivQqLogin'", TextView.class);
        target.ivSinaLogin = Utils.findRequiredViewAsType(source, R.id.iv_sina_login, "field 'ivSinaLogin'", TextView.class);
        target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes any repeat unbind throw at the check
        // above rather than run twice.
        this.target = null;

        target.ivBackLogin = null;
        target.etIdLogin = null;
        target.etPasswordLogin = null;
        target.cbEyecloseLogin = null;
        target.ivOpenLogin = null;
        target.btnLogin = null;
        target.tvFastloginLogin = null;
        target.tvForgotpasswordLogin = null;
        target.ivWechatLogin = null;
        target.ivQqLogin = null;
        target.ivSinaLogin = null;
        target.tv_register = null;
    }
}
