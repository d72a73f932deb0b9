/*
 * Lets the user change their password by checking three fields and posting the new password to the
 * EditInfo endpoint with the global token. onCreate binds the views, wires the back and OK
 * buttons, and installs watchers that gray out and disable OK whenever isAnyEmpty reports an empty
 * field. submitChangePassword validates the trimmed texts and sends the request. A reply with
 * status 1 clears the stored password, opens the login screen and closes this one.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.utils.PrefsUtils;
import com.pelveren.fresh.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    /**
     * Its clickable state and style are switched by the three text watchers on every edit.
     */
    private Button okButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        oldPasswordEdit = (EditText) findView(R.id.et_oldpassword);
        newPasswordEdit = (EditText) findView(R.id.et_newpassword);
        confirmPasswordEdit = (EditText) findView(R.id.et_comfirnewpassword);
        okButton = (Button) findViewById(R.id.btn_ok_changepaswac);
        findViewById(R.id.iv_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitChangePassword();
            }
        });
        // The watchers act only on changes, so until the first keystroke the button keeps the
        // state the layout gives it.
        addTextWatchers();
    }
    /**
     * Checks run in a fixed order: mismatch first, then emptiness. With old filled, new "abc" and
     * confirm "abd", only "两次密码不符合" shows. With all three empty the texts match, so "请填写相关信息"
     * shows.
     */
    private void submitChangePassword() {
        Log.i("tag", "运行到这儿");
        // Both sides are trimmed, so "abc " and "abc" count as equal, and the trimmed value is
        // what gets sent.
        if (!getTrimmedText(newPasswordEdit).equals(getTrimmedText(confirmPasswordEdit))) {
            ToastUtils.getInstance().showToast(this, "两次密码不符合");
            return;
        }
        if (TextUtils.isEmpty(getTrimmedText(oldPasswordEdit))
                || TextUtils.isEmpty(getTrimmedText(newPasswordEdit))
                || TextUtils.isEmpty(getTrimmedText(confirmPasswordEdit))) {
            ToastUtils.getInstance().showToast(this, "请填写相关信息");
            return;
        }
        // The body carries type "5", the trimmed new password as "val" and the trimmed old one as
        // "OldPassword". The token goes in the URL query and is read from AppGlobals at call time.
        Map<String, String> params = new HashMap<>();
        params.put("type", "5");
        params.put("val", getTrimmedText(newPasswordEdit));
        params.put("OldPassword", getTrimmedText(oldPasswordEdit));
        OkHttpUtils.post().tag(this).params(params).url(ApiUrls.baseUrl + "api/EditInfo?token=" + AppGlobals.token).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply's "info" is shown. Only status 1 clears the stored password and
                    // opens login; a refusal leaves the screen as it is, and so does a reply
                    // without "info" or "status", which throws.
                    JSONObject jsonObject = new JSONObject(response);
                    String resultInfo = jsonObject.getString("info");
                    ToastUtils.getInstance().showToast(ChangePasswordActivity.this, resultInfo);
                    if (jsonObject.getInt("status") != 1) {
                        return;
                    }
                    PrefsUtils.getString(ChangePasswordActivity.this, "username");
                    // The saved password is overwritten with an empty string before the login
                    // screen opens.
                    PrefsUtils.putValue(ChangePasswordActivity.this, "password","");
                    startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class));
                    // Finishing keeps this screen from reappearing when the user backs out of
                    // login.
                    finish();
                } catch (JSONException e) {
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                // A network failure is only logged; the user gets no message and the form stays as
                // typed.
                Log.i("ChangePass", "修改密码请求网络失败");
            }
        });
    }


    /**
     * The three watchers are identical, and each re-checks all three fields. Whichever field
     * changed, the button then reflects the whole form. Only onTextChanged does work; the before
     * and after callbacks are empty.
     */
    private void addTextWatchers() {
        oldPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (isAnyEmpty(oldPasswordEdit, newPasswordEdit, confirmPasswordEdit)) {
                    setGrayButtonStyle(okButton);
                    okButton.setClickable(false);
                } else {
                    setGreenButtonStyle(okButton);
                    okButton.setClickable(true);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (isAnyEmpty(oldPasswordEdit, newPasswordEdit, confirmPasswordEdit)) {
                    setGrayButtonStyle(okButton);
                    okButton.setClickable(false);
                } else {
                    setGreenButtonStyle(okButton);
                    okButton.setClickable(true);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (isAnyEmpty(oldPasswordEdit, newPasswordEdit, confirmPasswordEdit)) {
                    setGrayButtonStyle(okButton);
                    okButton.setClickable(false);
                } else {
                    setGreenButtonStyle(okButton);
                    okButton.setClickable(true);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * Used for every check and every sent value, so leading and trailing whitespace never reaches
     * the server.
     */
    public String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
