/*
 * Runs the sign-up screen: the user enters a mobile number, requests an SMS code, then submits
 * number, code and password to the server. Typing in any of the three fields refreshes the submit
 * button, a click on submit runs the checks in initLayout before register posts the form, and the
 * code link triggers requestVerifyCode. The shared countdown field and handler messages drive the
 * code link's timer. Message 0 ticks once per second, and message 1 closes the screen after a
 * successful registration.
 */
package com.pelveren.fresh.ui.mine.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.fresh.CommonBaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.ui.mine.entity.YanZhenMa;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.PhoneUtils;
import com.pelveren.fresh.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends CommonBaseActivity implements TextWatcher, View.OnClickListener{

    EditText mEtUsername;
    EditText mEtVerifyCode;
    TextView mTvVerifyCode;
    EditText mEtPassword;
    Button mBtnCommit;
    LinearLayout mLlRegister;
    TextView tv_user_protocols;

    /**
     * Seconds left before a new code may be requested. requestVerifyCode resets it to 60, and
     * setting it to -1 before sending message 0 ends the timer, because that tick's decrement
     * makes it negative.
     */
    private int countdown=60;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Called for edits in any of the three fields, since initData registers this activity as the
     * watcher on each of them.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only when all three fields are non-empty. The check uses untrimmed
        // text, so a password of only spaces enables it, and the trimmed length check in
        // initLayout then refuses it.
        if (TextUtils.isEmpty(mEtUsername.getText().toString())||TextUtils
                .isEmpty(mEtPassword.getText().toString())||TextUtils
                .isEmpty(mEtVerifyCode.getText().toString())) {
            mBtnCommit.setEnabled(false);
            mBtnCommit.setBackgroundResource(R.drawable.circlecorner_gray5);
        }else {
            mBtnCommit.setEnabled(true);
            mBtnCommit.setBackgroundResource(R.drawable.circlecorner_green5);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initParams() {
        titleLayout.setTitle(getString(R.string.text_register));
        mTvVerifyCode.setText(getString(R.string.text_get_code));
        mTvVerifyCode.setTextColor(getResources().getColor(R.color.gray_et_hint));
        // initHandler runs here so the handler used by the countdown and by the post-registration
        // close exists before any click can send messages. The sends below still skip when handler
        // is null.
        initHandler();
    }

    @Override
    protected void initData() {
        mEtUsername.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        mEtVerifyCode.addTextChangedListener(this);
        mLlRegister.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mTvVerifyCode.setOnClickListener(this);
        tv_user_protocols.setOnClickListener(this);
        // Only warns when the number field loses focus. An empty value or one containing a space
        // shows a toast, but focus still moves and nothing is blocked, and initLayout repeats the
        // real checks on submit.
        mEtUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String password = mEtPassword.getText().toString();
                String etNick = mEtUsername.getText().toString();
                if (!hasFocus) {
                    if (TextUtils.isEmpty(etNick)) {
                        hideKeyboard(mEtUsername);
                        showToast(getString(R.string.text_username_null));
                        return;
                    }
                    if (etNick.contains(" ")) {
                        hideKeyboard(mEtUsername);
                        showToast(getString(R.string.text_username_contains_null));
                    }
                }
            }
        });
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast: number
     * present, number accepted by PhoneUtils, code present, code at least 6 characters (longer
     * codes pass), password present, trimmed password 6 to 18 characters. For example, " abcde "
     * trims to 5 characters and gets the too-short toast. Only when every check passes does it
     * call register, which receives the password untrimmed.
     */
    private void initLayout() {
            if (TextUtils.isEmpty(mEtUsername.getText().toString())) {
                showToast(getString(R.string.toast_input_mobile));
            }else {
                if(PhoneUtils.isMobileNumber(mEtUsername.getText().toString())){
                    if (TextUtils.isEmpty(mEtVerifyCode.getText().toString())) {
                        showToast(getString(R.string.toast_input_code));
                    }else{
                        if (mEtVerifyCode.getText().length() <6){
                            showToast(getString(R.string.text_code_six_error));
                        }else {
                            if (TextUtils.isEmpty(mEtPassword.getText().toString())){
                                showToast(getString(R.string.toast_input_pwd));
                            }else {
                                if (mEtPassword.getText().toString().trim().length()<6){
                                    showToast(getString(R.string.toast_short_pwd));
                                }else {
                                    if (mEtPassword.getText().toString().trim().length()>18){
                                        showToast(getString(R.string.toast_long_pwd));
                                    }else {
                                        register(mEtUsername.getText().toString(), mEtPassword.getText().toString(),  mEtVerifyCode.getText().toString());
                                        return;
                                    }
                                }
                            }
                        }

                    }
                }else {
                    showToast(getString(R.string.toast_error_mobile));
                }

            }

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Submit validates first and hides the keyboard afterwards, whether or not validation
            // passed.
            case R.id.btn_commit:
                initLayout();
                hideKeyboard(mEtUsername);
                break;
            case R.id.llRegister:
                hideKeyboard(mEtUsername);
                break;
            case R.id.tv_user_protocols:
                intent=new Intent(RegisterActivity.this,UserProtocolsActivity.class);
                startActivity(intent);
                break;
            // Requests a code only for a non-empty number that PhoneUtils accepts. While the
            // countdown runs, onHandleMessage makes the link unclickable, so repeated taps send
            // nothing.
            case R.id.tv_verify_code:
                hideKeyboard(mEtUsername);
                if (TextUtils.isEmpty(mEtUsername.getText().toString())) {
                    showToast(getString(R.string.toast_input_mobile));
                }else {
                    if (PhoneUtils.isMobileNumber(mEtUsername.getText().toString())){
                        requestVerifyCode(mEtUsername.getText().toString());
                    }else {
                        showToast(getString(R.string.toast_error_mobile));
                    }
                }
                break;
        }
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode(String phone) {
        // The countdown starts before the server answers, so the link locks at once. The immediate
        // message 0 turns 60 into 59 and shows "(59)".
        countdown=60;
        if (handler!=null){
            handler.sendEmptyMessage(0);
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        OkHttpUtils.post().tag(this).params(params).url(ApiUrls.baseUrl+ApiUrls.sendSms).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.getInstance().showToast(RegisterActivity.this, "验证码获取失败");
                // Setting -1 and sending message 0 makes that tick reach -2, which clears queued
                // ticks and restores the clickable link at once.
                countdown=-1;
                if (handler!=null){
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onResponse(String response) {
                Log.i("TAG", "onResponse:_______________________+++++++ "+response);
                YanZhenMa yanZhenMa = JsonUtils.fromJsonOrNull(response, YanZhenMa.class);
                // Status 1 means the code was sent and the timer keeps running. Any other status
                // shows a failure toast and ends the timer the same way onError does.
                if (1==yanZhenMa.getStatus()) {
                    ToastUtils.getInstance().showToast(RegisterActivity.this, "验证码已发送到你的手机，请注意查收");
                } else {
                    ToastUtils.getInstance().showToast(RegisterActivity.this, "验证码获取失败，请检查网络设置");
                    countdown=-1;
                    if (handler!=null){
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }

    /**
     * 隐藏软件盘
     */
    private void hideKeyboard(View v) {
        // HIDE_NOT_ALWAYS hides the soft keyboard unless it was shown with SHOW_FORCED. Any view's
        // window token in this window works, so callers pass the number field even for other
        // clicks.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /** 注册 register*/
    private void register(String phone,String pwd,String ma){
        Map<String, String> params = new HashMap<>();
        // The server takes the number under "account" and the SMS code under "code". These keys
        // differ from the "mobile" key that requestVerifyCode sends.
        params.put("account",phone);
        params.put("password",pwd);
        params.put("code",ma);

        // On status 1 the screen closes 2 seconds later via message 1. Other statuses show the
        // server's "info" text. Parse failures are only logged, and the user sees nothing.
        // Network errors are logged and shown as a toast.
        OkHttpUtils.post().tag(this).params(params).url(ApiUrls.baseUrl+"api/user/register").build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                Logger.logDebug("zhangsan",response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    if (jsonObject.getInt("status")==1){
                        if (handler!=null){
                            handler.sendEmptyMessageDelayed(1,2000);
                        }
                    }else {
                        showToast(jsonObject.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                Logger.logDebug("zhangsan",e.getMessage());
                showToast("注册失败，请检查网络设置");
            }
        });
    }


    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what){
            case 0:
                // Each tick decrements before testing. Starting from 60, the link shows (59) down
                // to (0), one per second, and the tick after (0) reaches -1 and restores the link,
                // about 60 seconds in all.
                countdown--;
                if (countdown<0){
                    // Drops any tick still queued, such as the delayed tick pending when a failure
                    // forces an early stop, so that a new request starts only one tick chain.
                    handler.removeMessages(0);
                    mTvVerifyCode.setText("重新获取");
                    mTvVerifyCode.setClickable(true);
                    mTvVerifyCode.setTextColor(getResources().getColor(R.color.gray_et_hint));
                } else {
                    mTvVerifyCode.setClickable(false);
                    mTvVerifyCode.setTextColor(getResources().getColor(R.color.mainStyle));
                    mTvVerifyCode.setText("("+countdown+")");
                    if (handler!=null){
                        // Each tick schedules the next one 1000 ms later, and the chain stops only
                        // by reaching the negative branch.
                        handler.sendEmptyMessageDelayed(0,1000);
                    }
                }

                break;
                // Message 1 is sent only by a successful register response.
                case 1:
                finish();
                break;
        }
    }

}
