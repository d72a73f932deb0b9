package com.pelveren.fresh;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command (README, "Start"); not a test, run alone with
 * {@code mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 * It does the host's part: the backend stand-in on a free loopback port with the settings pointed at it
 * (AppTestBase), Robolectric creating MainApplication from the manifest, the service it starts run, the
 * launcher started; with nobody logged in it opens the login screen, where the stand-in's VIP user logs in;
 * then the main screen is drawn to target/start/main.png and its shown texts written to target/start/main.txt.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        runStartedService();
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        // nobody is logged in: the launcher opens the login screen over itself
        Intent toLogin = shadowOf(launcher.get()).getNextStartedActivity();
        launcher.pause();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup();
        launcher.stop();
        type(login.get(), R.id.et_id_login, VIP);
        type(login.get(), R.id.et_password_login, PASSWORD);
        click(login.get(), R.id.btn_login);
        idleUntil("login", () -> AppGlobals.loginBean != null);
        // the login screen finishes and brings the launcher (singleTask) back with its intent
        Intent toMain = shadowOf(login.get()).getNextStartedActivity();
        login.pause();
        launcher.restart().newIntent(toMain).resume();
        login.stop().destroy();
        MainActivity main = launcher.get();
        TextView slot = main.findViewById(R.id.tv1_head1_homefrag);
        idleUntil("the home tab's goods", () -> slot.getText().length() > 0);
        settle();

        View decor = main.getWindow().getDecorView();
        File dir = new File("target/start");
        dir.mkdirs();
        int w = 480, h = 800;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, "main.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        Files.write(new File(dir, "main.txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("[start] wrote " + new File(dir, "main.png").getAbsolutePath() + " and main.txt");
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
