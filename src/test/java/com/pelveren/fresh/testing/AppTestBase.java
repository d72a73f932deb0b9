package com.pelveren.fresh.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.service.StartService;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import shopserver.ShopServer;

/**
 * Runs the app under Robolectric against the backend stand-in, started on a free loopback port for each
 * test class; the app's settings point at it before MainApplication is created.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String VIP = "13800000001";
    public static final String PLAIN = "13800000002";
    public static final String PASSWORD = "123456";

    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShopServer.start(0);
        server.applySettings();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void loggedOut() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppGlobals.token = null;
        AppGlobals.loginBean = null;
    }

    /**
     * What one JVM carries from test to test but a fresh start would not: the city chosen or located before, the
     * location the device reported, AppGlobals' folders fixed in the first test's storage folder, the roots that
     * FileProvider caches, and ButterKnife's click debounce, re-enabled by a message that a test ending right after a
     * click never runs.
     */
    @Before
    public void freshPhone() throws ReflectiveOperationException {
        AppGlobals.city = "三亚市";
        System.clearProperty("baidu.location.city");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(new File(AppGlobals.appDirectory).getParentFile().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Glide.tearDown shuts its engine down, but the test's activities outlive it: a late answer or a frame in the
     * next test could start one of their requests, or ask their request-manager fragments for a new one, on that
     * engine. So every request manager is paused first: what waits is cleared, and nothing it is given starts.
     */
    @After
    @SuppressWarnings("unchecked")
    public void tearDownGlide() throws ReflectiveOperationException {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        Field managers = Glide.class.getDeclaredField("managers");
        managers.setAccessible(true);
        for (RequestManager manager : new ArrayList<>((List<RequestManager>) managers.get(glide))) {
            manager.pauseRequests();
        }
        Glide.tearDown();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from OkHttp's threads). */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending HTTP calls answer when there is nothing to wait for. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), view);
        assertTrue(view.performClick());
    }

    /** The activity the given one started last, created and resumed from its intent. */
    protected static <T extends Activity> T startedFrom(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertTrue(intent.getComponent().getClassName(), type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the service MainApplication started, as the host does: its start command, its worker to the end. */
    protected static void runStartedService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("MainApplication started no service", intent);
        // each start is a new process to the app, but the JVM keeps LeakCanary's once-per-process install
        com.squareup.leakcanary.internal.LeakCanaryInternals.installedRefWatcher = null;
        ServiceController<StartService> service = Robolectric.buildService(StartService.class, intent).create()
                .startCommand(0, 1);
        idleUntil("StartService's worker", () -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    /** The text of the latest toast: a plain one, or the app's toast with an icon (ToastUtils.showInfo/showError). */
    protected static String shownToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        android.widget.TextView text = view == null ? null : view.findViewById(R.id.tv_toast_show);
        return text != null ? text.getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the login screen, as a user does. */
    protected static void logIn(String phone) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        type(login.get(), R.id.et_id_login, phone);
        type(login.get(), R.id.et_password_login, PASSWORD);
        click(login.get(), R.id.btn_login);
        idleUntil("login", () -> AppGlobals.loginBean != null);
    }
}
