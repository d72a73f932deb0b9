/*
 * Stand-in for the Easemob kefu SDK: creates a ticket (leave message) for the logged-in visitor from
 * its JSON body ({subject, content, creator, ...}). The created ticket is given back as JSON.
 */
package com.hyphenate.helpdesk.manager;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.ValueCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveMsgManager {

    public void createLeaveMsg(String body, String tenantOrImId, String groupOrTenantId, ValueCallBack<String> callback) {
        String user = ChatClient.getInstance().currentUserName();
        if (user == null) {
            callback.onError(201, "not logged in");
            return;
        }
        JSONObject ticket;
        try {
            ticket = TicketManager.getInstance().add(new JSONObject(body), user);
        } catch (JSONException e) {
            callback.onError(1, "invalid ticket body");
            return;
        }
        callback.onSuccess(ticket.toString());
    }
}
