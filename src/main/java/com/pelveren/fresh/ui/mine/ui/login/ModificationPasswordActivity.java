/*
 * Lets a logged-in user submit a new value for their account from two matching text fields. Text
 * watchers on both fields keep canSubmit and the submit text's style in step with whether both are
 * non-empty. A tap on the submit text, when allowed, checks that the two trimmed entries are equal
 * and posts the first one to the edit-info endpoint with the session token from AppGlobals. The
 * server's status field then decides between a success toast with a jump to MainActivity and a
 * failure toast.
 */
package com.pelveren.fresh.ui.mine.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModificationPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ivBackModipasswordac;

    EditText etNewphonenumberModipasswordac;

    EditText etNewphonenumber2Modipasswordac;

    TextView tvNextModipasswordac;

    /**
     * Trimmed contents of the first and second field, refreshed by both watchers;
     * submitNewPassword reads the fields again rather than these copies.
     */
    private String newPhone;
    private String newPhoneConfirm;
    /**
     * True only while both trimmed fields are non-empty; a tap on the submit text while it is
     * false does nothing and shows no toast.
     */
    private boolean canSubmit = false;
    /**
     * Relative path ending in the token query key; the token string is appended right after it
     * when the URL is built.
     */
    private String editInfoPath = "/api/EditInfo?token=";

    private void initListeners() {
        ivBackModipasswordac.setOnClickListener(this);
        tvNextModipasswordac.setOnClickListener(this);
        addTextWatchers();
    }

    private void addTextWatchers() {
        etNewphonenumberModipasswordac.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                newPhone = etNewphonenumberModipasswordac.getText().toString().trim();
                newPhoneConfirm = etNewphonenumber2Modipasswordac.getText().toString().trim();
                // The same rule runs in both watchers, so editing either field re-evaluates both.
                if (TextUtils.isEmpty(newPhone) || TextUtils.isEmpty(newPhoneConfirm)) {
                    tvNextModipasswordac.setBackground(ModificationPasswordActivity.this.getResources().getDrawable(R.drawable.circlecorner_lightgray5));
                    tvNextModipasswordac.setTextColor(ModificationPasswordActivity.this.getResources().getColor(R.color.gray));
                    canSubmit = false;
                } else {
                    tvNextModipasswordac.setBackground(ModificationPasswordActivity.this.getResources().getDrawable(R.drawable.circlecorner_green5));
                    tvNextModipasswordac.setTextColor(ModificationPasswordActivity.this.getResources().getColor(R.color.white));
                    canSubmit = true;
                }
            }
        });
        etNewphonenumber2Modipasswordac.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                newPhone = etNewphonenumberModipasswordac.getText().toString().trim();
                newPhoneConfirm = etNewphonenumber2Modipasswordac.getText().toString().trim();
                if (TextUtils.isEmpty(newPhone) || TextUtils.isEmpty(newPhoneConfirm)) {
                    tvNextModipasswordac.setBackground(ModificationPasswordActivity.this.getResources().getDrawable(R.drawable.circlecorner_lightgray5));
                    tvNextModipasswordac.setTextColor(ModificationPasswordActivity.this.getResources().getColor(R.color.gray));
                    canSubmit = false;
                } else {
                    tvNextModipasswordac.setBackground(ModificationPasswordActivity.this.getResources().getDrawable(R.drawable.circlecorner_green5));
                    tvNextModipasswordac.setTextColor(ModificationPasswordActivity.this.getResources().getColor(R.color.white));
                    canSubmit = true;
                }
            }
        });
    }

    private void submitNewPassword() {
        // Example: "  abc" and "abc" match after trimming and "abc" is sent; "abc" and "abd" show
        // the mismatch toast and send nothing.
        if (etNewphonenumberModipasswordac.getText().toString().trim().equals(etNewphonenumber2Modipasswordac.getText().toString().trim())) {
            Map<String, String> params = new HashMap<>();
            params.put("t", "1");
            // The token travels both as this form parameter and in the URL query built below.
            params.put("USER_TOKEN", AppGlobals.token);
            // the token itself is not written to the log
            Log.i("tag", "USER_TOKEN set: " + !TextUtils.isEmpty(AppGlobals.token));
            params.put("type", "6");
            // Only the first field's value is sent; the second field serves only for the equality
            // check above.
            params.put("val", etNewphonenumberModipasswordac.getText().toString().trim());
            OkHttpUtils.post()
                    .tag(this)
                    .url(ApiUrls.baseUrl + editInfoPath + AppGlobals.token)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastUtils.getInstance().showToast(ModificationPasswordActivity.this, "修改密码失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                int status = object.getInt("status");
                                Log.i("tag", "modification  status==================" + status);
                                // Only status 1 counts as success; MainActivity is started with
                                // extra tag set to 1, and this activity is not finished, so it
                                // stays on the back stack.
                                if (1 == status) {
                                    ToastUtils.getInstance().showToast(ModificationPasswordActivity.this, "修改密码成功");
                                    startActivity(new Intent(ModificationPasswordActivity.this, MainActivity.class).putExtra("tag", 1));
                                } else {
                                    ToastUtils.getInstance().showToast(ModificationPasswordActivity.this, "修改密码失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.getInstance().showToast(ModificationPasswordActivity.this, "修改密码失败");
                            }
                        }
                    });
        } else {
            ToastUtils.getInstance().showToast(this, "两次密码不一致，请重新输入");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_modipasswordac:
                finish();
                break;
            case R.id.tv_next_modipasswordac:
                if (canSubmit) {
                    submitNewPassword();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modificationpassword);
        // Runs before initListeners, which calls methods on the view fields.
        ButterKnife.bind(this);
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // Asks the shared ToastUtils instance to cancel its icon toast before this activity is
        // destroyed.
        ToastUtils.getInstance().cancelIconToast();
        super.onDestroy();
    }
}
