/*
 * Builds the splash activity and polls up to 100 times, 50 ms apart, for the activity it starts,
 * which must be MainActivity.
 */
package com.mivitra.ambsist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void splashHandsOverToMainActivity() throws InterruptedException {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next;
        // The hand-over follows a real 800 ms sleep on the splash's own thread.
        for (int i = 0; (next = shadowOf(splash).getNextStartedActivity()) == null && i < 100; i++) {
            Thread.sleep(50);
        }
        // If five seconds pass with no activity started, next is still null and this line throws
        // NullPointerException instead of failing the assertion.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
