/*
 * Drives ChatApiImpl on the running test app with one order report. The request is first rejected
 * with result code "201". After the chat is opened from the mine tab, the same request succeeds,
 * and its content appears as the last message in the conversation with DemoConstants.imId.
 */
package app.chat.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.pelveren.easemob.activity.ChatActivityTest;
import com.pelveren.fresh.testing.AppTestBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.chat.demo.DemoConstants;
import app.sdk.report.core.remote.rpc.model.ChatRequest;
import app.sdk.report.core.remote.rpc.model.ChatResponse;

public class ChatApiImplTest extends AppTestBase {

    @Before
    public void start() {
        runStartedService();
    }

    // ChatApiImpl (nothing in the app calls it): a report is refused until its visitor is logged in to the chat,
    // then sent to the service number as a message
    @Test
    public void reportIsSentOnceTheVisitorIsLoggedIn() throws Exception {
        logIn(VIP);
        ChatApi api = ChatApiImpl.getInstance(RuntimeEnvironment.getApplication(), VIP);
        ChatRequest request = new ChatRequest();
        request.os = "android";
        request.bizType = "order";
        request.bizData = Collections.singletonMap("ordernum", "20240601001");
        // The shop login done by logIn is separate from the chat session: isLoggedIn stays false
        // until chatFromMineTab has opened ChatActivity.
        assertFalse(api.isLoggedIn(VIP));
        ChatResponse refused = api.sendRequest(request);
        assertFalse(refused.success);
        assertEquals("201", refused.resultCode);

        ChatActivityTest.chatFromMineTab();
        assertTrue(api.isLoggedIn(VIP));
        ChatResponse sent = api.sendRequest(request);
        assertTrue(sent.success);
        assertEquals("0", sent.resultCode);
        Message message = ChatClient.getInstance().chatManager().getConversation(DemoConstants.imId).getLastMessage();
        // On success, resultData carries the id of the sent message, so matching it with the
        // conversation's last message ties the response to that exact message. The message's text
        // body is the request serialized as JSON, with bizData nested as an object.
        assertEquals(sent.resultData, message.messageId());
        JSONObject body = new JSONObject(((EMTextMessageBody) message.getBody()).getMessage());
        assertEquals("order", body.getString("bizType"));
        assertEquals("20240601001", body.getJSONObject("bizData").getString("ordernum"));
    }
}
