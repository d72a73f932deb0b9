/*
 * Drives MainActivity and the app's start path under Robolectric against the ShopServer that
 * AppTestBase starts for the class. Before each test, the StartService that MainApplication
 * launched is run to completion. Push registration and the service manager are therefore in place
 * before any screen is built. Tests log in through the login screen when they need a user, then
 * build MainActivity and check what it starts, which tab it shows, or what back does. shownTab
 * reads the one visible tab fragment, and addToCart fills the cart over HTTP the way the app's
 * popup does.
 */
package com.pelveren.fresh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeNoException;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.pelveren.fresh.MainApplication;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.service.StartService;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.classify.ClassifyFragment;
import com.pelveren.fresh.ui.index.HomeFragment;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.ui.minefragment.MineFragment;
import com.pelveren.fresh.ui.shoppingcart.ShoppingCartFragment;
import com.pelveren.fresh.utils.dialog.UpdateDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.demo.DemoConstants;
import cn.jpush.android.api.JPushInterface;

public class MainActivityTest extends AppTestBase {

    @Before
    public void start() {
        // Cleared first so that the non-empty check in freshStartOpensLogin can only pass if this
        // start set the id again, not a value left by an earlier test in the same JVM.
        AppGlobals.pushRegistrationId = null;
        // runStartedService consumes the service intent that MainApplication queued. A test that
        // needs another start must queue one itself, as nextStartLogsTheSavedUserIntoChat does
        // with startService.
        runStartedService();
    }

    // The start sets the app up; with nobody logged in the launcher opens the login screen, a tab too
    @Test
    public void freshStartOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // This holds only because server.applySettings ran in AppTestBase's class setup, before
        // the application read its settings.
        assertEquals(server.baseUrl(), ApiUrls.baseUrl);
        assertNotNull(MainApplication.getInstance().getServiceManager());
        assertFalse(TextUtils.isEmpty(AppGlobals.pushRegistrationId));
        assertEquals(JPushInterface.getRegistrationID(app), AppGlobals.pushRegistrationId);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no token, setup already starts LoginActivity. startedFrom pops that intent, so the
        // second startedFrom below can only see what the mine tab started.
        startedFrom(main, LoginActivity.class);
        click(main, R.id.rb_mine);
        assertTrue(main.isFinishing());
        startedFrom(main, LoginActivity.class);
    }

    // The next start logs the saved user into the chat (where the first contact registered them)
    @Test
    public void nextStartLogsTheSavedUserIntoChat() {
        logIn(VIP);
        // Registering up front plays the part of the first contact. isLoggedInBefore being false
        // then shows that the chat login checked below can only come from the service run.
        ChatClient.getInstance().register(VIP, DemoConstants.visitorPassword, null);
        assertFalse(ChatClient.getInstance().isLoggedInBefore());
        Application app = RuntimeEnvironment.getApplication();
        // An explicit start queues a fresh intent for runStartedService, as a second launch of the
        // app would.
        app.startService(new Intent(app, StartService.class));
        runStartedService();
        assertEquals(VIP, ChatClient.getInstance().currentUserName());
        // The chat client is reached through a JVM-wide getInstance, so logging out here keeps
        // this session from reaching later tests.
        ChatClient.getInstance().logout(false, null);
    }

    // Logged in, the home tab shows the stand-in's goods and the badge the cart's count; no update
    // dialog while the served version is the app's own
    @Test
    public void homeShowsGoodsAndBadgeTheCartCount() {
        logIn(VIP);
        // Each call adds one unit of a different goods, so the expected badge of 2 holds whether
        // the badge counts lines or units.
        addToCart("1", "1");
        addToCart("2", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.tv_shoppingCart_num);
        // The count arrives over HTTP, so the test polls the badge's visibility before reading its
        // text.
        idleUntil("cart count", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        TextView slot = main.findViewById(R.id.tv1_head1_homefrag);
        idleUntil("home goods", () -> slot.getText().length() > 0);
        assertEquals("金钻凤梨", slot.getText().toString());
        assertEquals(HomeFragment.class, shownTab(main));
        // Lets any remaining requests answer, so the loop below would find an UpdateDialogFragment
        // if the start had added one.
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof UpdateDialogFragment);
        }
    }

    // Each tab shows its fragment and hides the others
    @Test
    public void eachTabShowsItsFragment() {
        logIn(VIP);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tabs and fragments are paired by index. The order ends on home, so the last check also
        // proves that returning to the first tab hides the others again.
        int[] tabs = {R.id.rb_more, R.id.rl_live, R.id.rb_mine, R.id.rb_home};
        Class<?>[] fragments = {ClassifyFragment.class, ShoppingCartFragment.class, MineFragment.class,
                HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            // Fragment transactions commit asynchronously, and idling the main looper applies them
            // before shownTab reads the hidden flags.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], shownTab(main));
        }
        assertFalse(main.isFinishing());
        // Lets the requests started by the tabs answer within this test instead of landing in the
        // next one.
        settle();
    }

    // Back once asks again; back twice within 2 s finishes and ends the process
    @Test
    public void backTwiceExits() {
        logIn(VIP);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // A one-element array so the anonymous SecurityManager can record the status passed to
        // System.exit; -1 means exit was never called.
        int[] exit = {-1};
        SecurityManager before = System.getSecurityManager();
        try {
            // Only checkExit does anything. The two empty checkPermission overrides allow
            // everything else, so installing this manager does not break the rest of the test or
            // the runner.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkPermission(Permission perm, Object context) {
                }

                @Override
                public void checkExit(int status) {
                    exit[0] = status;
                    // Throwing keeps System.exit from ending the JVM. The SecurityException
                    // reaches the test out of onKeyDown and is caught as expected.
                    throw new SecurityException("exit " + status);
                }
            });
        } catch (UnsupportedOperationException e) {
            // A JVM that disallows installing a security manager throws
            // UnsupportedOperationException, and the test is then skipped rather than failed.
            assumeNoException("this JVM can't trap System.exit", e);
        }
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the second back did not exit");
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally, so a failing assertion cannot leave System.exit trapped for
            // later tests.
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
        assertEquals(0, exit[0]);
    }

    /**
     * Collects every fragment in main_frame that is not hidden and requires exactly one. A switch
     * that leaves two tabs visible fails here, with the list of classes as the message.
     */
    private static Class<?> shownTab(MainActivity main) {
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_frame && !f.isHidden()) {
                shown.add(f.getClass());
            }
        }
        assertEquals(shown.toString(), 1, shown.size());
        return shown.get(0);
    }

    /** What the add-to-cart popup sends for one goods. */
    private static void addToCart(String goodsId, String shopId) {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        params.put("shop_id", shopId);
        params.put("goods_num", "1");
        params.put("goods_total", "1");
        boolean[] done = {false};
        // Posts through the app's own HttpHelper to shopcartStore, with the same four fields the
        // popup sends for a quantity of one.
        HttpHelper.getInstance().postForm(ApiUrls.shopcartStore, params, null, new RequestListener() {
            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }

            @Override
            public void onSuccess(String response) {
                // Only an answer containing status 1 marks it done. Any other successful answer
                // leaves done false, and idleUntil times out after 10 s.
                done[0] = response.contains("\"status\":1");
            }
        });
        idleUntil("added to cart", () -> done[0]);
    }
}
