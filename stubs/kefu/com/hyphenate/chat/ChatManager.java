/*
 * Stand-in for the Easemob kefu SDK: the logged-in visitor's conversations and messages, kept in
 * memory and in the app's SharedPreferences (one entry per visitor), and the message listeners.
 * There is no service behind it: a sent message is stored and reported as sent, and no agent answers
 * (a test may deliver an agent's message through receiveForTest).
 */
package com.hyphenate.chat;

import android.content.SharedPreferences;

import com.hyphenate.helpdesk.callback.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatManager {

    public interface MessageListener {
        /** New messages stored in a conversation (saveMessage). */
        void onMessage(List<Message> messages);

        void onCmdMessage(List<Message> messages);

        void onMessageStatusUpdate();

        /** A message was sent (sendMessage). */
        void onMessageSent();
    }

    private final ChatClient client;
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    /** The visitor whose conversations are loaded; null when nobody is logged in. */
    private String owner;

    ChatManager(ChatClient client) {
        this.client = client;
    }

    public void addMessageListener(MessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /** The conversation with the given service account, made empty when there is none yet. */
    public synchronized Conversation getConversation(String id) {
        Conversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new Conversation(id, this);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Hashtable<String, Conversation> getAllConversations() {
        Hashtable<String, Conversation> all = new Hashtable<>();
        for (Map.Entry<String, Conversation> entry : conversations.entrySet()) {
            if (entry.getKey() != null) {
                all.put(entry.getKey(), entry.getValue());
            }
        }
        return all;
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        boolean removed = conversations.remove(id) != null;
        if (removed) {
            save();
        }
        return removed;
    }

    /**
     * Stores the message in its conversation and reports success, then tells the listeners. Fails
     * with 201 when no visitor is logged in.
     */
    public void sendMessage(Message message, Callback callback) {
        String user = client.currentUserName();
        if (user == null) {
            if (callback != null) {
                callback.onError(201, "not logged in");
            }
            return;
        }
        if (message.from() == null) {
            message.setFrom(user);
        }
        add(message);
        if (callback != null) {
            callback.onSuccess();
        }
        for (MessageListener listener : listeners) {
            listener.onMessageSent();
        }
    }

    /** Stores the message in its conversation without sending it, then tells the listeners. */
    public void saveMessage(Message message) {
        add(message);
        List<Message> saved = Collections.singletonList(message);
        for (MessageListener listener : listeners) {
            listener.onMessage(saved);
        }
    }

    /**
     * The stand-in's test entry, called by tests only (no call of the app makes a received message):
     * a text message from the given service account arrives, unread, for the logged-in visitor, as
     * the agent side would send it. It is stored and the listeners told, as on a real arrival.
     */
    public static Message receiveForTest(String from, String text) {
        try {
            Message message = Message.fromJson(new JSONObject().put("id", UUID.randomUUID().toString())
                    .put("type", "TXT").put("direct", "RECEIVE").put("from", from)
                    .put("to", ChatClient.getInstance().currentUserName())
                    .put("time", System.currentTimeMillis()).put("unread", true).put("body", text));
            ChatClient.getInstance().chatManager().saveMessage(message);
            return message;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void add(Message message) {
        getConversation(message.conversationId()).messages.add(message);
        save();
    }

    private static String key(String user) {
        return "conversations_" + user;
    }

    /** Loads the given visitor's conversations (none for null). */
    synchronized void load(String user) {
        conversations.clear();
        owner = user;
        SharedPreferences prefs = client.prefs();
        if (user == null || prefs == null) {
            return;
        }
        try {
            JSONObject all = new JSONObject(prefs.getString(key(user), "{}"));
            for (Iterator<String> ids = all.keys(); ids.hasNext(); ) {
                String id = ids.next();
                Conversation conversation = getConversation(id);
                JSONArray messages = all.getJSONArray(id);
                for (int i = 0; i < messages.length(); i++) {
                    conversation.messages.add(Message.fromJson(messages.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            conversations.clear();
        }
    }

    /** Writes the loaded conversations that hold messages; only while a visitor is logged in. */
    synchronized void save() {
        SharedPreferences prefs = client.prefs();
        if (owner == null || prefs == null) {
            return;
        }
        try {
            JSONObject all = new JSONObject();
            for (Map.Entry<String, Conversation> entry : conversations.entrySet()) {
                if (entry.getKey() == null || entry.getValue().messages.isEmpty()) {
                    continue;
                }
                JSONArray messages = new JSONArray();
                for (Message message : entry.getValue().messages) {
                    messages.put(message.toJson());
                }
                all.put(entry.getKey(), messages);
            }
            prefs.edit().putString(key(owner), all.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
