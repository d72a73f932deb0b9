/*
 * Shows the helpdesk chat conversations that have an official account as a swipeable list, and
 * opens a chat screen when one is tapped. onActivityCreated attaches a ConversationAdapter backed
 * by the shared conversations list. loadConversations then refills that list from the chat client,
 * and the adapter redraws. onResume and a successful login repeat this reload through tryLoadData.
 * When the client has never logged in, loadConversations also starts a login whose
 * ConversationCallback posts a reload onto the list view's thread. Each row's menu deletes its
 * conversation both in the chat client and in the shared list.
 */
package com.pelveren.fresh.ui.mine.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.chat.OfficialAccount;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.easeui.util.SmileUtils;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.util.DateUtils;
import com.pelveren.easemob.activity.ChatActivity;
import com.pelveren.fresh.LazyFragment;
import com.pelveren.fresh.R;
import com.pelveren.fresh.customsview.swipeLayout.adapter.SwipeAdapter;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.PrefsUtils;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;

import app.chat.demo.ChatLauncher;
import app.chat.demo.DemoConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class ConversationListFragment extends LazyFragment {


    /**
     * One list instance is shared by reference with the adapter, so loadConversations refills it
     * in place and the adapter sees the change after notifyDataSetChanged. Being final, the
     * reference never changes, which also lets it serve as the lock in loadConversations.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;
    /**
     * Created on the first login attempt and reused for every later one.
     */
    private ConversationCallback callback;
    /**
     * Assigned by ConversationListFragment_ViewBinding from R.id.refreshListView; package-private
     * so that class can set it.
     */
    PullToRefreshListView refreshListView;
    /**
     * The inner ListView of refreshListView; ConversationCallback also posts reloads onto its
     * thread.
     */
    private ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pulltorefresh_listview;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Entry point for onResume and the login callback: rebuild the data, then redraw. It
     * dereferences adapter, so it relies on onActivityCreated having created it first.
     */
    public void tryLoadData() {
      loadConversations();
      adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        super.initView();
        showEmptyView(refreshListView, R.mipmap.ic_default_info);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = refreshListView.getRefreshableView();
        // The adapter receives the same list object as the field, so reloads never hand it a new
        // list. getView inflates its own row layout, so the resource argument is not what rows are
        // built from.
        listView.setAdapter(adapter = new ConversationAdapter(getContext()
                , 1, conversations));
        loadConversations();
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getOfficialAccount() is non-null for loaded rows because loadConversations only
                // admits conversations that have one. The conversation id becomes the service IM
                // number and the account name becomes the chat title.
                Conversation conversation = (Conversation) parent.getItemAtPosition(position);
                Intent intent = new IntentBuilder(getContext())
                        .setTargetClass(ChatActivity.class)
                        .setVisitorInfo(ChatLauncher.getVisitorInfo())
                        .setServiceIMNumber(conversation.conversationId())
                        .setTitleName(conversation.getOfficialAccount().getName())
                        .setShowUserNick(true)
                        .build();
                startActivity(intent);
            }
        });

    }

    /**
     * Replaces the shared list with every conversation the chat manager holds that has an official
     * account. Order follows the Hashtable's key iteration, not message time. A login started here
     * is not waited for: the list is built from whatever the client holds now, and
     * ConversationCallback triggers another reload on success.
     */
    private void loadConversations() {
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            registerLoginCallback();
        }
        Hashtable<String, Conversation> conversations1 = ChatClient
                .getInstance().chatManager().getAllConversations();
        // Clearing and refilling happen under the list's lock as one step.
        synchronized (conversations) {
            conversations.clear();
            for (String s : conversations1.keySet()) {
                Conversation conversation = conversations1.get(s);
                // Dropping conversations without an official account keeps the click handler's
                // getOfficialAccount().getName() call away from null.
                if (conversation.getOfficialAccount() != null)
                    conversations.add(conversation);
            }
        }
        // Example: three conversations, one without an official account, leave a size of 2, so 7
        // is passed; with none left, 4 is passed.
        setEmptyState(conversations.size() == 0 ? 4 : 7);
        Logger.logDebug("devtester", "conversationList.size(): " + conversations.size());
    }

    /**
     * Called only when the client has never logged in. Repeated calls reuse the single
     * ConversationCallback instead of creating another.
     */
    private void registerLoginCallback() {
        if (callback == null) {
            callback = new ConversationCallback(this);
        }
        // The username saved in preferences is written to DemoConstants.visitorAccount before
        // loginDemoUser starts.
        DemoConstants.visitorAccount = PrefsUtils.getString(getActivity(), "username");
        ChatLauncher.loginDemoUser(callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so changes made while the fragment was paused
        // appear.
        tryLoadData();
    }


    /**
     * Adapter for the swipeable rows. It keeps its own reference to the fragment's list so the row
     * delete can remove from it directly.
     */
    class ConversationAdapter extends SwipeAdapter<Conversation> {
        private List<Conversation> conversations;

        ConversationAdapter(Context context, int resource, List<Conversation> objects) {
            super(context, resource, objects);
            conversations = objects;
        }

        /**
         * Reuses row views through a ConversationViewHolder stored as the view's tag. It then
         * fills the unread badge, the last-message summary and time, the delete handler, and
         * finally the name and avatar from the official account.
         */
        @Override
        @NonNull
        public View getView(int position, View convertView, ViewGroup parent) {
            ConversationViewHolder holder;

            if (convertView == null) {
                // Inflated with a null parent, so the row root's XML layout parameters are not
                // resolved against the list.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_chatclient_message, null);

                holder = new ConversationViewHolder();
                holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.messageView = (TextView) convertView.findViewById(R.id.tv_message);
                holder.unreadView = (TextView) convertView.findViewById(R.id.tv_unread);
                holder.menuLayout = (LinearLayout) convertView.findViewById(R.id.ll_menu_one);

                convertView.setTag(holder);
            } else {
                holder = (ConversationViewHolder) convertView.getTag();
            }

            Conversation conversation = getItem(position);
            if (conversation == null) {
                return convertView;
            }

            // The badge shows the exact count, e.g. 3 unread gives "3". A count of zero hides it
            // with GONE so it takes no space.
            if (conversation.getUnreadMsgCount() > 0) {
                holder.unreadView.setVisibility(View.VISIBLE);
                holder.unreadView.setText(String.valueOf(conversation.getUnreadMsgCount()));
            } else {
                holder.unreadView.setVisibility(View.GONE);
            }

            Message lastMessage = conversation.getLastMessage();
            if (lastMessage != null) {

                // Text messages go through getMessageSummary, which can swap the text for a label
                // when a helpdesk payload is attached, and then through SmileUtils for emoji. The
                // other listed types show a fixed string resource, and unlisted types show
                // nothing.
                if (lastMessage.getType() == Message.Type.TXT) {
                    holder.messageView.setText(SmileUtils.getSmiledText(getContext(), getMessageSummary(lastMessage)));
                } else if (lastMessage.getType() == Message.Type.VOICE) {
                    holder.messageView.setText(R.string.message_type_voice);
                } else if (lastMessage.getType() == Message.Type.VIDEO) {
                    holder.messageView.setText(R.string.message_type_video);
                } else if (lastMessage.getType() == Message.Type.LOCATION) {
                    holder.messageView.setText(R.string.message_type_location);
                } else if (lastMessage.getType() == Message.Type.FILE) {
                    holder.messageView.setText(R.string.message_type_file);
                } else {
                    holder.messageView.setText("");
                }
                // The message time is turned into a Date for DateUtils' timestamp formatting.
                holder.timeView.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            } else {
                holder.messageView.setText("");
            }
            // The listener is set again on every bind because the captured conversation differs
            // per row. A click deletes the conversation in the chat manager (passing true),
            // removes it from the shared list and refreshes the adapter.
            holder.menuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
                    conversations.remove(conversation);
                    ConversationAdapter.this.refresh();
                }
            });
            OfficialAccount officialAccount = conversation.getOfficialAccount();
            // This guard cannot fire for loaded data, since loadConversations admits only
            // conversations with an official account.
            if (officialAccount == null) {
                return convertView;
            }
            holder.nameView.setText(officialAccount.getName());

            String url = officialAccount.getImg();
            if (url != null && url.startsWith("//")) url = "http:" + url;
            // The default avatar drawable is passed for both drawable arguments of the display
            // options.
            ImageLoaderProxy.getInstance().displayImage(getContext(),
                    holder.avatarView, url,
                    ImageLoaderProxy.getInstance().getOptions(R.drawable.hd_default_avatar,
                            R.drawable.hd_default_avatar));


            return convertView;
        }

        /**
         * Caches a row's child views so findViewById runs only when that row is first inflated.
         */
        class ConversationViewHolder {
            ImageView avatarView;
            TextView nameView;
            TextView timeView;
            TextView messageView;
            TextView unreadView;
            LinearLayout menuLayout;
        }
    }

    /**
     * Checks helpdesk payload kinds in a fixed order and returns the label for the first match.
     * For example, a message carrying both an evaluation request and order info is summarized as
     * an evaluation request. Only when nothing matches is the body cast to EMTextMessageBody, so
     * callers pass text messages, as getView does.
     */
    public String getMessageSummary(Message message) {
        if (MessageHelper.getEvalRequest(message) != null) {
            return getString(R.string.message_type_eval_request);
        }
        if (MessageHelper.getOrderInfo(message) != null) {
            return getString(R.string.message_type_order_info);
        }
        if (MessageHelper.getVisitorTrack(message) != null) {
            return getString(R.string.message_type_visitor_track);
        }
        if (isFormMessage(message)) {
            return getString(R.string.message_type_form);
        }
        if (MessageHelper.isArticlesMessage(message)) {
            return getString(R.string.message_type_articles);
        }
        if (MessageHelper.getRobotMenu(message) != null) {
            return getString(R.string.message_type_robot);
        }
        if (MessageHelper.getToCustomServiceInfo(message) != null) {
            return getString(R.string.message_type_tocs);
        }
        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        return body.getMessage();
    }

    /**
     * A message counts as a form only when its "type" string attribute equals "html/form". The
     * lookup with a null default avoids calling the throwing overload when the attribute is
     * absent. If that call still throws, the stack trace is printed and false is returned.
     */
    public boolean isFormMessage(Message message) {
        boolean flag = false;
        if (message.getStringAttribute("type", null) != null) {
            try {
                if (message.getStringAttribute("type").equals("html/form")) {
                    flag = true;
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Login callback. On success it reloads the conversation list; progress and errors are only
     * logged, so a failed login leaves the list as last loaded.
     */
    static class ConversationCallback implements Callback {
        private WeakReference<ConversationListFragment> ref;
        private ConversationListFragment fragment;

        public ConversationCallback(ConversationListFragment ref) {
            this.ref = new WeakReference<ConversationListFragment>(ref);
            fragment = this.ref.get();
        }

        @Override
        public void onSuccess() {
            if (fragment != null) {
                // The reload is posted to the list view so tryLoadData and the adapter update run
                // on that view's thread, not on the thread that delivers the callback.
                fragment.listView.post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.tryLoadData();
                    }
                });
            }
            Logger.logDebug("devtester onSuccess ", "onSuccess");
        }

        @Override
        public void onProgress(int progress, String status) {
            Logger.logDebug("devtester onProgress ", progress + "  " + status);
        }

        @Override
        public void onError(int code, String message) {
            Logger.logDebug("devtester onError", code + "  " + message);
        }
    }
}
