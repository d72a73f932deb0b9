/*
 * Hosts the app's four bottom tabs, each backed by a fragment that is created the first time its
 * tab is chosen and afterwards only hidden and shown inside R.id.main_frame. Clicks on the tab
 * buttons go through onClick to switchTab, and onClick then sends the user to the login screen
 * when no token is found in memory or preferences. Each time the activity resumes, it registers a
 * chat message listener, which onStop removes again, refreshes the cart badge from the server and
 * posts a check request. onCreate also fetches update info and shows an update dialog when the
 * server's version code is above the installed one. The selected tab index lives in currentTab and
 * is saved across recreation under "currentposition".
 */
package com.pelveren.fresh.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;
import com.hyphenate.util.EasyUtils;
import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.classify.ClassifyFragment;
import com.pelveren.fresh.ui.index.HomeFragment;
import com.pelveren.fresh.ui.minefragment.MineFragment;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.ui.shoppingcart.ShoppingCartFragment;
import com.pelveren.fresh.utils.PrefsUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.dialog.UpdateDialogFragment;
import com.pelveren.fresh.utils.service.bean.UpdateApkResult;
import app.chat.demo.DemoHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	private HomeFragment homeFragment;
	private ClassifyFragment classifyFragment;
	private ShoppingCartFragment shoppingCartFragment;
	private MineFragment mineFragment;
	private RadioButton homeRadio, moreRadio,mineRadio, liveRadio;
	private TextView shoppingCartNumView;
	private RelativeLayout liveLayout;
	private FragmentManager fragmentManager;
	/**
	 * Holds the update data parsed from the last successful update response.
	 */
	private UpdateApkResult.DataBean updateInfo;
	/**
	 * Stays non-null once the update dialog has been created, which showUpdateDialog uses to
	 * refuse a second dialog; onDestroy dismisses it if it is still shown.
	 */
	private UpdateDialogFragment updateDialog;
	/**
	 * Selected tab index: 0 home, 1 classify, 2 shopping cart, 3 mine, matching the cases in
	 * switchTab.
	 */
	private int currentTab = 0;
	/**
	 * Time in milliseconds of the back press that last showed the exit toast; starting at 0 makes
	 * the first press always count as outside the 2000 ms window.
	 */
	private long lastBackPressTime = 0l;

	/**
	 * fragmentManager must be assigned here before switchTab runs, because switchTab opens its
	 * transaction on it.
	 */
	private void initViews(int tab) {
		LinearLayout ll_fragment = findView(R.id.ll_fragment);
		fragmentManager = getSupportFragmentManager();
		shoppingCartNumView = (TextView) findViewById(R.id.tv_shoppingCart_num);
		liveLayout = (RelativeLayout) findViewById(R.id.rl_live);
		homeRadio = (RadioButton) findViewById(R.id.rb_home);
		moreRadio = (RadioButton) findViewById(R.id.rb_more);
		liveRadio = (RadioButton) findViewById(R.id.rb_live);
		mineRadio = (RadioButton) findViewById(R.id.rb_mine);
		liveLayout.setOnClickListener(this);
		liveRadio.setOnClickListener(this);
		homeRadio.setOnClickListener(this);
		moreRadio.setOnClickListener(this);
		mineRadio.setOnClickListener(this);
		shoppingCartNumView.setOnClickListener(this);

		switchTab(tab);
	}

	/**
	 * Maps the count to the badge: 0 hides it, 1 to 99 shows the number at size 11, 100 to 999
	 * shows "99+" at size 9, and anything else, including 1000 and negative values, shows "..."
	 * with the text size left unchanged. For example, 150 displays "99+".
	 */
	private void updateCartBadge(int cartNum) {
		shoppingCartNumView.setText(String.valueOf(cartNum));
		if (cartNum == 0) {
			shoppingCartNumView.setVisibility(View.GONE);
		} else if (cartNum > 0 && cartNum < 100) {
			shoppingCartNumView.setVisibility(View.VISIBLE);
			shoppingCartNumView.setTextSize(11);
		} else if (cartNum >= 100 && cartNum < 1000) {
			shoppingCartNumView.setVisibility(View.VISIBLE);
			shoppingCartNumView.setTextSize(9);
			shoppingCartNumView.setText("99+");
		} else {
			shoppingCartNumView.setVisibility(View.VISIBLE);
			shoppingCartNumView.setText("...");
		}
	}

	/**
	 * Reads the update URL from the system property fresh.updateUrl, or uses the default when it
	 * is unset; tagging the request with the class name lets onNewIntent cancel it.
	 */
	private void checkUpdate() {
		HttpHelper.getInstance().get(
				System.getProperty("fresh.updateUrl", "https://app-host.example/app/download/update.xml"),
				null, MainActivity.class.getSimpleName(), new RequestListener() {
					@Override
					public void onError(String message) {
						Logger.logDebug("devuser", message);
						handleUpdateError(message);
					}

					@Override
					public void onSuccess(String response) {
						Logger.logDebug("devuser", response);
						handleUpdateResponse(response);
					}
				});
	}

	/**
	 * Posts a fixed form to ApiUrls.goodsOrderCheckUnreceived and only logs the reply; it does
	 * nothing when the token is null.
	 */
	private void sendTitleRequest() {
		if (AppGlobals.token == null) return;

		Map<String,String> params = new HashMap<>();
		params.put("title","title");
		HttpHelper.getInstance().postForm(ApiUrls.goodsOrderCheckUnreceived, params,
				MainActivity.class.getSimpleName(),
				new RequestListener() {
					@Override
					public void onError(String message) {
						Log.d("devuser",message);
					}

					@Override
					public void onSuccess(String response) {
						Log.d("devuser",response);
					}
				});
	}

	/**
	 * Builds a single transaction that hides every existing tab fragment, then adds the chosen one
	 * on first use or shows it again, so each fragment keeps its state across tab changes. An
	 * index outside 0 to 3 leaves all fragments hidden. commitAllowingStateLoss lets the switch
	 * run even after state was saved, although such a change may be lost if the activity is
	 * recreated.
	 */
	public void switchTab(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideAllFragments(transaction);
		switch (index) {
			case 0:
				if (homeFragment == null) {
					homeFragment = new HomeFragment();
					transaction.add(R.id.main_frame, homeFragment);
				} else {
					transaction.show(homeFragment);
				}
				break;
			case 1:
				if (classifyFragment == null) {
					classifyFragment = new ClassifyFragment();
					transaction.add(R.id.main_frame, classifyFragment);
				} else {
					transaction.show(classifyFragment);
				}
				break;
			case 2:
				if (shoppingCartFragment == null) {
					shoppingCartFragment = new ShoppingCartFragment();
					transaction.add(R.id.main_frame, shoppingCartFragment);
				} else {
					transaction.show(shoppingCartFragment);
				}
				break;
			case 3:
				if (mineFragment == null) {
					mineFragment = new MineFragment();
					transaction.add(R.id.main_frame, mineFragment);
				} else {
					transaction.show(mineFragment);
				}
				break;
			default:
				break;
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Skips tabs whose fragment has not been created yet, since fragments are only built when
	 * their tab is first chosen.
	 */
	public void hideAllFragments(FragmentTransaction transaction) {
		if (homeFragment != null) {

			transaction.hide(homeFragment);
		}

		if (classifyFragment != null) {
			transaction.hide(classifyFragment);

		}

		if (shoppingCartFragment != null) {
			transaction.hide(shoppingCartFragment);
		}

		if (mineFragment != null) {
			transaction.hide(mineFragment);
		}
	}

	/**
	 * Returns the installed versionCode, or -1 if the package lookup throws; with -1, any positive
	 * server version code counts as newer in handleUpdateResponse.
	 */
	public int getVersionCode() {
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);

			return packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Without a token it hides the badge and opens the login screen instead of making a request.
	 * Otherwise it sends a GET with the token as a query parameter. A network error or a status
	 * other than 1 hides the badge, and status 1 passes data.cart_num to updateCartBadge. Parse
	 * errors are only printed and leave the badge as it was.
	 */
	public void refreshCartCount(){
		if (TextUtils.isEmpty(AppGlobals.token)) {
			shoppingCartNumView.setVisibility(View.GONE);
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		String url = ApiUrls.baseUrl + "api/shopcart/count" + "?" + "token=" + AppGlobals.token;
		HttpHelper.getInstance().get(url, null, MainActivity.class.getSimpleName(), new RequestListener() {
			@Override
			public void onError(String message) {
				if (shoppingCartNumView != null){
					shoppingCartNumView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject responseObj = new JSONObject(response);
					int status;
					status = responseObj.getInt("status");

					if (status != 1){
						shoppingCartNumView.setVisibility(View.GONE);
						return;
					}

					JSONObject data = responseObj.getJSONObject("data");
					int cartNum = data.getInt("cart_num");

					updateCartBadge(cartNum);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Each tab button selects its tab and checks only its own radio button; the live layout, the
	 * live radio and the cart badge all lead to tab 2. Every click, even on an unknown view, then
	 * runs the login check below.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rb_home:
				currentTab = 0;
				switchTab(0);
				homeRadio.setChecked(true);
				moreRadio.setChecked(false);
				liveRadio.setChecked(false);
				mineRadio.setChecked(false);
				break;
			case R.id.rb_more:
				currentTab = 1;
				switchTab(1);
				homeRadio.setChecked(false);
				moreRadio.setChecked(true);
				liveRadio.setChecked(false);
				mineRadio.setChecked(false);
				break;
			case R.id.rl_live:
			case R.id.rb_live:
			case R.id.tv_shoppingCart_num:
				currentTab = 2;
				switchTab(2);
				homeRadio.setChecked(false);
				moreRadio.setChecked(false);
				liveRadio.setChecked(true);
				mineRadio.setChecked(false);
				break;
			case R.id.rb_mine:
				currentTab = 3;
				switchTab(3);
				homeRadio.setChecked(false);
				moreRadio.setChecked(false);
				liveRadio.setChecked(false);
				mineRadio.setChecked(true);
				break;

			default:
				break;
		}

		// Restore the login state from preferences when it is not held in memory
		if (TextUtils.isEmpty(AppGlobals.token)) {
			// A missing saved login gives an empty token rather than null, so the next check
			// treats it as absent.
			AppGlobals.loginBean = PrefsUtils.getLoginBean(this);
			AppGlobals.token = AppGlobals.loginBean == null ? "" :  AppGlobals.loginBean.getToken();
		}

		// finish removes this activity, so pressing back on the login screen does not return to
		// the tabs.
		if (TextUtils.isEmpty(AppGlobals.token)){
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}

	/**
	 * The optional "tag" extra picks the starting tab and defaults to 0; the update check runs
	 * once per creation, while the cart refresh repeats in every onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		currentTab = getIntent().getIntExtra("tag", 0);
		initViews(currentTab);
		initHandler();
		checkUpdate();
	}

	// 在消息列表中处理消息的逻辑
	ChatManager.MessageListener messageListener = new ChatManager.MessageListener() {
		@Override
		public void onMessage(List<Message> messages) {
			// notify new message
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(EasyUtils.isAppRunningForeground(MainActivity.this)) {
						DemoHelper.getInstance().getNotifier().onNewMesg(messages);

					}
				}
			});
		}

		@Override
		public void onCmdMessage(List<Message> messages) {
		}

		@Override
		public void onMessageSent() {
		}

		@Override
		public void onMessageStatusUpdate() {
		}
	};

	/**
	 * Dismisses a still-visible update dialog before the activity is torn down.
	 */
	@Override
	public void onDestroy() {
		if (updateDialog != null && !updateDialog.isHidden()) {
			updateDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Exiting takes two back presses within 2000 ms. The first press shows a toast and records the
	 * time, and a second press inside the window finishes the activity and ends the process with
	 * System.exit. For example, presses at t and t+1500 exit, while presses at t and t+2500 only
	 * show the toast again. The back event is always consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 判断时间间隔
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出！", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Cancels requests tagged with this class name, including a pending update check. It then
	 * switches to the tab in the "tag" extra or, without one, redisplays currentTab. performClick
	 * runs onClick for that tab, which repeats the switch, syncs the radio buttons and checks the
	 * login again. A value outside 0 to 3 leaves all fragments hidden and clicks no button.
	 */
	@Override
	protected void onNewIntent(Intent intent) {

		HttpHelper.getInstance().cancel(MainActivity.class.getSimpleName());
		super.onNewIntent(intent);
		int tab = intent.getIntExtra("tag", -1);
		if (tab != -1) {
			switchTab(tab);
			currentTab = tab;
		}else{
			switchTab(currentTab);
		}
		switch (currentTab){
			case 0:
				homeRadio.performClick();
				break;
			case 1:
				moreRadio.performClick();
				break;
			case 2:
				liveRadio.performClick();
				break;
			case 3:
				mineRadio.performClick();
				break;
		}
		sendTitleRequest();
	}

	/**
	 * Runs after onCreate, so the tab that initViews showed came from the intent extra; this only
	 * updates currentTab for later use.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		currentTab = savedInstanceState.getInt("currentposition");
	}

	/**
	 * Re-adds the chat listener only when a chat manager exists. The cart refresh can open the
	 * login screen when there is no token.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(ChatClient.getInstance().chatManager()!=null){
			ChatClient.getInstance().chatManager().addMessageListener(messageListener);
		}
		refreshCartCount();
		sendTitleRequest();
	}

	/**
	 * Both save overloads store currentTab under the key that onRestoreInstanceState reads.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentposition", currentTab);
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle persistentState) {
		super.onSaveInstanceState(outState, persistentState);
		outState.putInt("currentposition", currentTab);
	}

	/**
	 * Removes the listener added in onResume, so no messages are handled while the activity is
	 * stopped.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if(ChatClient.getInstance().chatManager()!=null){
			ChatClient.getInstance().chatManager().removeMessageListener(messageListener);
		}
	}

	private void handleUpdateError(String message) {
		if (!TextUtils.isEmpty(message)) {
			if (message.equalsIgnoreCase("Closed")) {

			} else {

			}
		} else {

		}
	}

	/**
	 * Shows at most one update dialog per activity instance, because updateDialog is never reset
	 * to null; the dialog's toString serves as its fragment tag.
	 */
	private void showUpdateDialog(UpdateApkResult.DataBean updateInfo) {
		if( updateDialog != null){
			return;
		}
		updateDialog = UpdateDialogFragment.newInstance(updateInfo);

		updateDialog.show(getSupportFragmentManager(), updateDialog.toString());
	}

	/**
	 * First clears every pending callback on handler, then ignores the response if the activity is
	 * finishing or destroyed, so no dialog is shown on a closing screen. On status 1 it fills
	 * updateInfo and shows the dialog only when the server versionCode is greater than the
	 * installed one: 12 against 11 shows it, while 11 against 11 does not. Other statuses and JSON
	 * errors show nothing.
	 */
	private void handleUpdateResponse(String response) {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (isDestroyed() || isFinishing()) {
			return;
		}
		try {
			JSONObject responseObj = new JSONObject(response);
			int status = responseObj.getInt("status");
			if (status == 1) {
				JSONObject dataObj = responseObj.getJSONObject("data");

				updateInfo = new UpdateApkResult.DataBean();
				updateInfo.setVersionName(dataObj.getString("name"));
				updateInfo.setDescription(dataObj.getString("description"));
				updateInfo.setItems(Collections.<String>emptyList());
				updateInfo.setMd5(dataObj.getString("updateUrl"));
				updateInfo.setVersionCode(dataObj.getInt("versionCode"));
				updateInfo.setDownloadUrl(dataObj.getString("versionName"));

				Logger.logDebug("devuser", "url: " + updateInfo.getVersionCode() + "本地版本："
						+ getVersionCode());

				if (updateInfo.getVersionCode() > getVersionCode()) {

					Logger.logDebug("devuser", "showDialogUpdate：");
					showUpdateDialog(updateInfo);
				}
			} else {
				return;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
