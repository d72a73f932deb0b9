/*
 * Binds an email address to the account: the user types an email, requests a code, then types the
 * code and submits both. Requesting a code starts a one-second Timer whose ticks post message 1
 * through the inherited handler, and onHandleMessage counts n down from 60 on the button label.
 * sendEmailCode posts message 0 to end the countdown early when the server rejects the request. A
 * successful bind returns the trimmed email to the caller as the "email" extra with RESULT_OK.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定邮箱
 */
public class BindEmailActivity extends BaseActivity implements View.OnClickListener {

    private Button bindButton;
    private EditText emailEdit;
    private EditText codeEdit;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_bind:
                bindEmail();
                break;
            case R.id.btn_getma:
                // A blank email shows a prompt and returns here, so no timer is started and no
                // request is sent.
                if (emailEdit.getText().toString().trim().equals("")) {
                    ToastUtils.getInstance().showInfo(this, "请输入邮箱");
                    return;
                }
                initView();
                sendEmailCode();
                break;
            case R.id.iv_back:
                finish();
                break;


        }
    }

    private int n = 60;
    private Button btnb;

    private void initView() {
        // Disabling the button stops repeated taps from creating a second Timer while one is
        // already counting.
        btnb.setClickable(false);
        btnb.setText(n + "");
        btnb.setBackground(getResources().getDrawable(R.drawable.circlecorner_gray5));
        timer = new Timer();
        // The first tick fires at once and then every 1000 ms. The tick runs on the Timer thread,
        // so it only posts a message and does not touch any view.
        timer.schedule(new TimerTask() {
            @Override

            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        }, 0, 1000);

    }


    private Timer timer;
    private ImageView iv_back;

    private void setupClicks() {
        // Sets up the handler that the timer ticks post to; until it exists, the null check in
        // each tick drops the message.
        initHandler();
    }

    //提交绑定操作
    private void bindEmail() {
        Map<String, String> params = new HashMap<>();
        // Fixed flags "is" 0 and "type" 2 are sent with the account and code; the phone screen
        // sends type 3 to the same endpoint.
        params.put("is", "0");
        params.put("type", "2");
        params.put("account", getTrimmedText(emailEdit));
        params.put("code", getTrimmedText(codeEdit));
        OkHttpUtils.post().params(params).url(ApiUrls.baseUrl + "api/bind?token=" + AppGlobals.token).build().
                execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The screen closes only on a response that checkResponse accepts;
                        // otherwise the user stays on it and can retry.
                        if (checkResponse(response)) {
                            Intent intent = new Intent();
                            intent.putExtra("email", emailEdit.getText().toString().trim());
                            BindEmailActivity.this.setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                        ToastUtils.getInstance().showToast(BindEmailActivity.this, getString(R.string.verify_code_fail));
                    }
                });
    }

    private void addTextWatchers() {
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Both watchers run the same check, so the bind button always reflects both
                // fields. For example, clearing the code grays the button even while an email is
                // present.
                if (isAnyEmpty(emailEdit, codeEdit)) {
                    setGrayButtonStyle(bindButton);
                    bindButton.setClickable(false);
                } else {
                    setGreenButtonStyle(bindButton);
                    bindButton.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isAnyEmpty(emailEdit, codeEdit)) {
                    setGrayButtonStyle(bindButton);
                    bindButton.setClickable(false);
                } else {
                    setGreenButtonStyle(bindButton);
                    bindButton.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        emailEdit = (EditText) findView(R.id.et_email);
        codeEdit = (EditText) findView(R.id.et_ma);
        btnb = (Button) findView(R.id.btn_getma);
        bindButton = (Button) findView(R.id.btn_bind);
        iv_back = (ImageView) findView(R.id.iv_back);
        bindButton.setOnClickListener(this);
        // This is set after setOnClickListener, which makes a view clickable, so the button starts
        // disabled until both fields hold text.
        bindButton.setClickable(false);
        btnb.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        setupClicks();
        addTextWatchers();

    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so no more ticks are posted after the screen is gone. The timer is
        // still null here if no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void sendEmailCode() {
        Map<String, String> params = new HashMap<>();
        params.put("email", getTrimmedText(emailEdit));
        OkHttpUtils.post().params(params).url(ApiUrls.baseUrl + "api/sms/email").build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                // A rejected request ends the countdown early through message 0, so the user can
                // ask again at once. A network error shows a toast and lets the countdown run out.
                if (!checkResponse(response)) {
                    if (null != handler)
                        handler.sendEmptyMessage(0);
                } else {
                    ToastUtils.getInstance().showToast(BindEmailActivity.this, getString(R.string.verify_code_sended));
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.getInstance().showToast(BindEmailActivity.this, getString(R.string.verify_code_fail));
            }
        });
    }


    public String getTrimmedText(EditText e) {
        return e.getText().toString().trim();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Message 1 is a tick: the label shows the seconds left, for example "获取验证码(60)" on the
        // first tick, and then n drops to 59.
        if (msg.what == 1) {
            btnb.setText("获取验证码(" + n + ")");
        }
        // Message 0 forces n to 0, so the decrement below takes it to -1 and the reset branch runs
        // within this same call.
        if (msg.what == 0) {
            n = 0;
        }
        n--;
        // After 60 ticks n reaches 0. The timer stops, the button is enabled again and turned
        // green, and n returns to 60 for the next request.
        if (n <= 0) {
            timer.cancel();
            btnb.setClickable(true);
            btnb.setText("重新获取");
            btnb.setBackground(getResources().getDrawable(R.drawable.circlecorner_green5));
            n = 60;
        }
    }
}
