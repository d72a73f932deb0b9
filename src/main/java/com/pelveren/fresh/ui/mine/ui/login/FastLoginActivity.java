/*
 * Runs a login screen that signs the user in with a phone number and an SMS code. Two text
 * watchers keep phoneNumber, verifyCode and fieldsFilled in step with the inputs and recolor the
 * login button. The get-code click checks the number, starts a 60-second countdown and posts the
 * SMS request. The login click posts the number and code; on status 1 it stores the returned login
 * data and token in AppGlobals and opens MainActivity. The countdown runs on a java.util.Timer
 * thread that only sends messages to countdownHandler, which changes the button on the main
 * thread, and onDestroy stops both.
 */
package com.pelveren.fresh.ui.mine.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.mine.entity.LoginBeanResult;
import com.pelveren.fresh.ui.mine.entity.YanZhenMa;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.PhoneUtils;
import com.pelveren.fresh.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 快速登录页面
 */
public class FastLoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Appended to ApiUrls.baseUrl to form the login endpoint.
     */
    private String loginPath = "/api/user/Qlogin";
    /**
     * Set only by the text watchers. It is true when both trimmed inputs are non-empty, with no
     * format check on either.
     */
    private boolean fieldsFilled = false; // 用于跟踪两个字段是否都被填写

    /**
     * Remaining seconds shown on the get-code button. It counts down from 60 and is put back to 60
     * when it reaches 0, so the next countdown starts full.
     */
    private int countdownSeconds = 60;
    /**
     * A new Timer replaces this one on each countdown start; it is cancelled when the count
     * reaches 0 or the activity is destroyed.
     */
    private Timer timer; // 倒计时
    /**
     * ButterKnife.bind in onCreate fills these through FastLoginActivity_ViewBinding, so they are
     * null before that call.
     */
    ImageView ivBackFastlogin;
    EditText etPhonenumberFastlogin;
    EditText etMaFastlogin;
    Button btnGetmaFastlogin;
    Button btnLoginFast;
    TextView tvWechatFastlogin;
    TextView tvQqFastlogin;
    TextView tvSinaFastlogin;
    /**
     * Trimmed contents of the two inputs, refreshed by both text watchers; phoneNumber stays null
     * until the first edit.
     */
    private String phoneNumber;
    private String verifyCode;

    /**
     * The mobile comes from the cached phoneNumber field, while the code is read fresh from its
     * input. The request is tagged with this activity. The callbacks show a toast on transport
     * error, on a non-1 status or on a null body.
     */
    private void login() {//手机接收验证码，通过验证码登录
        Map<String, String> params = new HashMap<>();
        params.put("mobile",phoneNumber);
        Log.i("mobile", phoneNumber + "");
        params.put("code",etMaFastlogin.getText().toString().trim());
        OkHttpUtils
                .post()
                .tag(this)
                .params(params)
                .url(ApiUrls.baseUrl + loginPath)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Request request, Exception e) {
                                 ToastUtils.getInstance().showToast(FastLoginActivity.this,"登录失败");
                             }

                             @Override
                             public void onResponse(String response) {
                                 if (response != null) {
                                     // A non-null body is parsed as LoginBeanResult, and status 1
                                     // is the only value treated as success.
                                     LoginBeanResult loginBeanResult = JsonUtils.fromJson(response, LoginBeanResult.class);
                                     if (loginBeanResult.getStatus() == 1) {
                                         // Stores the user data and token in AppGlobals for use
                                         // outside this screen. MainActivity is then started with
                                         // extra tag=1, and this activity is not finished here.
                                         AppGlobals.loginBean = loginBeanResult.getData();
                                         AppGlobals.token  = loginBeanResult.getData().getToken();
                                         startActivity(new Intent(FastLoginActivity.this, MainActivity.class).putExtra("tag",1));
                                         ToastUtils.getInstance().showToast(FastLoginActivity.this,"快速登录成功");
                                         Log.i("tag", "快速登录成功");
                                     }else {
                                         ToastUtils.getInstance().showToast(FastLoginActivity.this,"验证码验证失败");
                                     }
                                 } else {
                                     ToastUtils.getInstance().showToast(FastLoginActivity.this,"数据获取失败");
                                 }
                             }
                         }
                );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_fastlogin://返回
                finish();
                break;
            case R.id.btn_getma_fastlogin://验证码
                Log.i("tag", "++++++++++++++++++++++++++/." + phoneNumber);
                // Needs a non-empty number that PhoneUtils.isMobileNumber accepts. The countdown
                // starts before the request, so the button stays locked even if the SMS request
                // later fails.
                if (!TextUtils.isEmpty(phoneNumber) && PhoneUtils.isMobileNumber(phoneNumber)) {
                    // 开始倒计时
                    startCountdown();
                    requestVerifyCode();
                }
                else {
                    // 弹出提示："请输入正确的手机号"
                    ToastUtils.getInstance().showToast(this,"请输入正确的手机号");
                }
                break;
            case R.id.btn_login_fast://登录
                // fieldsFilled only means both fields are non-empty; the number is not checked
                // again here.
                if (fieldsFilled) {
                    // 提交验证码
                    login();
                } else {
                    // 弹出提示，提醒用户填写两个字段
                    ToastUtils.getInstance().showToast(this,"请输入正确的手机号或验证码");
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastlogin);
        // Must come before bindListeners, which uses the bound views.
        ButterKnife.bind(this);//绑定控件
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        ToastUtils.getInstance().cancelIconToast();
        super.onDestroy();
        // Stops new ticks and drops queued ones so countdownHandler no longer changes the button
        // once the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Built in a field initializer while the activity is being created on the main thread, so the
     * no-argument Handler uses the main looper and handleMessage may change views.
     */
    private Handler countdownHandler = new Handler() {//获取验证码倒计时效果
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                btnGetmaFastlogin.setText("获取验证码(" + countdownSeconds + ")");
            }

            // Each tick shows the current value and then decrements. Starting at 60 the button
            // reads 60, 59, down to 1; on the tick that takes it from 1 to 0 the timer is
            // cancelled and the button is enabled again as 重新获取, about 60 seconds after the start.
            countdownSeconds--;

            if (countdownSeconds == 0) {//倒计时结束
                timer.cancel();
                btnGetmaFastlogin.setClickable(true);
                btnGetmaFastlogin.setText("重新获取");
                btnGetmaFastlogin.setBackground(getResources().getDrawable(R.drawable.circlecorner_green5));
                //重置倒计时
                countdownSeconds = 60;
            }
        }
    };

    /**
     * Locks and greys the button, then schedules a tick every 1000 ms with no initial delay, so
     * the first tick comes at once and replaces the bare number set here.
     */
    private void startCountdown() {//方法获取验证码的倒计时开启
        // 禁用"获取验证码"按钮
        btnGetmaFastlogin.setClickable(false);
        btnGetmaFastlogin.setText(countdownSeconds + "");
        btnGetmaFastlogin.setBackground(getResources().getDrawable(R.drawable.circlecorner_gray5));

        timer = new Timer();//启动计时器
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, so it only posts a message and touches no
                // view.
                countdownHandler.sendEmptyMessage(1);//倒计时
            }
        }, 0, 1000);//获取验证码后的倒计时
    }

    /**
     * Posts the cached phoneNumber to ApiUrls.sendSms. Only the toast depends on the outcome,
     * because the countdown is already running.
     */
    private void requestVerifyCode() {//发送验证码请求
        Map<String, String> params = new HashMap<>();
        params.put("mobile",phoneNumber);
        OkHttpUtils.post()
                .tag(this)
                .params(params)
                .url(ApiUrls.baseUrl + ApiUrls.sendSms)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.getInstance().showToast(FastLoginActivity.this,"验证码获取失败");
                    }
                    @Override
                    public void onResponse(String response) {
                        Log.i("TAG", "onResponse:_______________________+++++++ "+response  );
                        // Status 1 in the parsed YanZhenMa means the code was sent; any other
                        // value shows a failure toast.
                        YanZhenMa yanzhenmaBean = JsonUtils.fromJson(response, YanZhenMa.class);
                        if (1==yanzhenmaBean.getStatus()){
                            ToastUtils.getInstance().showToast(FastLoginActivity.this,"验证码已发送到你的手机，请注意查收");
                        }
                        else {
                            ToastUtils.getInstance().showToast(FastLoginActivity.this,"验证码获取失败，请检查网络设置");
                        }
                    }
                });
    }

    /**
     * Only the back, login and get-code views get click listeners.
     */
    private void bindListeners() {//这是一个名为 bindListeners() 的方法，用于设置控件点击监听事件和文本输入框内容变化监听事件
        ivBackFastlogin.setOnClickListener(this);
        btnLoginFast.setOnClickListener(this);
        btnGetmaFastlogin.setOnClickListener(this);

        // Both watchers run the same update and read both inputs on every change, so the state is
        // right whichever field was edited.
        etPhonenumberFastlogin.addTextChangedListener(new TextWatcher() {//用于监听手机号码输入框的文本变化
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 获取变化后的文本
               phoneNumber = etPhonenumberFastlogin.getText().toString().trim();
                verifyCode = etMaFastlogin.getText().toString().trim();

                // 更新 fieldsFilled 变量的值
                if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(verifyCode)) {
                    btnLoginFast.setBackground(getResources().getDrawable(R.drawable.circlecorner_green5));
                    btnLoginFast.setTextColor(getResources().getColor(R.color.white));
                    fieldsFilled = true;
                } else {
                    btnLoginFast.setBackground(getResources().getDrawable(R.drawable.circlecorner_lightgray5));
                    btnLoginFast.setTextColor(getResources().getColor(R.color.gray));
                    fieldsFilled = false;
                }
            }
        });

        // Mirrors the phone watcher above, so any change to the update rule must be made in both.
        etMaFastlogin.addTextChangedListener(new TextWatcher() {//用于监听验证码输入框的文本变化
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 获取变化后的文本
               phoneNumber = etPhonenumberFastlogin.getText().toString().trim();
                verifyCode = etMaFastlogin.getText().toString().trim();

                // 更新 fieldsFilled 变量的值
                if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(verifyCode)) {
                    btnLoginFast.setBackground(getResources().getDrawable(R.drawable.circlecorner_green5));
                    btnLoginFast.setTextColor(getResources().getColor(R.color.white));
                    fieldsFilled = true;
                } else {
                    btnLoginFast.setBackground(getResources().getDrawable(R.drawable.circlecorner_lightgray5));
                    btnLoginFast.setTextColor(getResources().getColor(R.color.gray));
                    fieldsFilled = false;
                }
            }
        });
    }

}
