/*
 * Runs the Ambu bag simulation screen under Robolectric from values stored in the "Ventilator"
 * preferences, moving the main looper's clock in whole seconds. The first test stores 468 ml with
 * one second in and four seconds out. It follows the bag image between the ie and ei animations,
 * turns vibration on, then closes through the home item and destroys the activity. The second test
 * stores only the volume under a German locale, leaving both times unset, and checks the scale
 * factor.
 */
package com.mivitra.ambsist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AmbuSimulationTest {

    /**
     * Runs every main-looper task that falls due within that many seconds of the fake clock.
     */
    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void bagBreathesInAndOutUntilClosed() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("Ventilator", Context.MODE_PRIVATE).edit().putInt("tidal_volume", 468)
                .putFloat("inspiratory_time", 1).putFloat("expiratory_time", 4).commit();
        // The breathing cycle never ends, so frames must not run while the looper idles.
        ShadowChoreographer.setPaused(true);
        ActivityController<AmbuSimulation> controller = Robolectric.buildActivity(AmbuSimulation.class).setup();
        AmbuSimulation simulation = controller.get();

        assertEquals("468 ml", simulation.volumeText.getText().toString());
        // After setup the bag holds ie; once the one second inspiration has passed it holds ei,
        // and after four more seconds of expiration it holds ie again.
        assertSame(simulation.ie, simulation.ambuBagImage.getAnimation());
        advance(1);
        assertSame(simulation.ei, simulation.ambuBagImage.getAnimation());
        simulation.vibrateSwitch.setChecked(true);
        advance(4);
        assertSame(simulation.ie, simulation.ambuBagImage.getAnimation());
        // The vibrator's recorded duration of 1000 ms equals the stored one second inspiratory
        // time.
        assertEquals(1000, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        assertTrue(simulation.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(simulation.isFinishing());
        controller.pause().stop().destroy();
        advance(1);
        assertNull(simulation.ambuBagImage.getAnimation());
    }

    @Test
    @Config(qualifiers = "de")
    public void opensWithoutSavedTimesInACommaLocale() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Ventilator", Context.MODE_PRIVATE).edit()
                .putInt("tidal_volume", 450).commit();
        AmbuSimulation simulation = Robolectric.buildActivity(AmbuSimulation.class).setup().get();
        assertEquals(0.65f, simulation.scaleFactor, 0.001);
    }
}
