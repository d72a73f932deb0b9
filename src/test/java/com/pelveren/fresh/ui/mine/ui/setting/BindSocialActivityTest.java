/*
 * Builds the social binding screen on its own under the Robolectric runner, without the app's
 * shared test base, and checks that its back arrow finishes it.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelveren.fresh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BindSocialActivityTest {

    // The social binding page shows, and its back arrow closes it
    @Test
    public void backArrowClosesThePage() {
        try (ActivityController<BindSocialActivity> controller =
                     Robolectric.buildActivity(BindSocialActivity.class).setup()) {
            BindSocialActivity activity = controller.get();
            assertFalse(activity.isFinishing());
            // Without the base class's helpers, the view is found and clicked directly.
            activity.findViewById(R.id.iv_back_bindsocial).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
