/*
 * Opens customer-service chat sessions through the helpdesk ChatClient. loginAndStartChat is the
 * main entry. If a previous login exists, it opens the chat screen at once. Otherwise it copies
 * DemoConstants values into AppSettings and logs in with the visitor credentials. On a login error
 * it registers the app account, and RegisterCallback's result leads back into loginAndStartChat.
 * startChat builds the ChatActivity intent from the visitor info, queue and title made by the
 * create helpers. The remaining helpers build track, order and text message objects for callers.
 */
package app.chat.demo;

import app.chat.demo.util.AppSettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.hyphenate.helpdesk.model.VisitorTrack;
import com.pelveren.easemob.activity.ChatActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.utils.Logger;

public class ChatLauncher {

    /**
     * Passes a null bundle, so createVisitorInfo takes its default branch. DemoHelper's
     * notification launch intent uses this.
     */
    public static VisitorInfo getVisitorInfo() {
        return createVisitorInfo(null);
    }

    /**
     * Registers the account of the currently logged-in app user with the fixed visitor password.
     * RegisterCallback posts the outcome to the activity's UI thread.
     */
    public static void registerAndStartChat(final Activity activity, final Bundle bundle, final boolean finishActivity) {
        final String account = AppGlobals.loginBean.getAccount();
        Logger.logDebug("ChatDebug", account);
        String password = DemoConstants.visitorPassword;
        ChatClient.getInstance().register(account, password,
                new RegisterCallback(activity, account, bundle, finishActivity));
    }

    /**
     * 创建访客信息
     *
     * @param bundle
     * @return
     */
    public static VisitorInfo createVisitorInfo(Bundle bundle) {
        VisitorInfo vistorInfo = ContentFactory.createVisitorInfo(null);
        // A bundle counts as customer data only when it has a non-empty "name". Otherwise the
        // defaults come from DemoConstants, with the session id as company name and the member
        // level as description. startChat always passes a bundle, so a bundle without "name" still
        // lands here.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("name"))) {
            vistorInfo.nickName(DemoConstants.visitorNickName)
                    .name(DemoConstants.visitorNickName)
                    .qq("")
                    .phone(DemoConstants.visitorPhone)
                    .companyName(AppGlobals.sessionId).description(AppGlobals.getMemberLevel())
                    .email("");
        } else {

            // Keys missing from the bundle give null for qq, phone, email and companyName.
            vistorInfo.nickName("待入驻客户").name(bundle.getString("name")).qq(bundle.getString("qq"))
                    .phone(bundle.getString("phone")).email(bundle.getString("email"))
                    .companyName(bundle.getString("companyName")).description("客户");
        }
        return vistorInfo;
    }

    /**
     * 创建商品信息
     *
     * @param title    商品标题
     * @param price    商品价格
     * @param desc     商品描述
     * @param imageUrl 商品图片地址
     * @param itemUrl  商品链接地址
     * @return 商品信息
     */
    public static VisitorTrack createVisitorTrack(String title, String price, String desc,
                                                  String imageUrl, String itemUrl) {
        // The five arguments pass unchanged into the chained setters.
        VisitorTrack commodity = ContentFactory.createVisitorTrack(null);
        commodity.title(title).price(price)
                .desc(desc)
                .imageUrl(imageUrl)
                .itemUrl(itemUrl);
        return commodity;
    }

    /**
     * 创建订单信息
     *
     * @param title
     * @param orderTitle
     * @param price
     * @param desc
     * @param imageUrl
     * @param itemUrl
     * @return 订单信息
     */
    public static OrderInfo createOrderInfo(String title, String orderTitle, String price, String desc, String imageUrl, String itemUrl) {
        OrderInfo orderInfo = ContentFactory.createOrderInfo(null);

        orderInfo.title(title).orderTitle(orderTitle)
                .price(price).desc(desc).imageUrl(imageUrl)
                .itemUrl(itemUrl);
        return orderInfo;
    }

    /**
     * Builds a text message to the given conversation id and hands it to the chat manager. The
     * send outcome arrives through the callback.
     */
    public static void sendTextMessage(String content, String to, Callback callback) {
        Message message = Message.createTxtSendMessage(content, to);
        ChatClient.getInstance().chatManager().sendMessage(message, callback);
    }

    /**
     * Returns null for a null or empty name. startChat then passes that null as the schedule
     * queue.
     */
    public static QueueIdentityInfo createQueueInfo(String queueName) {
        if (TextUtils.isEmpty(queueName)) {
            return null;
        }
        QueueIdentityInfo queueInfo = ContentFactory.createQueueIdentityInfo(null);
        queueInfo.queueName(queueName);
        return queueInfo;
    }

    /**
     * ChatActivity startActivity
     *
     * @param activity
     * @param tagType
     * @param bundle
     */
    public static void startChat(Activity activity, int tagType, Bundle bundle) {
        // title stays null unless the conversation has an official account.
        String title = null;
        String queueName = null;
        // Only tagType 1 and 2 pick a queue. 0 and any other value leave queueName null, so no
        // queue is scheduled. For example, tagType 2 gives a QueueIdentityInfo named "shouhou",
        // while tagType 5 gives null.
        switch (tagType) {
            case 0:
                break;
            case 1:
                queueName = "shouqian";
                break;
            case 2:
                queueName = "shouhou";
                break;
            default:
                break;
        }

        // A fresh bundle stops the later putInt and setBundle from failing on null. A bundle from
        // the caller is changed in place.
        if (bundle == null) {

            bundle = new Bundle();
        }

        // Overwrites any goodsid the caller set with 0 before the bundle goes into the intent.
        bundle.putInt("goodsid", 0);


        /**
         * 获取当前会话
         */
        Conversation conversation
                = ChatClient.getInstance().chatManager().getConversation(AppSettings.getInstance().getImNumber());
        // The conversation for the configured IM number supplies the screen title through its
        // official account name.
        if (conversation.officialAccount() != null) {
            title = conversation.officialAccount().getName();
        }

        // The visitor info is built from this same bundle, so its "name" key decides between
        // default and customer fields.
        Intent intent = new IntentBuilder(activity).setTargetClass(ChatActivity.class)
                .setVisitorInfo(createVisitorInfo(bundle))
                .setServiceIMNumber(AppSettings.getInstance().getImNumber())
                .setScheduleQueue(createQueueInfo(queueName))
                .setTitleName(title)
                .setShowUserNick(true) // 在消息Item中显示用户昵称
                .setBundle(bundle).build();
        activity.startActivity(intent);
    }

    /**
     * Writes AppSettings from DemoConstants and logs in the visitor account, only logging the
     * outcome. It never opens a chat screen. If visitorAccount is empty, it returns after writing
     * the settings.
     */
    public static void loginDemoUser(Callback callback) {
        //初始化sdk配置
        AppSettings.getInstance().setAppKey("YOUR_APP_KEY");
        AppSettings.getInstance().setServiceGroupId(DemoConstants.serviceGroupId);
        AppSettings.getInstance().setTenantId(DemoConstants.tenantId);
        AppSettings.getInstance().setImNumber(DemoConstants.imId);

        String account = DemoConstants.visitorAccount;
        String password = DemoConstants.visitorPassword;
        if (TextUtils.isEmpty(account)) {
            return;
        }

        ChatClient.getInstance().login(account, password, new Callback() {
            @Override
            public void onSuccess() {
                Log.d("ChatClient", " login: onSuccess");

            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d("ChatClient", " login: onProgress");

            }

            @Override
            public void onError(int code, String error) {
                Log.d("ChatClient", " login: onError");

            }
        });
    }

    public static void loginAndStartChat(final Activity activity, final Bundle bundle, final boolean finishActivity) {
        // After an earlier login, configuration and login are skipped and tagType is always 0, so
        // no queue is scheduled.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            startChat(activity, 0, bundle);
            if (finishActivity) {
                activity.finish();
            }
            return;
        }
        //初始化sdk配置
        AppSettings.getInstance().setAppKey("YOUR_APP_KEY");
        // The settings are written before the account check, so they change even when the method
        // then returns without logging in.
        AppSettings.getInstance().setServiceGroupId(DemoConstants.serviceGroupId);
        AppSettings.getInstance().setTenantId(DemoConstants.tenantId);
        AppSettings.getInstance().setImNumber(DemoConstants.imId);

        String account = DemoConstants.visitorAccount;
        String password = DemoConstants.visitorPassword;
        // An empty visitorAccount ends here with no login, no chat and no message.
        // RegisterSuccessTask and RegisterErrorTask fill it before calling back in.
        if (TextUtils.isEmpty(account)) {
            return;
        }

        // The success path starts the chat straight from the callback, while the failure toast
        // goes through runOnUiThread.
        ChatClient.getInstance().login(account, password, new Callback() {
            @Override
            public void onSuccess() {
                Log.d("Chat", "demo loginChatServer success!");
                startChat(activity, 0, bundle);
                if (finishActivity) {
                    activity.finish();
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String error) {
                // Error code 200 is handled exactly like onSuccess: the chat opens and the
                // activity may finish.
                if (code == 200) {

                    startChat(activity, 0, bundle);
                    if (finishActivity) {
                        activity.finish();
                    }
                    return;
                }
                // The failure toast shows for every other code, before registration is tried.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(activity,
                                activity.getString(R.string.is_contact_customer_failure_seconed),
                                Toast.LENGTH_SHORT).show();
                    }
                });
                // Every other login error falls back to registering the app account. On success,
                // RegisterSuccessTask stores the account and calls this method again.
                registerAndStartChat(activity, bundle, finishActivity);
            }
        });
    }

    /**
     * Passes no bundle and keeps the activity open. startChat later makes its own bundle.
     */
    public static void registerAndStartChat(final Activity activity) {
        ChatLauncher.registerAndStartChat(activity, null, false);

    }

}
