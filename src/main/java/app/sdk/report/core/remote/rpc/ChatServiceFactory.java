package app.sdk.report.core.remote.rpc;

import android.content.Context;

import app.chat.demo.util.AppSettings;

/**
 * Creates the chat service that sends reports for the given visitor account.
 */
public class ChatServiceFactory {

    public static ChatService create(Context context, String vipId) {
        // The service reads the customer-service number from the chat settings.
        AppSettings.init(context);
        return new ChatService(vipId);
    }
}
