/*
 * Stand-in for the Easemob kefu SDK: the tickets (leave messages) the visitors have created, kept in
 * memory and in the app's SharedPreferences. A visitor sees their own tickets, newest first, in
 * pages; the service group and IM ids are not needed to tell them apart here.
 */
package com.hyphenate.helpdesk.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.ValueCallBack;
import com.hyphenate.helpdesk.util.ISO8601DateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class TicketManager {

    private static final TicketManager instance = new TicketManager();
    private static final String PREFS = "kefu_standin";

    private JSONArray tickets = new JSONArray();
    private Context loadedFrom;

    public static TicketManager getInstance() {
        return instance;
    }

    /** The stored tickets, read again whenever the client's Context has changed. */
    private JSONArray tickets() {
        Context context = ChatClient.getInstance().getContext();
        if (context != loadedFrom) {
            loadedFrom = context;
            try {
                tickets = new JSONArray(prefs().getString("tickets", "[]"));
            } catch (JSONException e) {
                tickets = new JSONArray();
            }
        }
        return tickets;
    }

    private SharedPreferences prefs() {
        return loadedFrom.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Stores a new ticket of the given visitor and gives it back with its id and times. */
    synchronized JSONObject add(JSONObject ticket, String owner) throws JSONException {
        JSONArray all = tickets();
        String now = new ISO8601DateFormat().format(new Date());
        ticket.put("id", all.length() + 1);
        ticket.put("owner", owner);
        ticket.put("created_at", now);
        ticket.put("updated_at", now);
        all.put(ticket);
        if (loadedFrom != null) {
            prefs().edit().putString("tickets", all.toString()).apply();
        }
        return ticket;
    }

    public void getTickets(String serviceGroupId, String imId, int page, int pageSize, ValueCallBack<String> callback) {
        list(page, pageSize, callback);
    }

    public void getLeaveMsgs(String serviceGroupId, String imId, int page, int pageSize, ValueCallBack<String> callback) {
        list(page, pageSize, callback);
    }

    /** Page numbers start at 0. The answer is {"entities": [...]}. */
    private void list(int page, int pageSize, ValueCallBack<String> callback) {
        String user = ChatClient.getInstance().currentUserName();
        if (user == null) {
            callback.onError(201, "not logged in");
            return;
        }
        JSONArray entities = new JSONArray();
        try {
            synchronized (this) {
                JSONArray all = tickets();
                int skip = page * pageSize;
                for (int i = all.length() - 1; i >= 0 && entities.length() < pageSize; i--) {
                    JSONObject ticket = all.getJSONObject(i);
                    if (user.equals(ticket.optString("owner")) && skip-- <= 0) {
                        entities.put(ticket);
                    }
                }
            }
            callback.onSuccess(new JSONObject().put("entities", entities).toString());
        } catch (JSONException e) {
            callback.onError(1, e.getMessage());
        }
    }
}
