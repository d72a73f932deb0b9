package app.sdk.report.core.remote.rpc;

import app.chat.demo.util.AppSettings;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Sends reports as JSON text messages to the customer-service number over the chat client, as the
 * visitor account it was created for, and waits for the send result.
 */
public class ChatService {

    /** How long sendRequest waits for the chat client to report the send. */
    private static final long SEND_TIMEOUT_SECONDS = 30;

    private final String vipId;

    ChatService(String vipId) {
        this.vipId = vipId;
    }

    /**
     * Blocks until the message is sent, fails or times out, so it must not run on the main
     * thread. A visitor other than the logged-in one gets code 201 and nothing is sent.
     */
    public Reply sendRequest(DataReportRequest request) throws InterruptedException {
        if (!isLoggedIn(vipId)) {
            return new Reply(false, 201, "not logged in", null);
        }
        final Message message = Message.createTxtSendMessage(new Gson().toJson(request),
                AppSettings.getInstance().getImNumber());
        final CountDownLatch latch = new CountDownLatch(1);
        final Reply[] reply = new Reply[1];
        ChatClient.getInstance().chatManager().sendMessage(message, new Callback() {
            @Override
            public void onSuccess() {
                reply[0] = new Reply(true, 0, null, message.messageId());
                latch.countDown();
            }

            @Override
            public void onError(int code, String error) {
                reply[0] = new Reply(false, code, error, null);
                latch.countDown();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        if (!latch.await(SEND_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            return new Reply(false, -1, "timeout", null);
        }
        return reply[0];
    }

    /**
     * True when the chat client is logged in as this visitor account.
     */
    public boolean isLoggedIn(String vipId) {
        return vipId != null && ChatClient.getInstance().isLoggedInBefore()
                && vipId.equals(ChatClient.getInstance().currentUserName());
    }

    /**
     * What the chat client reported for one send.
     */
    public static class Reply {
        public final boolean sent;
        public final int code;
        public final String error;
        public final String messageId;

        Reply(boolean sent, int code, String error, String messageId) {
            this.sent = sent;
            this.code = code;
            this.error = error;
            this.messageId = messageId;
        }
    }
}
