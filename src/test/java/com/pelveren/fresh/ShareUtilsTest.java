package com.pelveren.fresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelveren.fresh.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Nothing in the app calls ShareUtils yet; a screen calls it as one would, with the ShareSDK stand-in. */
public class ShareUtilsTest extends AppTestBase {

    private static Intent shared(Activity screen, String text) {
        ShareUtils.share(screen, text);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    // The text goes to the share chooser under the shop's title and link; no text shares the default words
    @Test
    public void textGoesToTheShareChooser() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Intent send = shared(screen, "三亚贵妃芒果 9.90元/kg");
        assertEquals("鲜果市集\nhttps://www.shop.example\n三亚贵妃芒果 9.90元/kg\nhttps://www.shop.example",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("鲜果市集\nhttps://www.shop.example", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("鲜果市集\nhttps://www.shop.example\n新鲜果蔬，产地直供，快来选购吧\nhttps://www.shop.example",
                shared(screen, "").getStringExtra(Intent.EXTRA_TEXT));
    }
}
