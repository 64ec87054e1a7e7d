/*
 * Tests the patient data screen under Robolectric. Typing height in feet, weight and temperature
 * updates predicted body weight and body mass index, and empty fields get errors. A full form is
 * saved to the "Ventilator" preferences before VentilatorSettings starts, and a later screen shows
 * the saved values again. Buttons are clicked by their visible text through Screens.
 */
package com.mivitra.ambsist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets its own freshly set up
     * activity.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private void fill(String height, String weight, String temperature) {
        main.heightEditText.setText(height);
        main.bodyWeightEditText.setText(weight);
        main.bodyTemperatureEditText.setText(temperature);
    }

    @Test
    public void heightAndWeightGivePredictedBodyWeightAndBodyMassIndex() {
        fill("6", "80", "");
        // 6 feet is 72 inches, and 78 kg agrees with 50 + 2.3 × (72 − 60) = 77.6 rounded. Dividing
        // 80 kg by 1.8288 m squared gives 23.92.
        assertEquals("78 kg", main.predictedBodyWeightText.getText().toString());
        assertEquals("23.92 kg/m\u00B2", main.bodyMassIndexText.getText().toString());
        main.genderSpinner.setSelection(1);
        // The spinner reports the new selection only once the main looper runs; 45.5 + 2.3 × 12 =
        // 73.1 then shows as 73.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("73 kg", main.predictedBodyWeightText.getText().toString());
    }

    @Test
    @Config(qualifiers = "de")
    public void commaLocaleStillCalculates() {
        fill("6", "80", "");
        assertEquals("78 kg", main.predictedBodyWeightText.getText().toString());
        assertEquals("23.92 kg/m\u00B2", main.bodyMassIndexText.getText().toString());
    }

    @Test
    public void eachEmptyFieldGetsItsErrorAndNothingStarts() {
        fill("", "80", "37");
        Screens.click(main, main.getString(R.string.ventilator_settings));
        assertEquals("Please Enter Height", main.heightEditText.getError().toString());
        fill("6", "", "37");
        Screens.click(main, main.getString(R.string.ventilator_settings));
        assertEquals("Please Enter Weight", main.bodyWeightEditText.getError().toString());
        fill("6", "80", "");
        Screens.click(main, main.getString(R.string.ventilator_settings));
        assertEquals("Please Enter Temperature", main.bodyTemperatureEditText.getError().toString());
        // None of the three failed clicks started another activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void savedPatientOpensVentilatorSettingsAndIsShownAgain() {
        main.genderSpinner.setSelection(1);
        fill("6", "80", "37");
        Screens.click(main, main.getString(R.string.ventilator_settings));

        SharedPreferences preferences = main.getSharedPreferences("Ventilator", Context.MODE_PRIVATE);
        assertEquals("Female", preferences.getString("gender", ""));
        // Height is saved in inches, so 6 feet becomes 72.
        assertEquals(72f, preferences.getFloat("height_inch", 0), 0.001);
        assertEquals(73, preferences.getInt("pbw", 0));
        assertEquals(37f, preferences.getFloat("body_temperature", 0), 0.001);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VentilatorSettings.class.getName(), next.getComponent().getClassName());

        // A second activity reads the saved floats back, so the fields show "6.0" rather than the
        // typed "6".
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Female", again.genderSpinner.getSelectedItem());
        assertEquals("6.0", again.heightEditText.getText().toString());
        assertEquals("80.0", again.bodyWeightEditText.getText().toString());
        assertEquals("37.0", again.bodyTemperatureEditText.getText().toString());
        assertEquals("73 kg", again.predictedBodyWeightText.getText().toString());
    }

    @Test
    public void aboutButtonShowsAboutApp() {
        Screens.click(main, main.getString(R.string.about));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutApp.class.getName(), next.getComponent().getClassName());
        AboutApp about = Robolectric.buildActivity(AboutApp.class, next).setup().get();
        // withText takes the first match, so it throws rather than returning null when no view has
        // the text.
        assertNotNull(Screens.withText(about, about.getString(R.string.about_text)));
    }
}
