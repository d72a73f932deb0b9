/*
 * Sets up the helpdesk ChatClient and its UI layer through an eagerly created singleton. init
 * builds client options from AppSettings. Only when ChatClient.init succeeds does it set up
 * UIProvider, install the profile and notification providers, and register the message listener.
 * The profile provider fills names and avatars for received agent messages, loading avatars with
 * Glide. The notification provider builds ticker text and a launch intent into VideoCallActivity
 * or ChatActivity. Ticket events that arrive as notification messages go to ChatEventDispatcher
 * with their ticket JSON.
 */
package app.chat.demo;

import app.chat.demo.util.AppSettings;
import app.chat.demo.util.ChatEventDispatcher;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.Notifier;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.util.Log;
import com.pelveren.easemob.activity.ChatActivity;
import com.pelveren.easemob.activity.VideoCallActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.utils.imageloader.transformation.AvatarTransformation;

import java.util.List;

import org.json.JSONObject;

public class DemoHelper {
    /**
     * Created when the class loads, so getInstance just returns it.
     */
    public static DemoHelper instance = new DemoHelper();
    /**
     * Assigned in init only after ChatClient.init reports success.
     */
    private UIProvider uiProvider;

    /**
     * getLaunchIntent reads this to send notification taps to VideoCallActivity instead of
     * ChatActivity.
     */
    public boolean inVideoCall;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        return instance;
    }

    private void registerListeners() {
        registerMessageListener();
    }

    /**
     * AppSettings must already hold the app key and tenant id, since they are read into the
     * options here.
     */
    public void init(Context context) {
        //创建ChatClient.Options对象
        ChatClient.Options options = new ChatClient.Options();
        //设置appkey
        options.setAppkey(AppSettings.getInstance().getAppKey());
        options.setTenantId(AppSettings.getInstance().getTenantId());
        //设置是否显示agent正在输入
        options.showAgentInputState();
        //设置是否显示访客等待提示
        options.showVisitorWaitCount();
        //设置是否开启消息预测功能
        options.showMessagePredict();
        options.setConsoleLog(false);
        // If client init fails, no provider or listener is installed and uiProvider stays null.
        if (ChatClient.getInstance().init(context, options)) {
            uiProvider = UIProvider.getInstance();
            uiProvider.init(context);
            setupUiProvider(context);
            registerListeners();

        }
    }

    /**
     * Holds the listener most recently built by registerMessageListener.
     */
    protected ChatManager.MessageListener messageListener = null;


    private void setupUiProvider(final Context context) {
        UIProvider.getInstance().setUserProfileProvider(new UIProvider.UserProfileProvider() {

            @Override
            public void setNickAndAvatar(Context context, Message message,
                                         ImageView userAvatarView, TextView usernickView) {

                // Only received messages get an agent nickname and avatar. Sent messages only get
                // the default avatar and leave the nickname view untouched.
                if (message.direct() == Message.Direct.RECEIVE) {
                    AgentInfo agentInfo = MessageHelper.getAgentInfo(message);
                    if (usernickView != null) {
                        // Starts from the sender id. When agent info exists, it is replaced by the
                        // agent nickname, or by a fixed fallback title if the nickname is empty.
                        // Without agent info the sender id stays.
                        usernickView.setText(message.from());
                        // 有客服信息时显示客服昵称，没有昵称则显示默认名称
                        if (agentInfo != null) {
                            if (!TextUtils.isEmpty(agentInfo.getNickname())) {
                                usernickView.setText(agentInfo.getNickname());
                            } else {
                                usernickView.setText("示例商城·客服");
                            }
                        }
                    }
                    if (userAvatarView != null) {
                        // The default avatar is set first, so it shows when there is no agent
                        // avatar and while Glide loads.
                        userAvatarView.setImageResource(R.drawable.hd_default_avatar);
                        // 如果有客服头像则显示，没有则显示默认头像
                        if (agentInfo != null && !TextUtils.isEmpty(agentInfo.getAvatar())) {
                            String url = agentInfo.getAvatar();
                            if (!TextUtils.isEmpty(url)) {
                                // Adds a scheme to values without one, so a value starting with
                                // "//" becomes "http:" plus that value. Values starting with
                                // "https" pass unchanged because they also start with "http".
                                if (!url.startsWith("http")) {
                                    url = "http:" + url;
                                }

                                // Caches every disk variant, shows the default avatar as
                                // placeholder and applies AvatarTransformation to the loaded
                                // image.
                                Glide.with(context).load(url)
                                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.hd_default_avatar)
                                                .transform(new AvatarTransformation()))
                                        .into(userAvatarView);
                            }
                        }
                    }
                } else {
                    if (userAvatarView != null) {
                        userAvatarView.setImageResource(R.drawable.hd_default_avatar);
                    }
                }
            }
        });

        // 设置Notifier的NotificationInfoProvider
        uiProvider.getNotifier().setNotificationInfoProvider(new Notifier.NotificationInfoProvider() {

            @Override
            public String getTitle(Message message) {
                return null;
            }

            @Override
            public int getSmallIcon(Message message) {
                return 0;
            }

            @Override
            public String getDisplayedText(Message message) {
                // be used on notification bar, different text according the message type.
                String ticker = CommonUtils.getMessageDigest(message, context);
                // For text messages, bracketed tokens of two or three characters become the
                // expression text. For example, "hi [ab]" from user u shows as "u: hi " followed
                // by that text.
                if (message.getType() == Message.Type.TXT) {
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", context.getString(R.string.noti_text_expression));
                }
                return message.from() + ": " + ticker;
            }

            @Override
            public String getLatestText(Message message, int fromUsersNum, int messageNum) {
                return null;
            }

            @Override
            public Intent getLaunchIntent(Message message) {
                Intent intent = null;
                // While inVideoCall is true, a tap opens VideoCallActivity. Otherwise it opens
                // ChatActivity for the sender's conversation, with default visitor info and the
                // official account name as title, or no title if there is none.
                if (inVideoCall) {
                    intent = new Intent(context, VideoCallActivity.class);
                } else {
                    Conversation conversation = ChatClient.getInstance().chatManager().getConversation(message.from());

                    String from = conversation.officialAccount() != null ?
                            conversation.officialAccount().getName() : null;
                    intent = new IntentBuilder(context).setTargetClass(ChatActivity.class)
                            .setServiceIMNumber(conversation.conversationId())
                            .setVisitorInfo(ChatLauncher.getVisitorInfo())
                            .setTitleName(from)
                            .setShowUserNick(true)
                            .build();
                }
                return intent;
            }
        });
    }


    protected void registerMessageListener() {
        // Each call builds a new listener, stores it in messageListener and adds it to the chat
        // manager, so repeated calls add more listeners.
        messageListener = new ChatManager.MessageListener() {

            @Override
            public void onMessage(List<Message> messages) {
                for (Message message : messages) {

                    Log.d("DemoHelper", "onMessageReceived id : " + message.messageId());
                    // Only notification messages whose event name is one of the two ticket events
                    // get dispatched. All other messages are only logged.
                    if (MessageHelper.isNotificationMessage(message)) {
                        final String eventName = getEventName(message);

                        if (!TextUtils.isEmpty(eventName)) {
                            final String KEY_EVENT_NAME_COMMENT_CREATED = "CommentCreatedEvent";
                            final String KEY_EVENT_NAME_TICKET_STATUS_CHANGED = "TicketStatusChangedEvent";

                            if (eventName.equals(KEY_EVENT_NAME_TICKET_STATUS_CHANGED)
                                    || eventName.equals(KEY_EVENT_NAME_COMMENT_CREATED)) {
                                JSONObject ticketObject = null;

                                // Any failure along weichat.event.ticket leaves ticketObject null,
                                // and the event is still dispatched with a null ticket.
                                try {
                                    ticketObject = message.getJSONObjectAttribute("weichat")
                                            .getJSONObject("event")
                                            .getJSONObject("ticket");
                                } catch (Exception e) {

                                }
                                ChatEventDispatcher.getInstance().dispatch(
                                        eventName,
                                        ticketObject);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCmdMessage(List<Message> messages) {
                // Each command message is logged with its action, after its body is cast to
                // EMCmdMessageBody.
                for (Message msg : messages) {
                    Log.d("DemoHelper", "收到透传消息");
                    EMCmdMessageBody body = (EMCmdMessageBody) msg.body();

                    Log.d("DemoHelper", String.format("透传消息: action:%s,message:%s",
                            body.action(), msg.toString()));
                }
            }

            @Override
            public void onMessageStatusUpdate() {

            }

            @Override
            public void onMessageSent() {

            }
        };
        ChatClient.getInstance().chatManager()
                .addMessageListener(messageListener);
    }

    /**
     * Reads weichat.event.eventName from the message attributes. Returns null when the attribute,
     * the event object or the name is missing. Any exception is printed and also gives null, since
     * the assignment is the last step that can throw.
     */
    public String getEventName(Message message) {
        String eventName = null;

        try {


                JSONObject jsonObjectVisibility = message.getJSONObjectAttribute("weichat");

                if (jsonObjectVisibility != null) {
                    if (jsonObjectVisibility.has("event")) {
                        JSONObject jsonObject = jsonObjectVisibility.getJSONObject("event");
                        if (jsonObject != null) {

                            if (jsonObject.has("eventName")) {

                                eventName = jsonObject.getString("eventName");
                            }
                        }
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventName;
    }

    /**
     * Requires a successful init first, because uiProvider is null until then.
     */
    public Notifier getNotifier() {
        return uiProvider.getNotifier();
    }
}
