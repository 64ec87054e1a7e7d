/*
 * Turns the saved predicted body weight into suggested ventilation settings and shows minute
 * volume and I:E ratio as the user edits them. It saves the accepted settings before opening the
 * simulation. The volume-per-weight spinner fills the tidal volume and rate fields, whose text
 * watchers then run calculateVolumeParameter and calculateIERatio. Those methods leave
 * tidalVolume, respiratoryRate, inspiratoryTime and expiratoryTime in fields that StartSimulation
 * validates and stores. bagCapacities lines up with ambuBagSpinner positions, so a spinner
 * position is also an index into that list.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class VentilatorSettings extends AppCompatActivity {

    public Spinner volumeWeightSpinner, ambuBagSpinner;

    public EditText tidalVolumeEditText, respiratoryRateEditText, inspirationTimeEditText;

    /**
     * Indexed by volumeWeightSpinner position: ml of tidal volume per kg of predicted body weight.
     */
    public ArrayList<Integer> pbwMultipliers = new ArrayList<>();
    /**
     * Bag sizes in ml, indexed by ambuBagSpinner position and filled in onCreate in ascending
     * order.
     */
    public ArrayList<Integer> bagCapacities = new ArrayList<>();

    public int selectedMultiplierIndex = 0;

    public TextView volumePerMinuteText, ieRatioText;
    public int tidalVolume, respiratoryRate;
    public double expiratoryTime, inspiratoryTime;

    public SharedPreferences preferences;

    public void CalculateVolumeRespiratory(){

        // Example: a saved pbw of 60 with multiplier 6 gives 360. The rate is then 6000 / 360,
        // which integer division turns into 16. Setting each field's text fires its watcher, so
        // minute volume and I:E ratio follow.
        int volume= preferences.getInt("pbw",0)*pbwMultipliers.get(selectedMultiplierIndex);
        tidalVolumeEditText.setText(""+volume);

        int rr=(1000*pbwMultipliers.get(selectedMultiplierIndex))/volume;
        respiratoryRateEditText.setText(""+rr);

    }


    public void StartSimulation(View view){


        if (tidalVolumeEditText.getText().toString().equals("")){

            tidalVolumeEditText.setError("Please Enter Tidal Volume");
            tidalVolumeEditText.requestFocus();
            return;
        }

        if (respiratoryRateEditText.getText().toString().equals("")){

            respiratoryRateEditText.setError("Please Enter Respiratory Rate");
            respiratoryRateEditText.requestFocus();
            return;
        }

        if (inspirationTimeEditText.getText().toString().equals("")){

            inspirationTimeEditText.setError("Please Enter Inspiration Time");
            inspirationTimeEditText.requestFocus();
            return;
        }

        // One breath lasts 60 / rate seconds, so a longer inspiration leaves a negative
        // expiratory time, which the simulation cannot animate.
        if (expiratoryTime < 0){

            inspirationTimeEditText.setError("Inspiration Time is too long for Respiratory Rate");
            inspirationTimeEditText.requestFocus();
            return;
        }

        // The chosen bag must hold at least the tidal volume; tidalVolume here is the value last
        // parsed by calculateVolumeParameter.
        if (bagCapacities.get(ambuBagSpinner.getSelectedItemPosition())<tidalVolume){
            Toast.makeText(getApplicationContext(),"Ambu Bag Capacity is low for Tidal Volume. Please Select Ambu Bag",Toast.LENGTH_LONG).show();
            return;
        }

        // commit writes synchronously, so AmbuSimulation finds these entries when it reads them in
        // its onCreate.
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt("tidal_volume",tidalVolume);
        editor.putInt("respiratory_rate",respiratoryRate);
        editor.putFloat("inspiratory_time", (float) inspiratoryTime);
        editor.putFloat("expiratory_time", (float) expiratoryTime);
        editor.putInt("bag_volume",bagCapacities.get(ambuBagSpinner.getSelectedItemPosition()));
        editor.commit();

        startActivity(new Intent(VentilatorSettings.this,AmbuSimulation.class));

    }

    //     calculate I:E ratio
    public void calculateIERatio() {

        ieRatioText.setText("");

        // These fields use the same "0" prefix as the others: an empty entry parses as 0 and
        // returns early, leaving expiratoryTime at its previous value.
        inspiratoryTime = (Double.parseDouble("0" + inspirationTimeEditText.getText().toString()));
        int rate = Integer.parseInt("0" + respiratoryRateEditText.getText().toString());

        if (inspiratoryTime == 0)
            return;
        else if (rate == 0)
            return;

        // Example: rate 20 gives a 3 s breath; with 1.0 s inspiration, expiration is 2.0 s and the
        // label reads 1:2.00.
        expiratoryTime=(60/(double) rate)-inspiratoryTime;
        double ie = expiratoryTime / inspiratoryTime;
        ieRatioText.setText("1:" + String.format("%.2f",ie));
    }

    //     calculate minute volume and suggest ambu bag
    public void calculateVolumeParameter() {
        volumePerMinuteText.setText("");
        // Tidal volume and rate are parsed as whole numbers; either being empty or 0 leaves the
        // minute volume blank and skips the bag suggestion.
        tidalVolume = Integer.parseInt("0" + tidalVolumeEditText.getText().toString());
        respiratoryRate = Integer.parseInt("0" + respiratoryRateEditText.getText().toString());

        if (tidalVolume == 0)
            return;
        else if (respiratoryRate == 0)
            return;

        int pbw = preferences.getInt("pbw", 0);

        int mv = Math.round(tidalVolume / pbw);
        // Example: 360 ml at 16 breaths per minute shows 5760 ml/min.
        int vmin = tidalVolume * respiratoryRate;

        volumePerMinuteText.setText(vmin + " ml/min.");
        // Picks the smallest bag that holds the volume, in the order of bagCapacities: 360 ml
        // selects position 1 (500 ml). Above 1700 ml the selection is left as it was.
        if (tidalVolume <= 300) {
            ambuBagSpinner.setSelection(0);
        } else if (tidalVolume <= 500) {
            ambuBagSpinner.setSelection(1);
        } else if (tidalVolume <= 1700) {
            ambuBagSpinner.setSelection(2);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ventilator_settings);

        preferences = getSharedPreferences(PreferencesConstants.APP_MAIN_PREF, MODE_PRIVATE);

        // Both lists must be filled before the spinner listener runs, since it indexes
        // pbwMultipliers by position.
        pbwMultipliers.add(6);
        pbwMultipliers.add(7);
        pbwMultipliers.add(8);

        bagCapacities.add(300);
        bagCapacities.add(500);
        bagCapacities.add(1700);

        volumeWeightSpinner = findViewById(R.id.volumeWeightSpinner);
        ambuBagSpinner = findViewById(R.id.ambuBagSpinner);
        tidalVolumeEditText = findViewById(R.id.tidalVolumeEditText);
        respiratoryRateEditText = findViewById(R.id.respiratoryRateEditText);
        inspirationTimeEditText = findViewById(R.id.inspiirationTimeEditText);
        volumePerMinuteText = findViewById(R.id.volumePerMinutTextView);
        ieRatioText = findViewById(R.id.ieRatioTextView);


        volumeWeightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored first because CalculateVolumeRespiratory reads
                // selectedMultiplierIndex.
                selectedMultiplierIndex = position;
                CalculateVolumeRespiratory();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        tidalVolumeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateVolumeParameter();

            }
        });

        respiratoryRateEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both methods read the rate, so a rate change refreshes minute volume and I:E
                // ratio.
                calculateVolumeParameter();
                calculateIERatio();
            }
        });

        inspirationTimeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateVolumeParameter();
                calculateIERatio();

            }
        });

        tidalVolumeEditText.requestFocus();




    }


}
