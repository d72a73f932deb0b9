/*
 * Shows a dialog-styled screen with a push notification's title and text, offering to log in again
 * or to log out. Logging in again posts the account and password saved in preferences along with
 * the push registration id. On success it stores the new login and restarts MainActivity as a
 * fresh task. Logging out ends the chat session and calls the logout endpoint, and in every
 * outcome it clears the stored login and opens the login screen. Key presses and outside touches
 * are ignored, so one of the two buttons must be used.
 */
package com.pelveren.fresh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.ChatClient;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.mine.entity.LoginBeanResult;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.PrefsUtils;
import com.pelveren.fresh.utils.ToastUtils;
import app.chat.demo.DemoConstants;
import app.chat.demo.LogoutCallback;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineActivity extends FragmentActivity {

	private TextView titleView;
	private TextView messageView;
	private TextView confirmButton;
	private TextView cancelButton;

	/**
	 * Stores the registration id in AppGlobals before building the form, and looks it up again
	 * with this activity's context if it comes back empty. The loading indicator shown here is
	 * dismissed by the error callback or by handleLoginResponse.
	 */
	private void loginAgain() {
		final String username = PrefsUtils.getString(this, "username");
		final String password = PrefsUtils.getString(this, "password");
		AppGlobals.pushRegistrationId = JPushInterface.getRegistrationID(getApplicationContext());

		ToastUtils.getInstance().showLoading(this,null);
		Map<String, String> params = new HashMap<>();
		params.put("account", username);
		params.put("password", password);
		params.put("registration_id",TextUtils.isEmpty(AppGlobals.pushRegistrationId) ?
				JPushInterface.getRegistrationID(this) : AppGlobals.pushRegistrationId);
		params.put("device_type","android");
		HttpHelper.getInstance().postForm(ApiUrls.baseUrl
						+ ApiUrls.login, params, OfflineActivity.class.getSimpleName(),
				new RequestListener() {
					@Override
					public void onError(String message) {
						ToastUtils.getInstance().showToast(OfflineActivity.this, "登录失败,请检查您的网络或账号密码是否正确");
						ToastUtils.getInstance().dismissLoading();
					}

					@Override
					public void onSuccess(String response) {
						handleLoginResponse(response, username, password);
					}
				});
	}

	/**
	 * Exceptions from the chat logout are only printed, so the server logout is still sent. A
	 * reply that parses shows its info text as a toast before the local login is cleared; a reply
	 * without info falls through to clearLoginAndOpenLogin.
	 */
	private void logout() {
		if (ChatClient.getInstance() != null && ChatClient.getInstance().isLoggedInBefore()){
			try {
				ChatClient.getInstance().logout(false, new LogoutCallback());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		OkHttpUtils.get().tag(OfflineActivity.class.getSimpleName())
				.url(ApiUrls.baseUrl + "api/logout?token=" + AppGlobals.token).build()
				.execute(new StringCallback(){
					@Override
					public void onResponse(String response) {
						try {
							JSONObject responseObj = new JSONObject(response);
							String info = responseObj.getString("info");
							ToastUtils.getInstance().showToast(OfflineActivity.this, info);
							AppGlobals.loginBean = null;
							AppGlobals.token = null;
							PrefsUtils.clearLoginBean(OfflineActivity.this);
							startActivity(new Intent(OfflineActivity.this, LoginActivity.class));
							finish();
						} catch (JSONException e) {
							clearLoginAndOpenLogin();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						clearLoginAndOpenLogin();
					}
				});
	}

	/**
	 * Shared fallback that forgets the login both in memory and in preferences, then replaces this
	 * screen with the login screen.
	 */
	private void clearLoginAndOpenLogin() {
		AppGlobals.loginBean = null;
		AppGlobals.token = null;
		PrefsUtils.clearLoginBean(OfflineActivity.this);
		startActivity(new Intent(OfflineActivity.this, LoginActivity.class));
		finish();
	}

	/**
	 * Expects a "data" bundle extra holding the push alert and title keys; a missing title falls
	 * back to a string resource, and a missing message shows empty text.
	 */
	protected void initViews(){
		titleView = (TextView) findViewById(R.id.tv_title);
		messageView = (TextView) findViewById(R.id.tv_message);
		confirmButton = (TextView) findViewById(R.id.tv_certain);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		setFinishOnTouchOutside(false);

		Bundle bundle = getIntent().getBundleExtra("data");
		String msg =  bundle.getString("cn.jpush.android.ALERT");
		String title =  bundle.getString("cn.jpush.android.TITLE");
		titleView.setText(TextUtils.isEmpty(title) ? getString(R.string.text_title_show): title);
		messageView.setText(TextUtils.isEmpty(msg) ? "" : msg);

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loginAgain();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				logout();
			}
		});
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_show_title);
		initViews();
	}

	/**
	 * Cancels requests sent through HttpHelper under this class's tag, so the login callback does
	 * not run after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		ToastUtils.getInstance().cancelIconToast();
		HttpHelper.getInstance().cancel(OfflineActivity.class.getSimpleName());
		super.onDestroy();
	}

	/**
	 * Status 1 stores the login in AppGlobals and preferences and sets the chat visitor account
	 * from the saved username. It then starts MainActivity with CLEAR_TASK, dropping this screen
	 * and the old stack. Any other status only shows the server's info text. Any exception,
	 * including a null parse result, is printed and leaves the screen open.
	 */
	private void handleLoginResponse(String response, String account, String password) {
		try {
			ToastUtils.getInstance().dismissLoading();
			LoginBeanResult loginResult = JsonUtils.fromJson(response,
					LoginBeanResult.class);
			if (loginResult.getStatus() == 1) {
				AppGlobals.loginBean = loginResult.getData();
				AppGlobals.token = AppGlobals.loginBean.getToken();
				PrefsUtils.putValue(this, "username", account);
				PrefsUtils.putValue(this, "password", password);
				PrefsUtils.saveLoginBean(this, loginResult.getData());
				DemoConstants.visitorAccount = PrefsUtils.getString(this, "username");
				ToastUtils.getInstance()
						.showToast(this, loginResult.getInfo());
				Logger.logDebug("LoginActivity", "login succeeded");
				startActivity(new Intent(OfflineActivity.this,
						MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
				finish();
			} else {
				ToastUtils.getInstance().showToast(this,
						loginResult.getInfo());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returning true for every key code skips default handling, back included.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return true;
	}
}
