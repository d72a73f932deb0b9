/*
 * Edits the user's personal introduction. Text of up to 32 characters is posted as type "4" to
 * EditInfo with the global token; longer text is ignored on save and flagged by a toast on every
 * change. A status "1" reply updates the personality in the global login bean. The screen closes
 * whenever the reply parses as JSON.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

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

/**
 * 个人简介设置
 */
public class IntroduceActivity extends AppCompatActivity implements TextWatcher {

    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        contentEdit = (EditText) findViewById(R.id.et);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length is measured untrimmed, while the sent value is trimmed. Exactly 32
                // characters is accepted, and 30 letters plus 3 trailing spaces (33) is silently
                // refused.
                if (contentEdit.getText().toString().length() > 32) {

                } else {
                    submitIntroduction();
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentEdit.addTextChangedListener(this);
    }

    private void submitIntroduction() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("type", "4");
        // Trimmed text is sent, so surrounding spaces never reach the server.
        parmas.put("val", contentEdit.getText().toString().trim());
        OkHttpUtils.post().tag(this).url(ApiUrls.baseUrl + "api/EditInfo?token=" + AppGlobals.token).params(parmas).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Status is compared as the string "1". Any other value shows a generic
                    // failure toast, and both branches then finish.
                    if ("1".equals(jsonObject.getString("status"))) {
                        String info = jsonObject.getString("info");
                        ToastUtils.getInstance().showToast(IntroduceActivity.this, info);
                        // The field is read again when the reply arrives, and its trimmed text
                        // becomes the cached personality.
                        AppGlobals.loginBean.setPersonality(contentEdit.getText().toString().trim());
                    } else {
                        ToastUtils.getInstance().showToast(IntroduceActivity.this, "个性签名修改失败");
                    }
                    finish();
                } catch (JSONException e1) {
                    // When the reply doesn't parse or lacks status or info, the toast shows but
                    // the screen stays open.
                    ToastUtils.getInstance().showToast(IntroduceActivity.this, "个性签名修改失败");

                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // A network failure shows the same toast and leaves the text in place for another
                // try.
                ToastUtils.getInstance().showToast(IntroduceActivity.this, "个性签名修改失败");

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // This fires on every change past 32 characters with the current count, for example
        // "当前字数为35" at 35. The text is never cut short.
        if (contentEdit.getText().toString().length() > 32) {
            ToastUtils.getInstance().showToast(this, "超过字数啦!当前字数为" + contentEdit.getText().toString().length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
