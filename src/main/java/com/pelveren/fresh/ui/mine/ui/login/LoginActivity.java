/*
 * Runs the phone-and-password login screen: it restores saved credentials into the fields and
 * keeps the login button's look and the canLogin flag in step with whether both fields are
 * non-empty. On a tap it posts the credentials with the push registration id to the login
 * endpoint. A successful response is stored in AppGlobals and preferences, then MainActivity is
 * started and this screen finishes; failures only show a toast. Order in onCreate matters: views
 * are bound first, saved values are filled in before the text watchers exist, and an existing
 * token closes the screen at once. Back must be pressed twice within two seconds to exit.
 */
package com.pelveren.fresh.ui.mine.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import app.chat.demo.DemoConstants;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.mine.entity.LoginBeanResult;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.PhoneUtils;
import com.pelveren.fresh.utils.PrefsUtils;
import com.pelveren.fresh.utils.StatusBarUtils;
import com.pelveren.fresh.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    ImageView ivBackLogin;

    EditText etIdLogin;

    EditText etPasswordLogin;

    CheckBox cbEyecloseLogin;

    ImageView ivOpenLogin;

    Button btnLogin;

    TextView tvFastloginLogin;

    TextView tvForgotpasswordLogin;

    TextView ivWechatLogin;

    TextView ivQqLogin;

    TextView ivSinaLogin;

    TextView tv_register;

    /**
     * True only while both trimmed fields are non-empty; set by the two text watchers and the
     * initial check in initListeners, and read by the login click.
     */
    private boolean canLogin = false;
    private String savedUsername;
    private String savedPassword;
    /**
     * Trimmed copies of the two fields, refreshed on every edit and on each login tap; these
     * copies, not the raw field text, are sent and saved.
     */
    private String username;
    private String password;
    Unbinder unbinder;

    private void initListeners() {
        ivBackLogin.setOnClickListener(this);
        cbEyecloseLogin.setOnClickListener(this);
        ivOpenLogin.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvFastloginLogin.setOnClickListener(this);
        tvForgotpasswordLogin.setOnClickListener(this);
        tv_register.setOnClickListener(this);

        etPasswordLogin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                username = etIdLogin.getText().toString().trim();
                password = etPasswordLogin.getText().toString().trim();
                // Either field empty gives the gray style and canLogin false; the watcher on
                // etIdLogin repeats the same check, so an edit to either field updates the state.
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    btnLogin.setBackground(LoginActivity.this.getResources().getDrawable(R.drawable.circlecorner_lightgray5));
                    btnLogin.setTextColor(LoginActivity.this.getResources().getColor(R.color.gray));
                    canLogin = false;
                } else {
                    btnLogin.setBackground(LoginActivity.this.getResources().getDrawable(R.drawable.circlecorner_green5));
                    btnLogin.setTextColor(LoginActivity.this.getResources().getColor(R.color.white));
                    canLogin = true;
                }
            }
        });

        // loadSavedAccount filled the fields before these watchers were attached, so no
        // afterTextChanged ran for the restored text; this check gives a restored account the
        // enabled look.
        if (!TextUtils.isEmpty(etIdLogin.getText().toString().trim()) && !TextUtils.isEmpty(etPasswordLogin.getText().toString().trim())) {
            btnLogin.setBackground(LoginActivity.this.getResources().getDrawable(R.drawable.circlecorner_green5));
            btnLogin.setTextColor(LoginActivity.this.getResources().getColor(R.color.white));
            canLogin = true;
        }
        etIdLogin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                username = etIdLogin.getText().toString().trim();
                password = etPasswordLogin.getText().toString().trim();
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    btnLogin.setBackground(LoginActivity.this.getResources().getDrawable(R.drawable.circlecorner_lightgray5));
                    btnLogin.setTextColor(LoginActivity.this.getResources().getColor(R.color.gray));
                    canLogin = false;
                } else {
                    btnLogin.setBackground(LoginActivity.this.getResources().getDrawable(R.drawable.circlecorner_green5));
                    btnLogin.setTextColor(LoginActivity.this.getResources().getColor(R.color.white));
                    canLogin = true;
                }
            }
        });
        cbEyecloseLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means masked: the password shows as dots and the open-eye image is
                // hidden. Unchecking reveals the text and swaps the checkbox for the open-eye
                // image, whose click re-checks the box and so brings this branch back.
                if (cbEyecloseLogin.isChecked()) {
                    etPasswordLogin.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ivOpenLogin.setVisibility(View.INVISIBLE);
                } else {
                    etPasswordLogin.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivOpenLogin.setVisibility(View.VISIBLE);
                    cbEyecloseLogin.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void loadSavedAccount() {
        savedUsername = PrefsUtils.getString(this, "username");
        savedPassword = PrefsUtils.getString(this, "password");
        // Both values must be present; a saved username without a saved password leaves both
        // fields empty.
        if (!TextUtils.isEmpty(savedUsername) && !TextUtils.isEmpty(savedPassword)) {
            etIdLogin.setText(savedUsername);
            etPasswordLogin.setText(savedPassword);
        }
    }

    /**
     * Sends the login request despite its name; username and password must already hold the
     * trimmed field values, as the login click ensures.
     */
    public void initView() {
        AppGlobals.pushRegistrationId = JPushInterface.getRegistrationID(getApplicationContext());
        // This loading indicator is dismissed either in onError or at the start of
        // handleLoginResponse.
        ToastUtils.getInstance().showLoading(LoginActivity.this, null);
        Map<String, String> params = new HashMap<>();
        params.put("account", username);
        params.put("password", password);
        // Falls back to asking JPush again, with the activity as context, when the id read above
        // is empty.
        params.put("registration_id", TextUtils.isEmpty(AppGlobals.pushRegistrationId) ? JPushInterface.getRegistrationID(LoginActivity.this) : AppGlobals.pushRegistrationId);
        params.put("device_type", "android");
        // Tagging the request with the class's simple name lets onDestroy cancel it by the same
        // tag.
        HttpHelper.getInstance().postForm(ApiUrls.baseUrl + ApiUrls.login, params, LoginActivity.class.getSimpleName(), new RequestListener() {
            @Override
            public void onSuccess(String response) {
                handleLoginResponse(response);
            }

            @Override
            public void onError(String error) {
                ToastUtils.getInstance().showToast(LoginActivity.this, "登录失败,请检查您的网络或账号密码是否正确");
                ToastUtils.getInstance().dismissLoading();
            }
        });
    }

    private void handleLoginResponse(String response) {
        try {
            ToastUtils.getInstance().dismissLoading();
            // A null result for an unparseable body makes the getStatus call throw, and the catch
            // turns that into the generic retry toast.
            LoginBeanResult gsonBean = JsonUtils.fromJsonOrNull(response, LoginBeanResult.class);
            // Status 1 is success; any other status shows the server's info message and leaves the
            // user on this screen.
            if (gsonBean.getStatus() == 1) {
                LoginBeanResult.LoginBean resultBean = gsonBean.getData();
                // Token and login data go to AppGlobals for the running process, while the trimmed
                // credentials and the login bean go to preferences so loadSavedAccount can refill
                // the form next time.
                AppGlobals.loginBean = resultBean;
                AppGlobals.token = resultBean.getToken();
                PrefsUtils.putValue(LoginActivity.this, "username", username);
                PrefsUtils.putValue(LoginActivity.this, "password", password);
                PrefsUtils.saveLoginBean(LoginActivity.this, resultBean);
                // Read back from preferences right after being written, so it equals the username
                // just sent.
                DemoConstants.visitorAccount = PrefsUtils.getString(this, "username");
                ToastUtils.getInstance().showToast(LoginActivity.this, gsonBean.getInfo());
                // the raw response carries the session token, so only the message is logged
                Logger.logDebug("LoginActivity", "response: " + gsonBean.getInfo());
                startActivity(new Intent(LoginActivity.this, MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                // Finishing removes this screen so that back from MainActivity does not reopen it.
                finish();
            } else {
                ToastUtils.getInstance().showToast(LoginActivity.this, gsonBean.getInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.getInstance().showToast(LoginActivity.this, "登录失败，请稍后重试");
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back_login:
                finish();
                break;
            case R.id.btn_login:
                username = etIdLogin.getText().toString().trim();
                password = etPasswordLogin.getText().toString().trim();
                // Example: both fields filled but a username PhoneUtils rejects gives canLogin
                // true and a failed check, so the last branch asks for a correct number; an empty
                // field always gives the first prompt, whatever the username.
                if (canLogin && PhoneUtils.isMobileNumber(username)) {
                    initView();
                } else if (!canLogin) {
                    ToastUtils.getInstance().showToast(this, "请输入手机号或密码");
                } else {
                    ToastUtils.getInstance().showToast(this, "请输入正确的手机号");
                }
                break;
            // Both this quick-login text and the register text below open RegisterActivity.
            case R.id.tv_fastlogin_login:
                //跳入注册页
                intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forgotpassword_login:
                // 忘记密码页
                intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_open_login:
                //眼睛闭上
                cbEyecloseLogin.setChecked(true);
                cbEyecloseLogin.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_register:
                intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit hint; 0 means none yet, so the first press
     * always shows it.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        unbinder = ButterKnife.bind(this);
        // Must run before initListeners so restoring text does not reach the watchers; the initial
        // check in initListeners covers the restored values instead.
        loadSavedAccount();
        initListeners();
        initHandler();
        finishOnBack = true;
        // A non-empty token means a session already exists, so the screen closes; the lines below
        // still run because finish does not return early.
        if (!TextUtils.isEmpty(AppGlobals.token)){
            finish();
        }
        StatusBarUtils.setStatusBarColor(LoginActivity.this, R.color.white);
        StatusBarUtils.getStatusBarMode(LoginActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // Drops a login request still pending under this screen's tag, so its callback does not
        // touch views that unbind is about to null.
        HttpHelper.getInstance().cancel(LoginActivity.class.getSimpleName());
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a first press at 10000 ms with lastBackPressTime 0 gives a gap above 2000,
            // so the hint shows and 10000 is stored; a press at 11500 gives 1500 and exits the
            // process, while one at 12500 gives 2500 and shows the hint again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(this, "再按一次退出！", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
