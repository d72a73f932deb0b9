/*
 * Adapts ChatApi to a ChatService made by ChatServiceFactory. sendRequest turns the request into a
 * DataReportRequest with ChatConverter, sends it, and converts the reply back. isLoggedIn passes
 * straight through to the service. One instance and one service are kept in static fields.
 */
package app.chat.api;

import app.sdk.report.core.remote.rpc.ChatService;
import app.sdk.report.core.remote.rpc.ChatServiceFactory;
import app.sdk.report.core.remote.rpc.model.ChatConverter;
import app.sdk.report.core.remote.rpc.model.ChatRequest;
import app.sdk.report.core.remote.rpc.model.ChatResponse;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

public class ChatApiImpl implements ChatApi{


    private static ChatApi instance;
    private static ChatService chatService;

    /**
     * Returns null for a null context. The first call with a non-null context creates the service
     * and the instance. Later calls return that same instance and ignore their context and vipId.
     */
    public static ChatApi getInstance(Context context, String vipId) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            chatService = ChatServiceFactory.create(context, vipId);
            instance = new ChatApiImpl();
        }
        return instance;
    }

    @Override
    public ChatResponse sendRequest(ChatRequest request) throws InterruptedException {
        final DataReportRequest dataReportRequest = ChatConverter.toReportRequest(request);
        return ChatConverter.toResponse(chatService.sendRequest(dataReportRequest));
    }

    @Override
    public boolean isLoggedIn(String vipId) throws JSONException {
        return chatService.isLoggedIn(vipId);
    }
}
