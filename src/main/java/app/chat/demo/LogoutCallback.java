package app.chat.demo;

import android.util.Log;

import com.hyphenate.helpdesk.callback.Callback;

/**
 * Result of a chat logout; the outcome is only logged.
 */
public class LogoutCallback implements Callback {

    @Override
    public void onSuccess() {
        Log.d("Chat", "logout success");
    }

    @Override
    public void onError(int code, String error) {
        Log.d("Chat", "logout error " + code + ": " + error);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
