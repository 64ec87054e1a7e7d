/*
 * Collects patient height, weight, temperature, gender and patient type, and shows predicted body
 * weight and body mass index as the user types. It saves these to the shared preferences file
 * before opening the ventilator settings screen. Text watchers and the gender spinner listener
 * call the two calculate methods, which leave heightInch, heightCm, heightMeter, bodyMassIndex and
 * predictedBodyWeightRounded in fields; ventilatorSettingsButton stores those fields rather than
 * recomputing them. When a gender was saved earlier, onCreate writes the saved values back into
 * the fields, which fires the same watchers.
 */
package com.mivitra.ambsist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {


    public Spinner genderSpinner, patientTypeSpinner;

    public EditText heightEditText, bodyWeightEditText, bodyTemperatureEditText;

    public TextView predictedBodyWeightText, bodyMassIndexText;

    public double predictedBodyWeight = 0.0;

    public int predictedBodyWeightRounded=0;

    public double bodyMassIndex = 0.0, heightInch, heightCm = 0.0, heightMeter;

    public SharedPreferences preferences;

    /**
     * Locale.ROOT fixes the decimal separator to a dot, so formatted values can be read back with
     * Double.parseDouble.
     */
    public static DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));


    public void AboutApp(View v)
    {
        startActivity(new Intent(MainActivity.this,AboutApp.class));
    }

    //     calculate body mass index
    public void calculateBodyMassIndex() {
        bodyMassIndexText.setText("");
        // Height is entered in feet. Prefixing "0" turns an empty field into 0 instead of a parse
        // error, and "5.5" becomes "05.5", which is 66 inches.
        double heightInches = (12 * Double.parseDouble("0" + heightEditText.getText().toString()));
        double bodyWeight = Double.parseDouble("0" + bodyWeightEditText.getText().toString());
        // An empty or zero height or weight leaves the result text blank.
        if (heightInches == 0)
            return;
        else if (bodyWeight == 0)
            return;

        // Example: 66 in / 39.37 gives about 1.6764 m; with 60 kg the index is 60 / 2.810, shown
        // as 21.35. heightMeter is rounded to two decimals only after the index has used the
        // unrounded value.
        heightMeter = heightInches / 39.37;
        bodyMassIndex = bodyWeight / (heightMeter * heightMeter);
        heightMeter = Double.parseDouble(df.format(heightMeter));
        bodyMassIndexText.setText(df.format(bodyMassIndex) + " kg/m\u00B2");
    }

    //     calculate Predicated Body Weight
    public void calculatePredictedBodyWeight() {
        predictedBodyWeightText.setText("");
        heightInch = (12 * Double.parseDouble("0" + heightEditText.getText().toString()));
        if (heightInch == 0)
            return;
        heightCm = heightInch * 2.54;

        if (genderSpinner.getSelectedItem().toString().equals("Male")) {
            // Example for 66 in: 167.64 cm, so a male gets 50 + 15.24 × 0.91 ≈ 63.87, shown as 64
            // kg. Any selection other than "Male" uses the 45.5 base, giving about 59 kg.
            predictedBodyWeight = 50 + (heightCm - 152.4) * 0.91;
        } else {
            predictedBodyWeight = 45.5 + (heightCm - 152.4) * 0.91;
        }
        // The rounding only affects the stored centimetre value; the weight above was computed at
        // full precision.
        heightCm = Double.parseDouble(df.format(heightCm));
        predictedBodyWeightRounded = (int) Math.round(predictedBodyWeight);
        predictedBodyWeightText.setText(predictedBodyWeightRounded + " kg");
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        preferences=getSharedPreferences(PreferencesConstants.APP_MAIN_PREF,MODE_PRIVATE);

        genderSpinner = findViewById(R.id.genderSpinner);
        patientTypeSpinner = findViewById(R.id.patientTypeSpinner);

        heightEditText = findViewById(R.id.heightEditText);
        bodyWeightEditText=findViewById(R.id.bodyWeightEditText);
        bodyTemperatureEditText=findViewById(R.id.bodyTemperatureEditText);


        predictedBodyWeightText=findViewById(R.id.pbwTextView);
        bodyMassIndexText=findViewById(R.id.bmiTextView);

        heightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculatePredictedBodyWeight();
                calculateBodyMassIndex();
            }
        });

        bodyWeightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateBodyMassIndex();
            }
        });

        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The predicted body weight depends on the gender as well as the height.
                calculatePredictedBodyWeight();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A non-empty saved gender marks an earlier save, so the form is refilled. Only "Female"
        // changes the spinner, to position 1; other values keep the default selection.
        if (!preferences.getString("gender","").equals("")){

            if (preferences.getString("gender","").equals("Female")){
                genderSpinner.setSelection(1);
            }


            // Height is stored in inches but the field takes feet, hence the division by 12. Each
            // setText triggers the watchers, which recompute both results.
            heightEditText.setText( preferences.getFloat("height_inch",0)/12 +"");
            bodyWeightEditText.setText( preferences.getFloat("body_weight",0)+"");
            bodyTemperatureEditText.setText( preferences.getFloat("body_temperature",0)+"");
        }


    }


    /**
     * The required fields are checked in order, and the first empty one gets the error message and
     * focus.
     */
    public void ventilatorSettingsButton(View view){

        if (heightEditText.getText().toString().equals("")){

            heightEditText.setError("Please Enter Height");
            heightEditText.requestFocus();
            return;
        }

        if (bodyWeightEditText.getText().toString().equals("")){

            bodyWeightEditText.setError("Please Enter Weight");
            bodyWeightEditText.requestFocus();
            return;
        }


        if (bodyTemperatureEditText.getText().toString().equals("")){

            bodyTemperatureEditText.setError("Please Enter Temperature");
            bodyTemperatureEditText.requestFocus();
            return;
        }

        Intent intent=new Intent(MainActivity.this,VentilatorSettings.class);

        // commit writes synchronously, so the values are on disk before VentilatorSettings reads
        // pbw from the same file.
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString("gender",genderSpinner.getSelectedItem().toString());
        editor.putFloat("height_inch", (float) heightInch);
        editor.putFloat("height_cm", (float) heightCm);
        editor.putFloat("height_meter", (float) heightMeter);
        editor.putFloat("body_weight",Float.parseFloat(bodyWeightEditText.getText().toString()));
        editor.putFloat("body_temperature",Float.parseFloat(bodyTemperatureEditText.getText().toString()));
        editor.putString("patient_type",patientTypeSpinner.getSelectedItem().toString());
        editor.putInt("pbw",predictedBodyWeightRounded);
        editor.putFloat("bmi", (float) bodyMassIndex);
        editor.commit();

        startActivity(intent);
    }
}
