/*
 * Checks the notification DemoHelper posts for an incoming agent message. The test reads the
 * single notification Robolectric recorded and the intent saved in its content PendingIntent. The
 * chat is opened and then destroyed first, so no chat screen is in front when the message arrives.
 */
package app.chat.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.ChatManager;
import com.pelveren.easemob.activity.ChatActivity;
import com.pelveren.easemob.activity.ChatActivityTest;
import com.pelveren.easemob.activity.VideoCallActivity;
import com.pelveren.fresh.testing.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class DemoHelperTest extends AppTestBase {

    @Before
    public void start() {
        runStartedService();
    }

    /**
     * Requires exactly one posted notification and returns the intent its PendingIntent would
     * launch. The second call also expects a total of one, so the video-call notification has to
     * replace the first one rather than add to it.
     */
    private static Intent notified() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(1, all.size());
        return shadowOf(all.get(0).contentIntent).getSavedIntent();
    }

    // An agent's message arriving while the launcher is shown posts a notification that opens the chat with it;
    // during a video call it opens the call instead
    @Test
    public void agentMessageNotifiesAndOpensTheChat() {
        logIn(VIP);
        ChatActivityTest.chatFromMineTab().pause().stop().destroy(); // the launcher is in front again
        ChatManager.receiveForTest(DemoConstants.imId, "您的订单已发货");
        Intent intent = notified();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // Starting ChatActivity with the notification's own intent and listing its rows shows that
        // the intent leads to the conversation holding the received text.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        settle();
        assertEquals(List.of("您的订单已发货"), ChatActivityTest.rows(chat));

        DemoHelper.getInstance().inVideoCall = true;
        // inVideoCall lives on the shared DemoHelper instance. The finally block resets it so
        // tests that run later are not routed to the video call.
        try {
            ChatManager.receiveForTest(DemoConstants.imId, "视频已接通");
            assertEquals(VideoCallActivity.class.getName(), notified().getComponent().getClassName());
        } finally {
            DemoHelper.getInstance().inVideoCall = false;
        }
    }
}
