/*
 * Tests the in-app update flow end to end against the test server: the version check that raises
 * the update dialog, the download service and its progress, and the hand-off of the saved APK to
 * the installer. They also cover the broadcast receivers that clear old downloads and start the
 * service. The three private helpers stand in for what the system does outside the process:
 * finding the dialog among the activity's fragments, draining Robolectric's record of started
 * services, and delivering a broadcast to the receivers the manifest declares. Each test waits
 * through idleUntil for asynchronous work rather than asserting at once.
 */
package com.pelveren.fresh.utils.appUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.utils.dialog.UpdateDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipInputStream;

/** The update check, download and install, and the package broadcasts' clean-up. */
public class AppUpdateTest extends AppTestBase {

    /**
     * Returns null while no update dialog is attached. The first test polls on that until the
     * dialog appears, and equalVersionShowsNothing asserts it stays null.
     */
    private static UpdateDialogFragment dialog(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UpdateDialogFragment) return (UpdateDialogFragment) f;
        }
        return null;
    }

    /** The last service the app started (MainApplication starts its own first). */
    private static Intent lastStartedService() {
        Intent last = null;
        // getNextStartedService removes each intent it returns, so the loop empties the record and
        // keeps the most recent start. The result is null if nothing was started, and a later call
        // sees only newer starts.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            last = next;
        }
        return last;
    }

    /** Hands the broadcast to the receivers the manifest registers for it, as the system does. */
    private static void deliver(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolution uses the receivers and intent filters from the manifest as Robolectric parsed
        // it. A renamed action or a dropped filter therefore fails with "no receiver" instead of
        // passing silently.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertFalse("no receiver for " + intent, receivers.isEmpty());
        for (ResolveInfo info : receivers) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(app, intent);
        }
    }

    // A newer served version shows the dialog; "now" downloads it with progress and hands it to the installer
    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // Version code 2 is served here, against 1 in equalVersionShowsNothing, where no dialog
        // may appear. The higher code is the one that must raise the dialog.
        server.setLatestVersion(2, "1.1");
        logIn(VIP);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil("update dialog", () -> dialog(main) != null);
        UpdateDialogFragment update = dialog(main);
        assertEquals("修复已知问题", ((TextView) update.getView().findViewById(R.id.tv_content)).getText().toString());
        // performClick returns true only when a click listener is attached, so this also checks
        // that the button is wired.
        assertTrue(update.getView().findViewById(R.id.tv_now).performClick());
        Application app = RuntimeEnvironment.getApplication();
        Intent start = lastStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        // Robolectric records the startService call but does not run the service, so the test
        // creates it from the same recorded intent. That intent carries whatever extras the dialog
        // put in it.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        TextView progress = update.getView().findViewById(R.id.tv_progress);
        // The download is judged finished only by the dialog's progress text reaching "100%", so
        // the service must report progress back to this dialog.
        idleUntil("download", () -> "100%".equals(progress.getText().toString()));
        Intent[] install = new Intent[1];
        idleUntil("installer", () -> {
            // Every started activity is drained, and only the last ACTION_VIEW is kept. The
            // one-element array lets the lambda hand the found intent out.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) install[0] = next;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file is offered through a content URI rather than a file path. Its name,
        // freshshop_v_2.apk, carries the served version code 2.
        assertEquals("content://com.pelveren.fresh.provider/external/com.pelveren.fresh/freshshop_v_2.apk",
                install[0].getData().toString());
        // The served file is a zip whose single entry, version.txt, holds the served file name.
        // Reading it back checks that the bytes were written whole to AppGlobals.appDirectory.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(AppGlobals.appDirectory, "freshshop_v_2.apk")))) {
            assertEquals("version.txt", zip.getNextEntry().getName());
            assertEquals("freshshop_v2.apk", new String(zip.readAllBytes(), "UTF-8"));
        }
    }

    // A served version equal to the app's shows nothing
    @Test
    public void equalVersionShowsNothing() {
        server.setLatestVersion(1, "1.0");
        logIn(VIP);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.squareup.okhttp.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().getDispatcher();
        // The test waits until OkHttp has no running or queued calls, so the version-check answer
        // has been handled. Without this wait, assertNull could pass before the response arrives.
        idleUntil("answers", () -> calls.getRunningCallCount() + calls.getQueuedCallCount() == 0);
        assertNull(dialog(main));
    }

    // A package broadcast deletes the old downloads and nothing else; the update action starts the download service
    @Test
    public void packageBroadcastsCleanUpAndUpdateActionStartsTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(AppGlobals.appDirectory);
        dir.mkdirs();
        File old = new File(dir, "freshshop_v_2.apk");
        File other = new File(dir, "photo1.png");
        // One byte each is enough, since only whether each file survives is asserted.
        Files.write(old.toPath(), new byte[]{1});
        Files.write(other.toPath(), new byte[]{1});
        // The added package is another app's. The downloaded APK must go, while photo1.png in the
        // same folder must stay.
        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        assertFalse(old.exists());
        assertTrue(other.exists());
        // setPackage limits resolution to this app's receivers. The extras supply the version and
        // the download URL that the started service must receive.
        deliver(new Intent("com.pelveren.freshshop.APP_UPDATE_ACTION").setPackage(app.getPackageName())
                .putExtra("version", "3").putExtra("updateUrl", server.baseUrl() + "app/download/freshshop_v3.apk"));
        Intent start = lastStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        assertEquals("3", start.getStringExtra("version"));
    }
}
