/*
 * Shows the visitor's helpdesk tickets in a pull-to-refresh list, 15 per request, and opens a
 * detail screen for a tapped ticket. TicketManager callbacks do not touch the views directly. They
 * send a Message to TicketHandler, and its what code picks replace (2), append (1) or refresh-end
 * only (3) on the thread that created the handler. Pulling down, ticket events and a successful
 * login reload the first page through loadLeaveMessages; pulling up asks loadTickets for the next
 * page. After onDestroyView, refreshListView is null and each handler target returns early.
 */
package com.pelveren.fresh.ui.mine.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.ValueCallBack;
import com.hyphenate.helpdesk.domain.TicketEntity;
import com.hyphenate.helpdesk.domain.TicketListResponse;
import com.hyphenate.helpdesk.manager.TicketManager;
import com.pelveren.easemob.activity.TicketDetailActivity;
import com.pelveren.fresh.BaseFragment;
import com.pelveren.fresh.R;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.PrefsUtils;

import app.chat.demo.ChatLauncher;
import app.chat.demo.DemoConstants;
import app.chat.demo.util.ChatEventDispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TicketListFragment extends BaseFragment {


    /**
     * A synchronized list shared with the adapter; the handler targets change it in place and then
     * notify the adapter.
     */
    private List<TicketEntity> tickets;
    private TicketAdapter adapter;
    /**
     * The last page fetched by loadTickets. loadLeaveMessages fetches offset 0 and resets this to
     * 0, so the next pull-up asks for page 1.
     */
    private int page;
    PullToRefreshListView refreshListView;
    private ListView listView;
    private TicketCallback callback;
    /**
     * Holds the fragment only weakly, so queued messages do not keep a destroyed fragment
     * reachable; its queue is emptied in onDestroyView.
     */
    private TicketHandler handler;
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView uses it to clear
     * refreshListView.
     */
    Unbinder unbinder;
    /**
     * Ticket events (new, status changed, comment created) reload the list on the handler's
     * thread; registered while the view exists.
     */
    private final ChatEventDispatcher.ChatEventListener ticketEventListener = new ChatEventDispatcher.ChatEventListener() {
        @Override
        public void onChatEvent(String event, Object payload) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the runnable runs, because the view may have been torn down
                        // after the post.
                        if (refreshListView != null) loadLeaveMessages();
                    }
                });
            }
        }
    };


    private static class TicketHandler extends Handler {

        WeakReference<TicketListFragment> fragmentRef;

        public TicketHandler(TicketListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TicketListFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            // Example: what 1 with a list of 15 entities appends them, what 2 replaces the list,
            // and what 3 only ends the refresh. Any other code is ignored.
            switch (msg.what) {
                case 1: {
                    fragment.appendTickets((List<TicketEntity>) msg.obj);
                }
                break;
                case 2: {
                    fragment.getPermissionMessage((List<TicketEntity>) msg.obj);
                }
                break;
                case 3: {
                    fragment.refreshList();
                }
                break;
            }

        }
    }

    /**
     * Requests page + 1 with 15 items. page advances only in onSuccess, so a failed request is
     * retried with the same page number on the next pull-up. When the JSON yields null or the call
     * fails, msg.obj stays null, and appendTickets only ends the refresh.
     */
    private void loadTickets() {

        int nextPage = page + 1;
        final String imId = DemoConstants.imId;
        final String serviceGroupId = DemoConstants.serviceGroupId;
        TicketManager.getInstance().getTickets(serviceGroupId, imId, nextPage, 15, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String value) {
                page = nextPage;
                Gson gson = new Gson();
                Message msg = handler.obtainMessage();
                TicketListResponse response = gson.fromJson(value, TicketListResponse.class);
                if (response != null) {
                    msg.obj = response.getEntities();
                }
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int error, String errorMsg) {
                handler.sendEmptyMessage(1);

            }
        });

    }

    /**
     * Returns at once if the client has logged in before. Otherwise it stores the saved username
     * in DemoConstants.visitorAccount and starts a login whose TicketCallback reloads the list on
     * success.
     */
    private void registerLoginCallback() {
        if (ChatClient.getInstance().isLoggedInBefore()) return;
        if (callback == null) {
            callback = new TicketCallback(this);
        }
        DemoConstants.visitorAccount = PrefsUtils.getString(getActivity(), "username");
        ChatLauncher.loginDemoUser(callback);
    }

    /**
     * Reads refreshListView, so it runs after view binding. It resets paging, creates the handler
     * before any request can answer, and registers the event listener that onDestroyView removes.
     */
    private void initView() {
        page = 0;
        listView = refreshListView.getRefreshableView();
        handler = new TicketHandler(this);
        tickets = Collections.synchronizedList(new ArrayList<TicketEntity>());
        adapter = new TicketAdapter(getActivity(), tickets);
        listView.setAdapter(adapter);
        ChatEventDispatcher.getInstance().addListener(ticketEventListener);

        // Pulling up pages further through loadTickets; pulling down reloads the first
        // leave-message page from scratch.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadTickets();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadLeaveMessages();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is shifted by one before indexing the adapter, so list
                // position 1 maps to ticket 0.
                TicketEntity ticket = (TicketEntity) adapter.getItem(position - 1);
                Intent intent = new Intent();
                intent.setClass(getActivity(), TicketDetailActivity.class);
                intent.putExtra("ticket", ticket);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before the first load so the handler and adapter exist when the callback
        // answers.
        initView();
        loadLeaveMessages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removing the event listener and clearing the handler's queue keep late callbacks from
        // reaching views that are going away.
        ChatEventDispatcher.getInstance().removeListener(ticketEventListener);
        if (unbinder != null) unbinder.unbind();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
            refreshListView = null;
        }
        super.onDestroyView();
    }

    /**
     * Requests the first 15 tickets (offset 0). On success it resets page to 0 and sends the
     * entities as what 2, replacing the list. registerLoginCallback runs first, but the request
     * goes out without waiting for any login to finish.
     */
    private void loadLeaveMessages() {
        registerLoginCallback();
        String imId = DemoConstants.imId;
        String serviceGroupId = DemoConstants.serviceGroupId;
        TicketManager.getInstance().getLeaveMsgs(serviceGroupId, imId, 0, 15, new ValueCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Message msg = handler.obtainMessage();
                TicketListResponse response = JsonUtils.fromJsonOrNull(s, TicketListResponse.class);
                msg.what = 2;
                List<TicketEntity> entities = response.getEntities();
                msg.obj = entities;
                page = 0;
                handler.sendMessage(msg);
                // A non-null result decides by its own emptiness: 0 entities pass 5 and 4 entities
                // pass 7. With a null entity list, the current tickets decide.
                setEmptyState((entities != null ? entities.isEmpty() : tickets.isEmpty()) ? 5 : 7);
            }

            @Override
            public void onError(int i, String s) {
                // On error the list keeps its current rows; what 3 only ends the refresh and
                // redraws.
                handler.sendEmptyMessage(3);
                // Passes 0 when no rows are shown, 7 otherwise.
                setEmptyState(tickets.size() == 0 ? 0 : 7);
            }
        });
    }


    /**
     * Replace step for what 2. It always ends the pull-to-refresh, but a null list leaves the
     * current rows as they are.
     */
    public void getPermissionMessage(List<TicketEntity> tickets) {
        if(refreshListView == null) return;
        refreshListView.onRefreshComplete();
        if (tickets == null) return;
        this.tickets.clear();
        this.tickets.addAll(tickets);
        adapter.notifyDataSetChanged();
    }

    /**
     * Append step for what 1: a null or empty page ends the refresh without touching the rows.
     */
    public void appendTickets(List<TicketEntity> tickets) {
        if(refreshListView == null) return;
        refreshListView.onRefreshComplete();
        if (tickets == null || tickets.size() == 0) return;
        this.tickets.addAll(tickets);
        adapter.notifyDataSetChanged();
    }

    public void refreshList() {
        if(refreshListView == null) return;
        refreshListView.onRefreshComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pulltorefresh_listview;
    }

    /**
     * Login callback. On success it calls loadLeaveMessages directly, and that request's answer
     * still reaches the views through the handler. Progress and errors are only logged.
     */
    static class TicketCallback implements com.hyphenate.helpdesk.callback.Callback {
        private WeakReference<TicketListFragment> ref;
        private TicketListFragment fragment;

        public TicketCallback(TicketListFragment ref) {
            this.ref = new WeakReference<TicketListFragment>(ref);
            fragment = this.ref.get();
        }

        @Override
        public void onSuccess() {
            if (fragment != null) {
                fragment.loadLeaveMessages();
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
