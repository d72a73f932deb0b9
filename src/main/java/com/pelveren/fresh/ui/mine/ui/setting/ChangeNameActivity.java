/*
 * Edits the user's nickname. The activity is its own click and text listener: it shows a warning
 * toast while the text is over 16 characters, and on save it posts the trimmed text as type 1 to
 * the EditInfo endpoint. A status of "1" copies the new name into AppGlobals.loginBean, and any
 * reply that parses then closes the screen.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import android.os.Bundle;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改姓名
 */
public class ChangeNameActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private Button btn_save;
    private EditText et;
    private ImageView iv_back;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The limit counts the untrimmed text, so 17 characters that include spaces block
                // the save even if the trimmed value would be shorter; the tap then does nothing
                // visible.
                if (et.getText().toString().length() > 16) {
                    return;
                }
                initView();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Sends the nickname. The value is trimmed here, unlike the length check in onClick.
     */
    private void initView() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("val", et.getText().toString().trim());
        OkHttpUtils.post().tag(this).url(ApiUrls.baseUrl + "api/EditInfo?token=" + AppGlobals.token).params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonOBJ = new JSONObject(response);
                    String str = jsonOBJ.getString("status");
                    // The status is read as a string and compared to "1". A missing status key
                    // throws JSONException, and the screen then stays open with no message.
                    if ("1".equals(str)){
                        // The shared login bean is updated only on success, using the same trimmed
                        // text that was sent.
                        AppGlobals.loginBean.setNickname(et.getText().toString().trim());
                        ToastUtils.getInstance().showToast(ChangeNameActivity.this, "修改姓名成功");
                    }else {
                        ToastUtils.getInstance().showToast(ChangeNameActivity.this, "修改姓名失败");
                    }
                    // This runs for both success and failure statuses, so a rejected name also
                    // closes the screen after its toast.
                    finish();
                } catch (JSONException e) {

                }

            }

            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.getInstance().showToast(ChangeNameActivity.this, "网络请求失败，请检查网络");
            }
        });
    }

    private void initViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        btn_save = (Button) findViewById(R.id.btn_save);
        et = (EditText) findViewById(R.id.et);
        btn_save.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        et.addTextChangedListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        initViews();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every edit while the text is too long; for example, typing an 18th character
        // shows "已超过规定个数18".
        if (et.getText().toString().length()>16){
            ToastUtils.getInstance().showToast(this,"已超过规定个数"+et.getText().toString().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
