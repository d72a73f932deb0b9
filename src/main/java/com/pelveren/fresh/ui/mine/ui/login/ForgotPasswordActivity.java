/*
 * Checks ownership of a phone number with an SMS code before a password reset. Text watchers keep
 * phoneNumber, verifyCode and fieldsFilled current and recolor the next button. The get-code click
 * checks the number, starts a 60-second countdown and sends the SMS request through initView, and
 * the next click posts the number and code to ApiUrls.qLogin. On status 1 it stores the returned
 * login data and token in AppGlobals, opens ModificationPasswordActivity and finishes this screen.
 * The countdown Timer posts what=1 messages to the handler inherited from BaseActivity,
 * onHandleMessage advances the button text, and onDestroy cancels the timer and clears the
 * handler's queue.
 */
package com.pelveren.fresh.ui.mine.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.config.AppGlobals;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名: ForgotPasswordActivity
 * <P>login 忘记密码页面</P>
 */

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * True only while both trimmed inputs are non-empty; the two text watchers set it and the next
     * click checks it.
     */
    private boolean fieldsFilled = false; // 用于跟踪两个字段是否都被填写
    /**
     * Refreshed by the watchers. It stays null until the first edit, and the get-code check treats
     * that as empty.
     */
    private String phoneNumber;
    private String verifyCode;
    Button btnGetmaForgotpassword;
    EditText etMaForgotpassword;
    ImageView ivBackForgotpassword;
    TextView tvNextForgotpasswordac;
    EditText etPhonenumberForgotpassword;
    /**
     * Goes down by one each tick from 60 to 0, then is reset to 60 for the next request.
     */
    private int countdownSeconds = 60;
    /**
     * A new Timer is created for each countdown and cancelled at 0 or in onDestroy.
     */
    private Timer timer; // 声明一个定时器对象

    /**
     * Locks and greys the button, then ticks every 1000 ms starting at once, so the first tick
     * replaces the bare number shown here.
     */
    private void startCountdown() {// 禁用"获取验证码"按钮
        btnGetmaForgotpassword.setClickable(false);
        btnGetmaForgotpassword.setBackground(getResources().getDrawable(R.drawable.circlecorner_gray5));
        btnGetmaForgotpassword.setText(countdownSeconds + "");
        // 启动计时器，每秒更新一次按钮文本
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread and only posts a message, so no view is touched from
                // this thread.
                handler.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound views.
     */
    private void bindListeners() {
        btnGetmaForgotpassword.setOnClickListener(this);//获取验证码
        tvNextForgotpasswordac.setOnClickListener(this);//下一步
        ivBackForgotpassword.setOnClickListener(this);//返回主页面
        addTextWatchers();
    }
    /**
     * Sends the cached phoneNumber with the code read fresh from its input to the quick-login
     * endpoint, so a correct code both proves the number and signs the user in. Errors and non-1
     * statuses only show a toast, and the user stays on this screen to try again.
     */
    private void submitVerification() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile",phoneNumber);
        Log.i("tag", phoneNumber + "");
        params.put("code",etMaForgotpassword.getText().toString().trim());
        OkHttpUtils.post()
                .tag(this)
                .params(params)
                .url(ApiUrls.baseUrl + ApiUrls.qLogin)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Request request, Exception e) {
                                 ToastUtils.getInstance().showToast(ForgotPasswordActivity.this,"网络请求失败，请检查网络");
                             }

                             @Override
                             public void onResponse(String response) {
                                 if (response != null) {
                                     try {
                                         JSONObject jsonObject = new JSONObject(response);
                                         // getString also returns a numeric status as text, so
                                         // both 1 and "1" pass. A missing status or malformed body
                                         // throws JSONException, which prints a stack trace
                                         // and shows a toast.
                                         String statusStr = jsonObject.getString("status");
                                         if (!statusStr.equals("1")) {//验证码错误
                                             ToastUtils.getInstance().showToast(ForgotPasswordActivity.this, "您输入的验证码有误，请重新获取");
                                         } else {
                                             // Reached only on status 1. The body is parsed a
                                             // second time into LoginBeanResult to get the user
                                             // data and token.
                                             LoginBeanResult loginBeanResult = JsonUtils.fromJson(response, LoginBeanResult.class);
                                             AppGlobals.loginBean = loginBeanResult.getData();
                                             AppGlobals.token = loginBeanResult.getData().getToken();
                                             ToastUtils.getInstance().showToast(ForgotPasswordActivity.this, "身份验证成功");
                                             // Finishing afterwards means pressing back on the
                                             // reset screen does not return here.
                                             startActivity(new Intent(ForgotPasswordActivity.this, ModificationPasswordActivity.class));//转到重置密码页面
                                             finish();// 结束当前活动
                                         }
                                     } catch (JSONException e) {
                                         e.printStackTrace();
                                         ToastUtils.getInstance().showToast(ForgotPasswordActivity.this,"数据获取失败");
                                     }
                                 } else {
                                         ToastUtils.getInstance().showToast(ForgotPasswordActivity.this,"数据获取失败");
                                 }
                             }
                         }
                );
    }

    /**
     * Both watchers do the same update and read both fields, so the result is the same whichever
     * field changed; edit them together.
     */
    private void addTextWatchers() {//设置输入框文本变化监听器的方法，用于监听手机号码和验证码输入框的文本变化
        etPhonenumberForgotpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 获取变化后的文本
               phoneNumber = etPhonenumberForgotpassword.getText().toString().trim();
                verifyCode = etMaForgotpassword.getText().toString().trim();

                // 更新 fieldsFilled 变量的值
                if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(verifyCode)) {
                    tvNextForgotpasswordac.setBackground(getResources().getDrawable(R.drawable.circlecorner_green5));
                    tvNextForgotpasswordac.setTextColor(getResources().getColor(R.color.white));
                    fieldsFilled = true;
                } else {
                    tvNextForgotpasswordac.setBackground(getResources().getDrawable(R.drawable.circlecorner_lightgray5));
                    tvNextForgotpasswordac.setTextColor(getResources().getColor(R.color.gray));
                    fieldsFilled = false;
                }
            }
        });

        etMaForgotpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 获取变化后的文本
               phoneNumber = etPhonenumberForgotpassword.getText().toString().trim();
                verifyCode = etMaForgotpassword.getText().toString().trim();

                // 更新 fieldsFilled 变量的值
                if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(verifyCode)) {
                    tvNextForgotpasswordac.setBackground(getResources().getDrawable(R.drawable.circlecorner_green5));
                    tvNextForgotpasswordac.setTextColor(getResources().getColor(R.color.white));
                    fieldsFilled = true;
                } else {
                    tvNextForgotpasswordac.setBackground(getResources().getDrawable(R.drawable.circlecorner_lightgray5));
                    tvNextForgotpasswordac.setTextColor(getResources().getColor(R.color.gray));
                    fieldsFilled = false;
                }
            }
        });
    }

    /**
     * Posts phoneNumber to ApiUrls.sendSms and shows a toast based on the returned status, where 1
     * means sent. It is called only from the get-code click, after the number passes the check.
     */
    public void initView() {// 发送验证码请求
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        OkHttpUtils.post()
                .tag(this)
                .params(params)
                .url(ApiUrls.baseUrl + ApiUrls.sendSms)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                         ToastUtils.getInstance().showToast(ForgotPasswordActivity.this,"验证码获取失败,请检查您的网络");
                    }

                    @Override
                    public void onResponse(String response) {
                        YanZhenMa yanzhenmaBean = JsonUtils.fromJson(response, YanZhenMa.class);
                        if (1==yanzhenmaBean.getStatus()){
                            ToastUtils.getInstance().showToast(ForgotPasswordActivity.this,"验证码已发送到你的手机，请注意查收");
                        }
                        else {
                            ToastUtils.getInstance().showToast(ForgotPasswordActivity.this,"验证码获取失败，请检查网络设置");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getma_forgotpassword://获取验证码
                // The countdown starts before the request, so the button stays locked for the full
                // 60 seconds even if sending fails.
                if (!TextUtils.isEmpty(phoneNumber) && PhoneUtils.isMobileNumber(phoneNumber)) {//电话号码不为空跳转
                    startCountdown();
                    initView();
                } else {
                    ToastUtils.getInstance().showToast(this,"请输入正确的手机号");
                }
                break;
            case R.id.iv_back_forgotpassword://返回登录界面
                finish();
                break;
            case R.id.tv_next_forgotpasswordac:// 下一步按钮点击事件
                // Unlike the get-code click, an incomplete form shows no toast here; the click is
                // simply ignored.
                if (fieldsFilled) {
                    // 提交验证码
                    submitVerification();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        ToastUtils.getInstance().cancelIconToast();
        // Stops new ticks and drops queued ones before super.onDestroy, so the countdown no longer
        // changes the button of a destroyed screen.
        if (timer != null) {
            timer.cancel();// 在适当的时候停止计时器
        }
        // 清除Handler中的消息
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleMessage(Message msg) {// 每秒更新获取验证码按钮的倒计时
        super.onHandleMessage(msg);
        // Only what=1 changes the text, but the decrement below runs for every message delivered
        // here.
        if (msg.what == 1) {
            btnGetmaForgotpassword.setText("获取验证码(" + countdownSeconds + ")");
        }

        // Each tick shows the count and then decrements, so the button reads 获取验证码(60) down to
        // 获取验证码(1). The tick that takes the count from 1 to 0 cancels the timer, enables the
        // button again as 重新获取 and restores 60.
        countdownSeconds--;

        if (countdownSeconds == 0) {
            timer.cancel();
            btnGetmaForgotpassword.setClickable(true);
            btnGetmaForgotpassword.setText("重新获取");
            btnGetmaForgotpassword.setBackground(getResources().getDrawable(R.drawable.circlecorner_green5));
            // 重置倒计时
            countdownSeconds = 60;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        ButterKnife.bind(this);
        bindListeners();
        // initHandler runs after the listeners are attached. startCountdown uses the inherited
        // handler field only on a click, which comes after onCreate has returned.
        initHandler();
    }
}
