/*
 * Stand-in for the Easemob kefu EaseUI: the chat screen. A support Fragment, built in code, that
 * lists the conversation's messages (one text row each, with the nick and avatar the app's
 * UserProfileProvider sets) and sends typed text. Its arguments are the extras of an IntentBuilder
 * Intent. The visitor and queue info ride on each text message sent from here.
 * Subclasses may override onMessageBubbleClick and onMessageBubbleLongClick, and call refresh.
 */
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.hyphenate.helpdesk.easeui.util.SmileUtils;
import com.hyphenate.helpdesk.model.Content;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub's chat screen sends only typed text and shows each message as one plain text row,
 * while the kefu EaseUI chat screen also lets the visitor send pictures and voice messages.
 */
public class ChatFragment extends Fragment {

    /** The service account this chat is with (the conversation id). */
    protected String toChatUsername;
    protected Conversation conversation;
    protected ListView messageList;
    protected EditText inputText;

    private boolean showUserNick;
    private VisitorInfo visitorInfo;
    private QueueIdentityInfo queueInfo;
    private final List<Message> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    private final ChatManager.MessageListener messageListener = new ChatManager.MessageListener() {
        @Override
        public void onMessage(List<Message> list) {
            refreshOnUiThread();
        }

        @Override
        public void onCmdMessage(List<Message> list) {
        }

        @Override
        public void onMessageStatusUpdate() {
            refreshOnUiThread();
        }

        @Override
        public void onMessageSent() {
            refreshOnUiThread();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        toChatUsername = args.getString("extra_service_im_number");
        showUserNick = args.getBoolean("extra_show_nick", false);
        try {
            String visitor = args.getString("extra_visitor_info");
            visitorInfo = visitor == null ? null : ContentFactory.createVisitorInfo(new JSONObject(visitor));
            String queue = args.getString("extra_queue_info");
            queueInfo = queue == null ? null : ContentFactory.createQueueIdentityInfo(new JSONObject(queue));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        String title = args.getString("extra_title_name");
        if (title != null && getActivity() != null) {
            getActivity().setTitle(title);
        }
        conversation = ChatClient.getInstance().chatManager().getConversation(toChatUsername);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        messageList = new ListView(context);
        messageList.setAdapter(adapter);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMessageBubbleClick(messages.get(position));
            }
        });
        messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onMessageBubbleLongClick(messages.get(position));
                return true;
            }
        });
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputText = new EditText(context);
        inputBar.addView(inputText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputText.getText().toString();
                if (!TextUtils.isEmpty(text.trim())) {
                    sendTextMessage(text);
                    inputText.setText("");
                }
            }
        });
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    @Override
    public void onPause() {
        ChatClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onPause();
    }

    /** Called by the host's back press: hides the soft keyboard. */
    public void onBackPressed() {
        Activity activity = getActivity();
        if (activity != null && inputText != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
            }
        }
    }

    /** A tap on a message row. Returns true when handled. */
    protected boolean onMessageBubbleClick(Message message) {
        return false;
    }

    /** A long press on a message row. */
    protected void onMessageBubbleLongClick(Message message) {
    }

    /** Reloads the rows from the conversation and marks its messages read. */
    public void refresh() {
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        conversation.markAllMessagesAsRead();
        adapter.notifyDataSetChanged();
        if (messageList != null && !messages.isEmpty()) {
            messageList.setSelection(messages.size() - 1);
        }
    }

    private void refreshOnUiThread() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        refresh();
                    }
                }
            });
        }
    }

    private void sendTextMessage(String text) {
        Message message = Message.createTxtSendMessage(text, toChatUsername);
        if (visitorInfo != null) {
            message.addContent(visitorInfo);
        }
        if (queueInfo != null) {
            message.addContent(queueInfo);
        }
        ChatClient.getInstance().chatManager().sendMessage(message, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, final String error) {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** The row text: the message digest, and the title and price of an order or goods card. */
    private static String rowText(Context context, Message message) {
        String text = CommonUtils.getMessageDigest(message, context);
        Content card = MessageHelper.getOrderInfo(message);
        if (card == null) {
            card = MessageHelper.getVisitorTrack(message);
        }
        if (card != null) {
            try {
                JSONObject json = new JSONObject(card.toString());
                String line = json.optString("title") + " " + json.optString("price");
                text = TextUtils.isEmpty(text) ? line.trim() : text + "\n" + line.trim();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return text;
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(pad, pad, pad, pad);
                ImageView avatar = new ImageView(context);
                row.addView(avatar, new LinearLayout.LayoutParams(pad * 5, pad * 5));
                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(pad, 0, 0, 0);
                texts.addView(new TextView(context));
                texts.addView(new TextView(context));
                row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            Message message = getItem(position);
            ImageView avatar = (ImageView) row.getChildAt(0);
            LinearLayout texts = (LinearLayout) row.getChildAt(1);
            TextView nick = (TextView) texts.getChildAt(0);
            TextView content = (TextView) texts.getChildAt(1);

            nick.setText(message.from());
            nick.setVisibility(showUserNick ? View.VISIBLE : View.GONE);
            UIProvider.UserProfileProvider provider = UIProvider.getInstance().getUserProfileProvider();
            if (provider != null) {
                provider.setNickAndAvatar(context, message, avatar, showUserNick ? nick : null);
            }
            content.setText(SmileUtils.getSmiledText(context, rowText(context, message)));
            texts.setGravity(message.direct() == Message.Direct.SEND ? Gravity.END : Gravity.START);
            return row;
        }
    }
}
