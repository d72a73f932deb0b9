/*
 * Copies fields one to one between the report models and the chat service's request and reply
 * types. Neither method checks its argument, so passing null throws a NullPointerException.
 */
package app.sdk.report.core.remote.rpc.model;

import app.sdk.report.core.remote.rpc.ChatService;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

/**
 * Converts between the app's report models and what ChatService sends and answers.
 */
public class ChatConverter {

    public static DataReportRequest toReportRequest(ChatRequest request) {
        DataReportRequest reportRequest = new DataReportRequest();
        reportRequest.os = request.os;
        reportRequest.rpcVersion = request.rpcVersion;
        reportRequest.bizType = request.bizType;
        reportRequest.bizData = request.bizData;
        reportRequest.deviceData = request.deviceData;
        return reportRequest;
    }

    public static ChatResponse toResponse(ChatService.Reply reply) {
        ChatResponse response = new ChatResponse();
        response.success = reply.sent;
        response.resultCode = String.valueOf(reply.code);
        // A sent reply puts the message id in resultData, and a failed one puts the error text
        // there; e.g. the timeout reply (false, -1, "timeout") becomes resultCode "-1" with
        // resultData "timeout".
        response.resultData = reply.sent ? reply.messageId : reply.error;
        return response;
    }
}
