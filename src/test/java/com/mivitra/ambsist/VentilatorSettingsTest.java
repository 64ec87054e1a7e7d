/*
 * Tests the ventilator settings screen, set up after the "Ventilator" preferences hold a predicted
 * body weight of 78 kg. One test checks the values derived from that weight and the chosen volume
 * per kilogram. Another checks the errors and the small-bag toast that stop a start. The last
 * checks that a valid start saves the settings and opens AmbuSimulation. Start Simulation is
 * clicked by its visible text.
 */
package com.mivitra.ambsist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VentilatorSettingsTest {

    private SharedPreferences preferences;
    private VentilatorSettings settings;

    @Before
    public void laidOutWithSavedPatient() {
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("Ventilator", Context.MODE_PRIVATE);
        preferences.edit().putInt("pbw", 78).commit();
        settings = Robolectric.buildActivity(VentilatorSettings.class).setup().get();
        // Idling first runs anything the setup posted, so the filled values are in place before
        // any test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start() {
        Screens.click(settings, settings.getString(R.string.start_simulation));
    }

    @Test
    public void volumePerKilogramFillsVolumeRateAndBag() {
        // 468 ml is 6 ml for each of the 78 kg, and 468 × 12 breaths gives 5616 ml per minute.
        assertEquals("468", settings.tidalVolumeEditText.getText().toString());
        assertEquals("12", settings.respiratoryRateEditText.getText().toString());
        assertEquals("5616 ml/min.", settings.volumePerMinuteText.getText().toString());
        assertEquals(1, settings.ambuBagSpinner.getSelectedItemPosition());

        settings.volumeWeightSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 gives 546 = 7 × 78 ml, and the larger volume moves the bag choice to position
        // 2.
        assertEquals("546", settings.tidalVolumeEditText.getText().toString());
        assertEquals("12", settings.respiratoryRateEditText.getText().toString());
        assertEquals(2, settings.ambuBagSpinner.getSelectedItemPosition());

        settings.inspirationTimeEditText.setText("1");
        // At 12 breaths a minute each breath lasts 5 s, so 1 s of inspiration leaves 4 s, shown as
        // 1:4.00.
        assertEquals("1:4.00", settings.ieRatioText.getText().toString());
    }

    @Test
    public void emptyFieldsAndSmallBagStartNothing() {
        start();
        assertEquals("Please Enter Inspiration Time", settings.inspirationTimeEditText.getError().toString());
        settings.inspirationTimeEditText.setText("6");
        start();
        // 6 s exceeds the 5 s breath that 12 breaths a minute allow.
        assertEquals("Inspiration Time is too long for Respiratory Rate", settings.inspirationTimeEditText.getError().toString());
        settings.inspirationTimeEditText.setText("1");
        settings.respiratoryRateEditText.setText("");
        start();
        assertEquals("Please Enter Respiratory Rate", settings.respiratoryRateEditText.getError().toString());
        settings.tidalVolumeEditText.setText("");
        start();
        assertEquals("Please Enter Tidal Volume", settings.tidalVolumeEditText.getError().toString());

        settings.tidalVolumeEditText.setText("468");
        settings.respiratoryRateEditText.setText("12");
        settings.ambuBagSpinner.setSelection(0);
        start();
        // With 468 ml, 12 breaths and 1 s the fields are valid, so the start is refused only over
        // the capacity of the bag at position 0.
        assertEquals("Ambu Bag Capacity is low for Tidal Volume. Please Select Ambu Bag", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void startSimulationSavesSettingsAndStartsIt() {
        settings.inspirationTimeEditText.setText("1");
        start();
        assertEquals(468, preferences.getInt("tidal_volume", 0));
        assertEquals(12, preferences.getInt("respiratory_rate", 0));
        assertEquals(1f, preferences.getFloat("inspiratory_time", 0), 0.001);
        assertEquals(4f, preferences.getFloat("expiratory_time", 0), 0.001);
        // Bag position 1 is saved as a 500 ml bag.
        assertEquals(500, preferences.getInt("bag_volume", 0));
        assertEquals(AmbuSimulation.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
