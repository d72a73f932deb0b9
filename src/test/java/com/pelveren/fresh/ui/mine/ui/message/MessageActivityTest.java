/*
 * Checks the message screen opened from the mine tab. One test covers the conversation list built
 * from chat history, with its unread counts and per-row delete. The other covers the ticket list
 * of leave messages for the logged-in user. Messages are sent through the chat client and
 * ChatActivityTest's helpers, and a reply is injected with receiveForTest, so the list mirrors
 * what the chat manager holds. Rows are read by asking the wrapped adapter for views directly,
 * after polling the fragments until their adapter has rows.
 */
package com.pelveren.fresh.ui.mine.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.ValueCallBack;
import com.pelveren.easemob.activity.ChatActivity;
import com.pelveren.easemob.activity.ChatActivityTest;
import com.pelveren.easemob.activity.TicketDetailActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Set;

import app.chat.demo.DemoConstants;

public class MessageActivityTest extends AppTestBase {

    @Before
    public void start() {
        // runStartedService from AppTestBase runs, before each test, the service the app has
        // started.
        runStartedService();
    }

    /** The launcher ▸ mine tab ▸ the message icon. */
    private static MessageActivity messages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mine);
        settle();
        // Earlier started intents are cleared, so startedFrom finds the screen the message icon
        // opens.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.iv_message_minefrag);
        return startedFrom(main, MessageActivity.class);
    }

    /** The inner list of the page's fragment of the given type, once its adapter has rows. */
    private static ListView list(MessageActivity activity, Class<? extends Fragment> type) {
        // A one-element array lets the polling lambda hand out the list it finds.
        ListView[] list = new ListView[1];
        idleUntil("the " + type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A fragment whose view is not yet created is skipped, and an adapter with no rows
                // leaves the slot empty, so the wait goes on.
                if (type.isInstance(f) && f.getView() != null) {
                    // The pull-to-refresh widget wraps a plain ListView, which getRefreshableView
                    // returns.
                    ListView l = f.getView().<com.handmark.pulltorefresh.library.PullToRefreshListView>findViewById(R.id.refreshListView).getRefreshableView();
                    if (l.getAdapter() != null && wrapped(l).getCount() > 0) list[0] = l;
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    private static ListAdapter wrapped(ListView list) {
        // The list's adapter is a HeaderViewListAdapter, and positions in the wrapped adapter
        // leave out headers, which is why clicks add getHeaderViewsCount.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // Each conversation shows its unread count and last message (a picture's none, on a recycled row); a tap
    // opens its chat, a row's menu deletes that row's conversation
    @Test
    public void conversationsListUnreadAndOpenOrDelete() {
        logIn(VIP);
        ActivityController<ChatActivity> first = ChatActivityTest.chatFromMineTab();
        ChatActivityTest.send(first.get(), "在吗？");
        // An image message sent to presale opens a second conversation whose last message is a
        // picture.
        ChatClient.getInstance().chatManager().sendMessage(Message.createImageSendMessage("photo.png", false, "presale"), null);
        // The chat screen is closed before the reply arrives, and the reply is then counted as 1
        // unread below.
        first.pause().stop().destroy();
        ChatManager.receiveForTest(DemoConstants.imId, "您好，请问有什么可以帮您？");
        MessageActivity messages = messages();
        ListView list = list(messages, ConversationListFragment.class);
        assertEquals(2, wrapped(list).getCount());
        // The test does not fix the row order, so the text conversation is found by id: 0 if it
        // comes first, otherwise 1. The picture conversation sits at 1 - textAt.
        int textAt = ((Conversation) wrapped(list).getItem(0)).conversationId().equals(DemoConstants.imId) ? 0 : 1;
        View row = wrapped(list).getView(textAt, null, list);
        assertEquals("1", text(row, R.id.tv_unread));
        assertEquals("您好，请问有什么可以帮您？", text(row, R.id.tv_message));
        // Passing the text row as convertView makes the adapter reuse it, so an empty message
        // shows that the old text is cleared for a picture.
        View pictureRow = wrapped(list).getView(1 - textAt, wrapped(list).getView(textAt, null, list), list);
        assertEquals("", text(pictureRow, R.id.tv_message));

        list.performItemClick(null, list.getHeaderViewsCount() + textAt, 0);
        ChatActivity chat = startedFrom(messages, ChatActivity.class);
        settle();
        assertEquals(List.of("在吗？", "您好，请问有什么可以帮您？"), ChatActivityTest.rows(chat));
        // Opening the chat brings its unread count to 0.
        assertEquals(0, ChatClient.getInstance().chatManager().getConversation(DemoConstants.imId).getUnreadMsgCount());

        // pictureRow is still bound to the picture conversation, so its menu deletes that one and
        // leaves only imId.
        assertTrue(pictureRow.findViewById(R.id.ll_menu_one).performClick());
        assertEquals(1, wrapped(list).getCount());
        assertEquals(Set.of(DemoConstants.imId), ChatClient.getInstance().chatManager().getAllConversations().keySet());
        // Row 0 is now the text conversation; deleting it empties both the list and the chat
        // manager.
        assertTrue(wrapped(list).getView(0, null, list).findViewById(R.id.ll_menu_one).performClick());
        assertEquals(0, wrapped(list).getCount());
        assertTrue(ChatClient.getInstance().chatManager().getAllConversations().isEmpty());
    }

    // The second tab lists the user's leave messages, newest first (logging in to the chat), a tap shows one
    @Test
    public void ticketsListedAndOpen() {
        ChatClient chat = ChatClient.getInstance();
        chat.register(VIP, DemoConstants.visitorPassword, null); // VIP has left two messages before
        chat.login(VIP, DemoConstants.visitorPassword, null);
        // The second subject is created last, so it is expected first in the list, which shows
        // newest first.
        for (String subject : new String[]{"配送太慢", "想要发票"}) {
            chat.leaveMsgManager().createLeaveMsg("{\"subject\":\"" + subject + "\",\"content\":\"" + subject + "，请处理\"}",
                    null, null, new ValueCallBack<String>() {
                        public void onSuccess(String value) {
                        }

                        public void onError(int error, String errorMsg) {
                            throw new AssertionError(errorMsg);
                        }
                    });
        }
        // The chat client is logged out here, so the app has to log in to chat again itself for
        // the ticket tab.
        chat.logout(false, null);
        logIn(VIP);
        MessageActivity messages = messages();
        ((TabLayout) messages.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ListView list = list(messages, TicketListFragment.class);
        assertEquals(2, wrapped(list).getCount());
        View row = wrapped(list).getView(0, null, list);
        // Only the ending, a space and the subject, is checked; whatever comes before it may vary.
        assertTrue(text(row, R.id.tv_name).endsWith(" 想要发票"));
        assertEquals("想要发票，请处理", text(row, R.id.tv_content));

        // Offset by the header count, the click opens the first, newest ticket.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        TicketDetailActivity detail = startedFrom(messages, TicketDetailActivity.class);
        // The detail screen's title is the ticket subject.
        assertEquals("想要发票", detail.getTitle().toString());
    }
}
