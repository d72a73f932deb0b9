/*
 * Base for the app's activities, bundling permission requests, empty and error placeholders, a
 * message handler that does not hold the activity, and teardown of pending work. A permission
 * request goes through requestPermissions, which stores the hint and list and calls
 * queryPermissionTask. Android delivers the result to onRequestPermissionsResult, which hands it
 * to EasyPermissions; that reports to onPermissionsGranted or onPermissionsDenied and runs
 * queryPermissionTask again once everything is granted. Messages sent to handler reach subclasses
 * through onHandleMessage, but only after initHandler has created it. showEmptyView must run
 * before updateEmptyState has any effect, and taps on either placeholder call onEmptyViewRetry.
 */
package com.pelveren.fresh;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.customsview.DrawableImageView;
import com.pelveren.fresh.utils.PrefsUtils;
import com.pelveren.fresh.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

	/**
	 * Null until initHandler runs; onDestroy clears its queue and sets it back to null.
	 */
	protected Handler handler;
	// 是否按back键直接退出
	protected boolean finishOnBack = false;
	/**
	 * Built by showEmptyView; while it is null, updateEmptyState does nothing.
	 */
	private com.banzhi.emptylibrary.ELoad emptyLayout;
	/**
	 * Both are set together by requestPermissions and read by queryPermissionTask, including when
	 * the library calls it again after a grant.
	 */
	private String permissionHint, permissions[];

	/**
	 * 查找控件，出现异常时在logcat中输出异常信息，并返回NULL。
	 */
	@SuppressWarnings("unchecked")
	public final <E extends View> E findView(int resId) {
		// Any exception from the lookup is printed and turned into a null return, so callers must
		// check for null.
		try {
			return (E) findViewById(resId);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 绿色样式
     */
	public void setGreenButtonStyle(Button button) {
		button.setBackground(getResources().getDrawable(R.drawable.circlecorner_green5));
		button.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * 显示提示消息
	 */
	public void showToast(String message) {
		ToastUtils.getInstance().showToast(BaseActivity.this, message);
	}

	/**
	 * Must be called before a subclass posts to handler, since no other code here creates it.
	 */
	public void initHandler() {
		handler = new ActivityHandler(BaseActivity.this);
	}

	private void initView() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}


	@Override
	public void onDestroy() {
		// Toasts and in-flight HTTP calls tagged with either the class name or this instance are
		// cancelled first; exceptions there are only printed, so the rest of teardown still runs.
		ToastUtils.getInstance().cancelIconToast();
		try {
			HttpHelper.getInstance().cancel(getClass().getSimpleName());
			HttpHelper.getInstance().cancel(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Removing queued callbacks and messages keeps them from running after the activity is
		// gone.
		if (null != handler) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With finishOnBack set, the back key finishes the activity at once and the event is
		// consumed; otherwise the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && finishOnBack) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		Log.d("权限 ", "onPermissionsDenied:" + requestCode + ":" + perms.size());
		// Only permissions denied with "don't ask again" lead anywhere: a settings dialog whose
		// rationale names the first recognised permission group. Ordinary denials are just logged.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			String toast = getPermissionToast(perms);
			new AppSettingsDialog.Builder(this)
					.setTitle(getString(R.string.title_settings_dialog))
					.setRequestCode(11000)
					.setRationale(getString(R.string.rationale_ask_again, toast))
					.build()
					.show();
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		Log.d("权限 ", "onPermissionsGranted:" + requestCode + ":" + perms.size());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the saved login when the global token is empty; with no saved login the token
		// becomes "" and the check repeats on the next resume.
		if (TextUtils.isEmpty(AppGlobals.token)) {
			AppGlobals.loginBean = PrefsUtils.getLoginBean(this);
			AppGlobals.token = AppGlobals.loginBean == null ? "" : AppGlobals.loginBean.getToken();
		}
	}

	/**
	 * 检查并申请权限，授权后会再次调用
	 */
	@AfterPermissionGranted(10000)
	public void queryPermissionTask() {
		if(TextUtils.isEmpty(permissionHint)){
			permissionHint = getString(R.string.permission_hint_default);
		}
		// The request code 10000 matches the annotation, which is how the library knows to call
		// this method again once everything is granted.
		if(!hasPermissions(permissions)){
			EasyPermissions.requestPermissions(this,
					permissionHint, 10000, permissions);
		}
	}

	/**
	 * Text is trimmed first, so a field holding only spaces counts as empty.
	 */
	public boolean isAnyEmpty(EditText editText1, EditText editText2, EditText editText3) {
		if (
				TextUtils.isEmpty(editText1.getText().toString().trim())||
				TextUtils.isEmpty(editText2.getText().toString().trim())||
				TextUtils.isEmpty(editText3.getText().toString().trim()))
		{
			return true;
		}else {
			return false;
		}
	}

	public boolean isAnyEmpty(EditText editText1, EditText editText2) {
		if ( TextUtils.isEmpty(editText1.getText().toString().trim())||
				TextUtils.isEmpty(editText2.getText().toString().trim()))
		{
			return true;
		}else {
			return false;
		}
	}

	public void setGrayButtonStyle(Button button) {
		button.setBackground(getResources().getDrawable(R.drawable.circlecorner_lightgray5));
		button.setTextColor(getResources().getColor(R.color.gray));
	}

	/**
	 * Holds the activity weakly so queued messages do not keep it alive; a message that arrives
	 * after the activity has been collected is dropped.
	 */
	static class ActivityHandler extends Handler {
		private WeakReference<BaseActivity> activity;

		public ActivityHandler(BaseActivity activity) {
			this.activity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseActivity act = activity.get();
			if (act != null) {
				act.onHandleMessage(msg);
			}
		}
	}


	/**
	 * @return 有错为false,无错为true
     */
	public boolean checkResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String status = jsonObject.getString("status");
			String info = jsonObject.getString("info");
			// Only a status of "0" counts as an error: its info text is shown through ToastUtils
			// and false is returned.
			if ("0".equals(status)) {
				ToastUtils.getInstance().showText(this, info);
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 子类重写这个方法接收消息
	 * 
	 * @param msg 消息
	 */
	protected void onHandleMessage(Message msg) {
		
	}
	
	/**
	 * With a null view the builder gets no content view. In both cases the empty placeholder shows
	 * resId and the error placeholder shows a fixed network image.
	 */
	protected void showEmptyView(View view, @DrawableRes int resId) {
		if (view == null) {
			com.banzhi.emptylibrary.ELoad.Builder builder = new com.banzhi.emptylibrary.ELoad.Builder(this)
					.setEmptyView(new DrawableImageView(this, resId))
					.setErrorView(new DrawableImageView(this, R.mipmap.ic_default_net));
			emptyLayout = builder.build();
		} else {
			com.banzhi.emptylibrary.ELoad.Builder builder = new com.banzhi.emptylibrary.ELoad.Builder(this)
					.setContentView(view)
					.setEmptyView(new DrawableImageView(this, resId))
					.setErrorView(new DrawableImageView(this, R.mipmap.ic_default_net));
			emptyLayout = builder.build();
		}
		emptyLayout.init(new com.banzhi.emptylibrary.interfaces.OnLayoutClickListener() {
			@Override
			public void onEmptyViewClick() {
				onEmptyViewRetry();
			}

			@Override
			public void onErrorViewClick() {
				onEmptyViewRetry();
			}
		});
	}

	/**
	 * Empty hook that subclasses override to reload when the user taps an empty or error
	 * placeholder.
	 */
	public void onEmptyViewRetry() {

	}

	public void updateEmptyState(int state) {
		if (emptyLayout == null) {
			return;
		}
		// Maps a numeric state to a placeholder. For example, -1 or 0 shows the error view, 3
		// shows the empty view, and 7 or any unlisted value such as 9 shows the content.
		switch (state) {
			case -1:
			case 0:
				emptyLayout.showError();
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 8:
				emptyLayout.showEmpty();
				break;
			case 7:
				emptyLayout.showContent();
				break;
			default:
				emptyLayout.showContent();
				break;
		}
	}

	/**
	 * 判断权限
	 * @param hint 若没有权限的提示语
	 * @param reqPermissions 权限列表
	 */
	public void requestPermissions(String hint, String... reqPermissions){
		this.permissionHint = hint;
		this.permissions = reqPermissions;
		queryPermissionTask();
	}

	public boolean hasPermissions(String... perms) {
		return EasyPermissions.hasPermissions(this, perms);
	}

	/**
	 * Returns the text for the first permission in perms that falls into a known group, or an
	 * empty string if none does. For [RECORD_AUDIO, CAMERA], the loop stops after RECORD_AUDIO and
	 * returns the audio text.
	 */
	private String getPermissionToast(List<String> perms) {
		String toast = "";
		for(String p : perms){
			switch (p){
				case Manifest.permission.ACCESS_COARSE_LOCATION:
				case Manifest.permission.ACCESS_FINE_LOCATION:
					toast = getString(R.string.toast_permission_location);
					break;
				case Manifest.permission.CAMERA:
					toast = getString(R.string.toast_permission_camera);
					break;
				case Manifest.permission.READ_EXTERNAL_STORAGE:
				case Manifest.permission.WRITE_EXTERNAL_STORAGE:
					toast = getString(R.string.toast_permission_storage);
					break;
				case Manifest.permission.CALL_PHONE:
					toast = getString(R.string.toast_permission_call);
					break;
				case Manifest.permission.RECORD_AUDIO:
					toast = getString(R.string.toast_permission_audio);
					break;
			}
			if(!TextUtils.isEmpty(toast)){
				break;
			}
		}
		return toast;
	}
}
