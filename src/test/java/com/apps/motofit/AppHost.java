package com.apps.motofit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.apps.motofit.ui.prelogin.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (start.sh): runs the app in its host, Robolectric, from the launcher ActivitySplash,
 * opens each activity the app starts until it settles, and prints the screen and what it shows.
 * Not part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        Host.waitForServer();
        Activity screen = Host.launch(ActivitySplash.class, new Intent(Host.app(), ActivitySplash.class));
        // quiet counts passes in a row with no new activity. A start sets it to -1, so the loop
        // ends only after five quiet passes of one looper second each.
        for (int quiet = 0; quiet < 5; quiet++) {
            Host.pass(1000);
            Thread.sleep(100);
            Intent next = shadowOf(Host.app()).getNextStartedActivity();
            if (next != null) {
                // The class named in the intent is loaded and launched with that intent, so the
                // extras reach it as the app set them.
                screen = Host.launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                quiet = -1;
            }
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.print(Host.texts(screen.getWindow().getDecorView()));
    }
}
