/*
 * Stand-in for the Easemob kefu SDK: the visitor client. The service cannot be had here, so the
 * stand-in keeps the visitor accounts (name and password), the logged-in visitor, conversations and
 * tickets itself, in memory and, once init has given it a Context, in the app's SharedPreferences.
 * Callbacks run at once, on the caller's thread.
 * Error codes: 200 another visitor is logged in, 201 not logged in, 202 wrong password, 203 the
 * account exists, 204 no such account, 205 empty account name or password.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.manager.LeaveMsgManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatClient {

    private static final ChatClient instance = new ChatClient();
    private static final String PREFS = "kefu_standin";

    private final ChatManager chatManager = new ChatManager(this);
    private final LeaveMsgManager leaveMsgManager = new LeaveMsgManager();
    private volatile Context context;
    private JSONObject accounts = new JSONObject();
    private String currentUser;

    public static class Options {
        private String appkey;
        private String tenantId;
        private boolean consoleLog;

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public Options setConsoleLog(boolean consoleLog) {
            this.consoleLog = consoleLog;
            return this;
        }

        /** The stand-in has no agents, so there is no agent input state, prediction or queue count. */
        public Options showAgentInputState() {
            return this;
        }

        public Options showMessagePredict() {
            return this;
        }

        public Options showVisitorWaitCount() {
            return this;
        }
    }

    private ChatClient() {
    }

    public static ChatClient getInstance() {
        return instance;
    }

    /** Loads the accounts, the logged-in visitor and their conversations from the app's preferences. */
    public synchronized boolean init(Context context, Options options) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        SharedPreferences prefs = prefs();
        try {
            accounts = new JSONObject(prefs.getString("accounts", "{}"));
        } catch (JSONException e) {
            accounts = new JSONObject();
        }
        currentUser = prefs.getString("user", null);
        chatManager.load(currentUser);
        return true;
    }

    /** The Context given to init, or null before init. */
    public Context getContext() {
        return context;
    }

    SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void save() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString("accounts", accounts.toString()).putString("user", currentUser).apply();
        }
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The logged-in visitor's account name, or null. */
    public synchronized String currentUserName() {
        return currentUser;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public LeaveMsgManager leaveMsgManager() {
        return leaveMsgManager;
    }

    public void register(String username, String password, Callback callback) {
        int code = 0;
        String error = null;
        synchronized (this) {
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                code = 205;
                error = "illegal user name or password";
            } else if (accounts.has(username)) {
                code = 203;
                error = "user already exists";
            } else {
                try {
                    accounts.put(username, password);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                save();
            }
        }
        report(callback, code, error);
    }

    /** Logging in again as the visitor already logged in succeeds. */
    public void login(String username, String password, Callback callback) {
        int code = 0;
        String error = null;
        synchronized (this) {
            if (currentUser != null && !currentUser.equals(username)) {
                code = 200;
                error = "another user is logged in";
            } else if (TextUtils.isEmpty(username) || !accounts.has(username)) {
                code = 204;
                error = "user not found";
            } else if (!accounts.optString(username).equals(password)) {
                code = 202;
                error = "invalid password";
            } else if (currentUser == null) {
                currentUser = username;
                save();
                chatManager.load(username);
            }
        }
        report(callback, code, error);
    }

    public void logout(boolean unbindToken, Callback callback) {
        synchronized (this) {
            currentUser = null;
            save();
            chatManager.load(null);
        }
        report(callback, 0, null);
    }

    private static void report(Callback callback, int code, String error) {
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onError(code, error);
        }
    }
}
