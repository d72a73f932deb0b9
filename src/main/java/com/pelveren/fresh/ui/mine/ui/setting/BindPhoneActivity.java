/*
 * Binds a phone number to the account with an SMS code, following the same steps as the email
 * screen. Tapping the code button starts a Timer that posts a tick each second, onHandleMessage
 * counts n down from 60 on the button label, and sendSmsCode posts the number to the sendSms
 * endpoint. Text watchers keep the confirm button disabled until both fields hold text. A
 * successful bind shows a toast and leaves the screen open.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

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
import com.pelveren.fresh.ui.mine.entity.YanZhenMa;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Seconds left in the countdown. initView shows this value at once, and onHandleMessage
     * decrements it on each tick.
     */
    private int n = 60;

    /**
     * 倒计时
     */
    private Timer timer;
    private Button okButton, btnMa;
    private EditText phoneEdit, codeEdit;
    private ImageView backButton;

    private void initView() {
        // Disabling the button stops a second tap from starting another Timer while one is
        // running.
        btnMa.setClickable(false);
        btnMa.setText(n + "");
        btnMa.setBackground(getResources().getDrawable(R.drawable.circlecorner_gray5));
        timer = new Timer();
        // Ticks start at once and repeat every 1000 ms on the Timer thread, which only posts
        // message 1 and does not touch any view.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        }, 0, 1000);
    }

    //获取验证码
    private void sendSmsCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", getTrimmedText(phoneEdit));
        OkHttpUtils.post().params(params).tag(this).url(ApiUrls.baseUrl + ApiUrls.sendSms).build().
                execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The reply is parsed into YanZhenMa. Only status 1 produces the "sent"
                        // toast; any other status is silent, and the countdown keeps running.
                        YanZhenMa yanzhenma = JsonUtils.fromJsonOrNull(response, YanZhenMa.class);
                        if (1 == yanzhenma.getStatus()) {
                            ToastUtils.getInstance().showToast(BindPhoneActivity.this, "验证码已发送到你的手机，请注意查收");
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // A network failure only shows a toast, and nothing here cuts the
                        // countdown short.
                        ToastUtils.getInstance().showToast(BindPhoneActivity.this, "验证码获取失败");
                    }
                });

    }

    //提交绑定操作
    private void bindPhone() {
        Map<String, String> params = new HashMap<>();
        params.put("is", "0");
        // Type 3 with "is" 0 goes to the same bind endpoint that the email screen uses with type
        // 2.
        params.put("type", "3");
        params.put("account", getTrimmedText(phoneEdit));
        params.put("code", getTrimmedText(codeEdit));
        OkHttpUtils.post().tag(this).params(params).url(ApiUrls.baseUrl + "api/bind?token=" + AppGlobals.token).build().
                execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // Success only shows a toast: no result is set for the caller, and the
                        // activity stays open.
                        if (checkResponse(response)) {
                            showToast("绑定成功");
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }

    private void addTextWatchers() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers share this check, so the confirm button is green and clickable
                // only while neither field is empty.
                if (isAnyEmpty(phoneEdit, codeEdit)) {
                    setGrayButtonStyle(okButton);
                    okButton.setClickable(false);
                } else {
                    setGreenButtonStyle(okButton);
                    okButton.setClickable(true);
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
                if (isAnyEmpty(phoneEdit, codeEdit)) {
                    setGrayButtonStyle(okButton);
                    okButton.setClickable(false);
                } else {
                    setGreenButtonStyle(okButton);
                    okButton.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initViews() {
        phoneEdit = (EditText) findView(R.id.et_username);
        codeEdit = (EditText) findView(R.id.et_ma);
        okButton = (Button) findView(R.id.btn_ok);
        btnMa = (Button) findView(R.id.btn_getma);
        backButton = (ImageView) findView(R.id.iv_back_bindphoneac);

        btnMa.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // This must come after setOnClickListener, which marks the view clickable, so that the
        // button really starts disabled.
        okButton.setClickable(false);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getma:
                // A blank number shows a prompt and returns before any timer or request is
                // started.
                if (phoneEdit.getText().toString().trim().equals("")) {
                    ToastUtils.getInstance().showInfo(this, "请输入手机号");
                    return;
                }
                initView();
                sendSmsCode();
                break;
            case R.id.btn_ok:
                bindPhone();
                break;
            case R.id.iv_back_bindphoneac:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        initViews();
        addTextWatchers();
        initHandler();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is created only on the first code request, so it can still be null here.
        if (timer != null) {
            try {
                timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getTrimmedText(EditText e) {
        return e.getText().toString().trim();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        if (msg.what == 1) {
            btnMa.setText("获取验证码(" + n + ")");
        }
        // No message ends this countdown early, so the label runs the full 60 ticks: it shows 60
        // on the first tick and 1 on the last.
        n--;
        // When n reaches 0 after the 60th tick, the timer stops, the button is enabled again in
        // green with a retry label, and n resets to 60 for the next request.
        if (n == 0) {
            timer.cancel();
            btnMa.setClickable(true);
            btnMa.setText("重新获取");
            btnMa.setBackground(getResources().getDrawable(R.drawable.circlecorner_green5));
            n = 60;
        }


    }
}
