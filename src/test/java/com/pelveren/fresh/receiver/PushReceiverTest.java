/*
 * Sends JPush intents through the app's broadcast queue and checks what each leads to. A
 * registration broadcast stores its id. A received notification starts nothing, while an opened
 * one starts MainActivity in a new task. A custom message produces a log line. A second test asks
 * the package manager which receivers and which service answer JPush's actions.
 */
package com.pelveren.fresh.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.service.JpushService;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.utils.Logger;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** JPush's broadcasts as the JPush stand-in sends them, and the hooks the manifest registers. */
public class PushReceiverTest extends AppTestBase {

    @After
    public void quiet() {
        // Logger.enabled is static, and the first test turns it on; resetting it after each test
        // keeps logging off for the tests that follow.
        Logger.enabled = false;
    }

    private static Intent push(String action) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The intent carries the app's package name both as a category and as the explicit target
        // package, so only this app's receivers whose filters name that category get it.
        return new Intent(action).addCategory(pkg).setPackage(pkg);
    }

    private static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // sendBroadcast only queues delivery; idling the main looper runs the receivers before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The registration at start is stored; a plain notification opens nothing, opening one opens the main
    // screen; messages are logged (in a debug build, where logging is on)
    @Test
    public void pushBroadcastsReachTheirResults() {
        Application app = RuntimeEnvironment.getApplication();
        runStartedService();
        Intent registration = null;
        // Keeps the last registration broadcast sent during start-up. Clearing pushRegistrationId
        // before resending that broadcast shows that the receiver, not start-up, writes the id.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(sent.getAction())) registration = sent;
        }
        assertNotNull("JPush did not register", registration);
        AppGlobals.pushRegistrationId = null;
        send(registration);
        assertEquals(JPushInterface.getRegistrationID(app), AppGlobals.pushRegistrationId);

        logIn(PLAIN);
        // Drains every activity start the login produced, so the later null check sees only what
        // the notification broadcasts start.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the login started
        }
        send(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 8)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"flag\":\"ORDER\"}"));
        assertNull(shadowOf(app).getNextStartedActivity());
        send(push(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 8));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The opened intent carries the broadcast's extras as a Bundle under "data", here
        // notification id 8, and a MainActivity built from that intent does not finish.
        assertEquals(8, ((Bundle) open.getParcelableExtra("data")).getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
        assertFalse(Robolectric.buildActivity(MainActivity.class, open).setup().get().isFinishing());

        Logger.enabled = true;
        send(push(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "今日芒果特价"));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPush")) {
            // Any JPush-tagged log line ending with the message text counts; whatever precedes it
            // is not checked.
            logged |= item.msg.endsWith("自定义消息: 今日芒果特价");
        }
        assertTrue(logged);
    }

    // JPush finds the app's operation-result receiver, its waked-result receiver and its common service
    @Test
    public void jpushHooksAreRegistered() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<ResolveInfo> results = pm.queryBroadcastReceivers(push("cn.jpush.android.intent.RECEIVE_MESSAGE"), 0);
        // Only the first resolved entry is compared for each action, so another receiver listed
        // after it would not fail the test.
        assertEquals(JpushReceiver.class.getName(), results.get(0).activityInfo.name);
        List<ResolveInfo> waked = pm.queryBroadcastReceivers(push("cn.jpush.android.intent.WakedReceiver"), 0);
        assertEquals(MyWakedResultReceiver.class.getName(), waked.get(0).activityInfo.name);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        List<ResolveInfo> services = pm.queryIntentServices(new Intent("cn.jiguang.user.service.action").setPackage(pkg), 0);
        assertEquals(JpushService.class.getName(), services.get(0).serviceInfo.name);
    }
}
