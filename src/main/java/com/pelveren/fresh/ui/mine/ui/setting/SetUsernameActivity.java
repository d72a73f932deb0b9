/*
 * Lets the user pick a username by typing it twice. The OK button turns green and focusable only
 * while both fields hold text. A tap sends the trimmed name to the bind endpoint with the global
 * token. On status 1 the name goes back to the caller as the "username" extra with RESULT_OK and
 * the screen closes, which is how SafeActivity's request code 1000 receives it.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

import org.json.JSONException;
import org.json.JSONObject;

public class SetUsernameActivity extends BaseActivity {
    private EditText usernameEdit;
    private EditText confirmEdit;
    private Button okButton;


    /**
     * Must run after onCreate has found both fields and the button, because the watchers below
     * read all three.
     */
    private void initView() {
        findViewById(R.id.iv_back_setusernameac).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers apply the same check, so editing either field re-evaluates the
                // button; isAnyEmpty and the two style helpers are inherited from BaseActivity.
                if (isAnyEmpty(usernameEdit, confirmEdit)) {
                    setGrayButtonStyle(okButton);
                    okButton.setFocusable(false);
                } else {
                    setGreenButtonStyle(okButton);
                    okButton.setFocusable(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isAnyEmpty(usernameEdit, confirmEdit)) {
                    setGrayButtonStyle(okButton);
                    okButton.setFocusable(false);
                } else {
                    setGreenButtonStyle(okButton);
                    okButton.setFocusable(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void submitUsername() {
        // Guards taps made while the button is gray, because only its style and focusability
        // change and its click listener stays attached; a name made only of spaces counts as empty
        // after the trim.
        if (usernameEdit.getText().toString().trim().isEmpty()) {
            return;
        }
        // Both fields are compared after trimming, so "abc " and "abc" match, while a difference
        // in letter case does not.
        if (!usernameEdit.getText().toString().trim().equals(confirmEdit.getText().toString().trim())) {
            ToastUtils.getInstance().showToast(this, "用户名要一致");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("is", "0");
            params.put("type", "1");
            params.put("account", usernameEdit.getText().toString().trim());
            OkHttpUtils.post()
                    .params(params)
                    .tag(this)
                    .url(ApiUrls.baseUrl + "api/bind?token=" + AppGlobals.token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String info = jsonObject.getString("info");
                                // The server's message is shown; only status 1 returns the result.
                                ToastUtils.getInstance().showToast(SetUsernameActivity.this, info);
                                if (jsonObject.getInt("status") != 1) {
                                    return;
                                }
                                // The result carries the field's trimmed text as read when the
                                // response arrives, not when the request was sent.
                                setResult(Activity.RESULT_OK,
                                        new Intent().putExtra("username", usernameEdit.getText().toString().trim()));
                                finish();
                            } catch (JSONException e) {
                                // A body that is not JSON, or that lacks info or status, shows
                                // this failure toast; if info was read, its toast has already been
                                // shown.
                                ToastUtils.getInstance().showToast(SetUsernameActivity.this, "设置失败");
                            }
                        }

                        // A network error leaves the screen open with no message, so the user can
                        // tap OK again.
                        @Override
                        public void onError(Request request, Exception e) {

                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_username);
        usernameEdit = (EditText) findView(R.id.et_username);
        confirmEdit = (EditText) findView(R.id.et_comfirmusername);
        okButton = (Button) findView(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitUsername();
            }
        });
        initView();

    }
}
