package com.pelveren.fresh.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Helpers of the home and browsing tests: the home tab, started screens, list rows, toasts and the cart count. */
public abstract class IndexTestBase extends AppTestBase {

    /** The launcher with its home tab loaded; what it started on its own (the login of a guest) is dropped. */
    protected static MainActivity launchHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recommend = main.findViewById(R.id.rv_recommend);
        idleUntil("home feed", () -> recommend.getAdapter().getItemCount() > 0);
        settle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drained
        }
        return main;
    }

    protected static HomeFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("no home fragment");
    }

    /** The intent of the next activity the given one started, which must be of the given class. */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Row `position` of a list as its adapter makes and binds it. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Scrolls a little, which shows the footer, then down to where the footer's bottom meets the view's bottom. */
    protected static void scrollToEnd(ScrollView scroll, View footer) {
        scroll.scrollTo(0, scroll.getScrollY() == 1 ? 2 : 1);
        shadowOf(Looper.getMainLooper()).idle();
        scroll.scrollTo(0, footer.getBottom() - scroll.getHeight());
    }

    /** A finger pulling the list up by 300 dp: a load-more where the list can scroll no further. */
    protected static void pullUp(View layout) {
        float dp = layout.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        float x = 100 * dp;
        float y = 400 * dp;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 30 * dp * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 300 * dp, 0));
    }

    /** The text of the latest toast, plain or with an icon; null when none was shown. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null) return text;
        TextView view = toast.getView().findViewById(R.id.tv_toast_show);
        return view == null ? "" : view.getText().toString();
    }

    /** The cart lines the stand-in holds for the logged-in user. */
    protected static int cartCount() throws Exception {
        URL url = new URL(server.baseUrl() + "api/shopcart/count?token=" + AppGlobals.token);
        try (InputStream in = url.openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getInt("cart_num");
        }
    }

}
