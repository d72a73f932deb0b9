/*
 * Hosts the settings menu. The back icon closes it, and the general, security and personal-info
 * rows each open their screen only when the global token is non-empty, otherwise sending the user
 * to login. The exit button logs out: it ends a chat client session if one exists, then calls the
 * logout endpoint. A JSON success response and a network error both drop the in-memory login bean
 * and token, clear the stored login, open LoginActivity and finish.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import app.chat.demo.LogoutCallback;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hyphenate.chat.ChatClient;
import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.utils.PrefsUtils;
import com.pelveren.fresh.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIcon;
    private RelativeLayout personInfoLayout;
    private RelativeLayout safeLayout;
    private RelativeLayout generalLayout;
    private Button exitButton;

    // Logs out of the chat client and the server, then returns to login
    private void initView() {
        // The chat logout is skipped when there was no earlier chat login, and any exception it
        // throws is only printed, so the server logout below still runs.
        if(ChatClient.getInstance()!=null&&ChatClient.getInstance().isLoggedInBefore()) {
            try
            {
                ChatClient.getInstance().logout(false, new LogoutCallback());
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        // Unlike the POST calls on the other screens, this is a GET with no tag, and it sends the
        // token that is about to be discarded.
        OkHttpUtils.get()
                .url(ApiUrls.baseUrl + "api/logout?token=" + AppGlobals.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // If the body is not JSON or lacks info, the empty catch leaves the
                            // token and the stored login as they were, and the user stays on this
                            // screen.
                            JSONObject jsonObject = new JSONObject(response);
                            String info = jsonObject.getString("info");
                            ToastUtils.getInstance().showToast(SettingActivity.this,info);
                            // Clearing both the globals and the stored login means that token
                            // checks such as those in onClick find no session afterwards.
                            AppGlobals.loginBean=null;
                            AppGlobals.token=null;
                            PrefsUtils.clearLoginBean(SettingActivity.this);

                            // LoginActivity is started before finish, so this screen leaves the
                            // back stack and pressing back from login does not return to it.
                            startActivity(new Intent(SettingActivity.this,LoginActivity.class));
                            finish();
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network error the local login state is cleared too, and this
                        // activity finishes.
                        AppGlobals.loginBean=null;
                        AppGlobals.token=null;
                        PrefsUtils.clearLoginBean(SettingActivity.this);
                        startActivity(new Intent(SettingActivity.this,LoginActivity.class));
                        finish();


                    }
                });

    }

    /**
     * initViews must run first, because until then every field used here is null.
     */
    private void bindListeners() {
        backIcon.setOnClickListener(this);
        generalLayout.setOnClickListener(this);
        personInfoLayout.setOnClickListener(this);
        safeLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.iv_back_setting);
        personInfoLayout = (RelativeLayout) findViewById(R.id.rl_info_setting);
        safeLayout = (RelativeLayout) findViewById(R.id.rl_safe_setting);
        generalLayout = (RelativeLayout) findViewById(R.id.rl_general_setting);
        exitButton = (Button) findViewById(R.id.btn_exit_setting);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_setting:
                finish();
                break;
            case R.id.rl_general_setting:
                // TextUtils.isEmpty treats a null token, as left by logout, the same as an empty
                // one.
                if (TextUtils.isEmpty(AppGlobals.token)) {
                    ToastUtils.getInstance().showText(this,"请先登录");
                    startActivity(new Intent(SettingActivity.this,LoginActivity.class));return;
                }
                startActivity(new Intent(SettingActivity.this, GeneralActivity.class));
                break;
            case R.id.rl_safe_setting:
                if (TextUtils.isEmpty(AppGlobals.token)) {

                    ToastUtils.getInstance().showText(this,"请先登录");
                    startActivity(new Intent(SettingActivity.this,LoginActivity.class));
                    return;
                }
                startActivity(new Intent(SettingActivity.this, SafeActivity.class));
                break;
            case R.id.rl_info_setting:
                if (TextUtils.isEmpty(AppGlobals.token)) {
                    ToastUtils.getInstance().showText(this,"请先登录");
                    startActivity(new Intent(SettingActivity.this,LoginActivity.class));
                    return;
                }
                startActivity(new Intent(SettingActivity.this, PersonInfoActivity.class));
                break;
            case R.id.btn_exit_setting:
                // The exit button runs the logout sequence in initView.
                initView();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Views are found before listeners are bound; no request is sent on creation, only when
        // the exit button is tapped.
        initViews();
        bindListeners();
    }
}
