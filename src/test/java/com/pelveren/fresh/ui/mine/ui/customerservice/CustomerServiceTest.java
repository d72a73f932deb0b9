/*
 * Tests of the customer service screens: feedback submission, which becomes a support ticket of
 * the logged-in user, and the service hub's hotline copy, dial and feedback links. Before each
 * test runStartedService is called. Tickets are read back through the chat library's ticket
 * manager to check what was stored.
 */
package com.pelveren.fresh.ui.mine.ui.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.ValueCallBack;
import com.hyphenate.helpdesk.manager.TicketManager;
import com.pelveren.fresh.R;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

public class CustomerServiceTest extends AppTestBase {

    @Before
    public void start() {
        runStartedService();
    }

    // Subject and content become a ticket of the user (registering them with the chat), thanks are shown and the screen closes
    @Test
    public void feedbackBecomesATicket() {
        logIn(PLAIN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mine);
        settle();
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.ll_feedback);
        FeedBackActivity feedback = startedFrom(main, FeedBackActivity.class);
        // Blank spaces count as an empty subject, so the subject check rejects them.
        type(feedback, R.id.et_theme_feedback, "   ");
        click(feedback, R.id.btn_submit_feedback);
        assertEquals("请输入你要反馈的主题", shownToast());
        type(feedback, R.id.et_theme_feedback, "包装破损");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the bound click's debounce
        click(feedback, R.id.btn_submit_feedback);
        assertEquals("请输入你要反馈的内容", shownToast());
        type(feedback, R.id.et_content_feedback, "芒果的盒子压坏了");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(feedback, R.id.btn_submit_feedback);
        // After the thanks toast the screen is still open; it closes only after two more seconds
        // of looper time.
        assertEquals(feedback.getString(R.string.toast_feedback_thanks), shownToast());
        assertFalse(feedback.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(feedback.isFinishing());

        assertEquals(PLAIN, ChatClient.getInstance().currentUserName());
        String[] tickets = new String[1];
        // tickets[0] is read right after this call, so the callback must already have run by then.
        // onError fails the test straight away.
        TicketManager.getInstance().getLeaveMsgs(null, null, 0, 15, new ValueCallBack<String>() {
            public void onSuccess(String value) {
                tickets[0] = value;
            }

            public void onError(int error, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        // The ticket stores the subject and the content side by side, and the user's phone
        // separately.
        assertTrue(tickets[0], tickets[0].contains("\"subject\":\"包装破损\",\"content\":\"芒果的盒子压坏了\""));
        assertTrue(tickets[0], tickets[0].contains("\"phone\":\"" + PLAIN + "\""));
    }

    // The hub (nothing starts it) copies the hotline on a long press, dials it once the phone permission is
    // granted, and opens the feedback
    @Test
    public void hubCopiesDialsAndOpensFeedback() {
        CustomerServiceActivity hub = Robolectric.buildActivity(CustomerServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerServiceActivity.class)).setup().get();
        // A long press copies the hotline number to the clipboard and confirms with a toast.
        assertTrue(hub.findViewById(R.id.tv_phone_customer).performLongClick());
        assertEquals(hub.getString(R.string.text_copy_success), shownToast());
        ClipboardManager clipboard = (ClipboardManager) hub.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("4000000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(hub, R.id.rl_service_customer);
        ShadowActivity.PermissionsRequest asked = shadowOf(hub).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission is granted in the shadow and reported to the activity, which then starts
        // the dial intent for the same number.
        hub.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        click(hub, R.id.rl_fankui_customer);
        startedFrom(hub, FeedBackActivity.class);
    }
}
