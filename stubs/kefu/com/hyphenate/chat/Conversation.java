/*
 * Stand-in for the Easemob kefu SDK: a conversation with one service account, holding its messages
 * in time order. It has an official account (named by the conversation id) once it holds a message.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Conversation {

    private final String id;
    private final ChatManager manager;
    final List<Message> messages = new ArrayList<>();
    private OfficialAccount officialAccount;

    Conversation(String id, ChatManager manager) {
        this.id = id;
        this.manager = manager;
    }

    public String conversationId() {
        return id;
    }

    public Message getLastMessage() {
        synchronized (manager) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getUnreadMsgCount() {
        synchronized (manager) {
            int count = 0;
            for (Message message : messages) {
                if (message.isUnread()) {
                    count++;
                }
            }
            return count;
        }
    }

    public OfficialAccount officialAccount() {
        synchronized (manager) {
            if (officialAccount == null && !messages.isEmpty()) {
                officialAccount = new OfficialAccount(id, null);
            }
            return officialAccount;
        }
    }

    public OfficialAccount getOfficialAccount() {
        return officialAccount();
    }

    public List<Message> getAllMessages() {
        synchronized (manager) {
            return new ArrayList<>(messages);
        }
    }

    public void markAllMessagesAsRead() {
        synchronized (manager) {
            boolean changed = false;
            for (Message message : messages) {
                changed |= message.isUnread();
                message.setUnread(false);
            }
            if (changed) {
                manager.save();
            }
        }
    }

    public void removeMessage(String msgId) {
        synchronized (manager) {
            for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
                if (it.next().messageId().equals(msgId)) {
                    it.remove();
                    manager.save();
                    return;
                }
            }
        }
    }
}
