/*
 * Declares the chat calls: send a request and get a response, and check login state for a vipId.
 */
package app.chat.api;

import app.sdk.report.core.remote.rpc.model.ChatResponse;
import app.sdk.report.core.remote.rpc.model.ChatRequest;

import org.json.JSONException;

public interface ChatApi {

    ChatResponse sendRequest(ChatRequest request) throws InterruptedException;

    boolean isLoggedIn(String vipId) throws JSONException;

}
