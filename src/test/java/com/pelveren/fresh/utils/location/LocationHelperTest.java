package com.pelveren.fresh.utils.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.testing.AppTestBase;
import com.pelveren.fresh.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app's LocationHelper with the Baidu stand-in, started and stopped by the home page. */
public class LocationHelperTest extends AppTestBase {

    // With the location permission the home page starts the helper; the located city reaches its listener,
    // which takes it and stops the helper: later fixes no longer arrive
    @Test
    public void locatedCityReachesHomeAndLocationStops() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        AppGlobals.city = "三亚市";
        System.setProperty("baidu.location.city", "海口市");
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil("located city", () -> "海口市".equals(AppGlobals.city));
        System.setProperty("baidu.location.city", "三亚市");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // three scan spans
        assertEquals("海口市", AppGlobals.city);
    }
}
