/*
 * Opens the customer-service chat screen. On first creation it adds a CustomChatFragment built
 * from the launching intent's extras. It then uses the "extra_bundle" extra to save or send a
 * goods card, send a customer-info text and send images. serviceImNumber is read before any
 * message is built and is passed to each one. A new intent for another service number restarts the
 * screen, and back opens MainActivity when this is the single activity.
 */
package com.pelveren.easemob.activity;

import app.chat.demo.ChatLauncher;
import app.chat.ui.CustomChatFragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.recorder.MediaManager;
import com.hyphenate.helpdesk.easeui.ui.BaseActivity;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.utils.Logger;

import java.util.List;

public class ChatActivity extends BaseActivity {

	private ChatFragment chatFragment;

	/**
	 * Read in initChatFragment; the message helpers use it and onNewIntent compares against it
	 * later.
	 */
	private String serviceImNumber;

	/**
	 * Stores an order-info card through saveMessage instead of sendMessage, so no send callback is
	 * involved.
	 */
	private void saveProductMessage(int goodsId, String title, String orderTitle, String price, String content, String goodsSmallImg, String url) {
		String to = getSenderId(goodsId);
		Message message = Message.createTxtSendMessage(to, serviceImNumber);
		message.addContent(ChatLauncher.createOrderInfo(title, orderTitle, price, content, goodsSmallImg, url));
		ChatClient.getInstance().chatManager().saveMessage(message);
	}

	private void readMessageTo(){
		getIntent().getIntExtra("message_to", 0);
	}


	/**
	 * Sends a visitor-track card; success and failure are only logged.
	 */
	private void sendTrackMessage(int goodsId, String title, String price, String content, String imageUrl, String url) {
		String to = getSenderId(goodsId);
		Message message = Message.createTxtSendMessage(to, serviceImNumber);
		message.addContent(ChatLauncher.createVisitorTrack(title, price, content, imageUrl, url));

		ChatClient.getInstance().chatManager().sendMessage(message, new com.hyphenate.helpdesk.callback.Callback() {
			@Override
			public void onSuccess() {
				Logger.logDebug("devlog", "sendTrackMessage onSuccess ");
			}

			@Override
			public void onError(int i, String s) {
				Logger.logDebug("devlog", "sendTrackMessage onError "+s);
			}

			@Override
			public void onProgress(int i, String s) { }
		});
	}

	private String getSenderId(int goodsId) {
		return "";
	}

	private void initChatFragment() {
		serviceImNumber = getIntent().getExtras().getString("extra_service_im_number");
		// Looking up the tag first means a recreated activity reuses the restored fragment and
		// does not add a second one or resend the goods, info and image messages.
		chatFragment = (ChatFragment)getSupportFragmentManager().findFragmentByTag("chatFragment");
		if (chatFragment == null){
			chatFragment = new CustomChatFragment();
			//set arguments
			chatFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment, "chatFragment").commit();
			// These helpers rely on serviceImNumber being set above.
			sendGoodsMessage();
			sendCustomerInfo();
			sendImageMessages();
		}
	}
	private void sendCustomerInfo(){
		//发送客户信息
		Bundle infoBundle = getIntent().getBundleExtra("extra_bundle");
		// Sends only when the bundle has a non-empty "name"; other missing fields become empty
		// strings after their label.
		if(infoBundle != null && !TextUtils.isEmpty(infoBundle.getString("name"))) {
			String name = infoBundle.getString("name", "");
			String phone = infoBundle.getString("phone", "");
			String addr = infoBundle.getString("addr", "");
			String qq = infoBundle.getString("qq", "");
			String weChat = infoBundle.getString("weChat", "");
			String companyName = infoBundle.getString("companyName", "");
			String email = infoBundle.getString("email", "");
			String remark = infoBundle.getString("message", "");
			// One labelled line per field, each ending in CRLF, in the order name, phone, address,
			// message, QQ, WeChat, company, email.
			StringBuffer sb = new StringBuffer();
			sb.append("姓名：").append(name).append("\r\n");
			sb.append("手机号：").append(phone).append("\r\n");
			sb.append("详细地址：").append(addr).append("\r\n");
			sb.append("留言：").append(remark).append("\r\n");
			sb.append("QQ号：").append(qq).append("\r\n");
			sb.append("微信号：").append(weChat).append("\r\n");
			sb.append("公司名：").append(companyName).append("\r\n");
			sb.append("邮箱：").append(email).append("\r\n");
			//发送文本消息
			ChatLauncher.sendTextMessage(sb.toString(), serviceImNumber, new com.hyphenate.helpdesk.callback.Callback() {
				@Override
				public void onSuccess() {
					Logger.logDebug("devlog", "发送成功");
				}

				@Override
				public void onError(int i, String s) {
					Logger.logDebug("devlog", "发送失败："+s);
				}

				@Override
				public void onProgress(int i, String s) {

				}
			});
		}
	}
	private void sendGoodsMessage(){
		Bundle goodsBundle = getIntent().getBundleExtra("extra_bundle");
		if(goodsBundle != null) {
			int goodsId=goodsBundle.getInt("goodsid",0);
			String title = goodsBundle.getString("title");
			String orderTitle = goodsBundle.getString("orderTitle");
			String price = goodsBundle.getString("price");
			String desc = goodsBundle.getString("desc");
			String imageUrl = goodsBundle.getString("imageUrl");
			String itemUrl = goodsBundle.getString("itemUrl");
			int type = goodsBundle.getInt("type");
			// 1 saves an order card and 2 sends a track card; any other value, including 0 when
			// "type" is absent, does nothing.
			switch (type){
				case 1:
					saveProductMessage(goodsId, title, orderTitle, price, desc, imageUrl, itemUrl);
					break;
				case 2:
					sendTrackMessage(goodsId, title, price, desc, imageUrl, itemUrl);
					break;
			}
		}
	}
	private void sendImageMessages(){
		Bundle goodsBundle = getIntent().getBundleExtra("extra_bundle");
		if(goodsBundle == null){
			return;
		}
		// Each path in "list" becomes its own image message, sent in order with a null callback,
		// so failures are not reported.
		List<String> imgList = goodsBundle.getStringArrayList("list");
		if(imgList != null){
			for (String s:imgList){
				Message sendImageMessage =
						Message.createImageSendMessage(s, true, serviceImNumber);
				//使用 sdk 提供的 sendMessage 方法发送消息.
				ChatClient.getInstance().chatManager().sendMessage(sendImageMessage,null);
			}
		}
	}
	@Override
	public void onBackPressed() {
		// The fragment handles back first; if this is the single activity, MainActivity is started
		// before super finishes this screen.
		if (chatFragment != null) {
			chatFragment.onBackPressed();
		}
		if (CommonUtils.isSingleActivity(this)) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must come first because initChatFragment adds the fragment into
		// R.id.container.
		setContentView(R.layout.hd_activity_chat);
		readMessageTo();
		initChatFragment();
	}

	@Override
	protected void onDestroy() {
		MediaManager.release();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent lets later getIntent calls see the new extras; a different service number
		// finishes this instance and starts one with the new intent.
		setIntent(intent);
		String serviceIMNumber = intent.getStringExtra("extra_service_im_number");
		if (serviceImNumber.equals(serviceIMNumber)) {
			super.onNewIntent(intent);
		} else {
			finish();
			startActivity(intent);
		}
	}

}
