/*
 * Animates an ambu bag image through repeated breaths, using the tidal volume and the inspiratory
 * and expiratory times that the settings screen saved in the shared preferences file. onCreate
 * reads those values and builds a squeeze animation and a release animation. It then hands off to
 * StartIn and StartOut, which call each other through countdown timers, so inspiration and
 * expiration alternate until the activity is destroyed. breathTimer holds the most recently
 * started timer so that onDestroy can cancel the loop.
 */
package com.mivitra.ambsist;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class AmbuSimulation extends AppCompatActivity {

    public ImageView ambuBagImage;

    public int tidalVolume;
    public float scaleFactor=0.0f;
    public TextView volumeText;
    public ScaleAnimation ie,ei;
    public SharedPreferences preferences;
    public CountDownTimer breathTimer;
    public Vibrator vibrator;
    public Switch vibrateSwitch;

    /**
     * Starts one inspiration: squeezes the image, vibrates for the whole inspiratory time when the
     * switch is on, and arms a timer that hands over to StartOut when that time runs out. The time
     * is stored in seconds, so 1.5 becomes 1500 ms.
     */
    public void StartIn(){
        ambuBagImage.startAnimation(ie);
        if (vibrateSwitch.isChecked()){
            // VibrationEffect exists from API 26; older devices use the duration-only vibrate
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot((long) (preferences.getFloat("inspiratory_time",0)*1000), VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate((long) (preferences.getFloat("inspiratory_time",0)*1000));
            }

        }


        breathTimer=new CountDownTimer((long) (preferences.getFloat("inspiratory_time",0)*1000),10) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                StartOut();
            }
        };
        breathTimer.start();

    }

    /**
     * Releases the squeeze with ei and arms the expiratory timer, whose finish starts the next
     * breath in StartIn.
     */
    public void StartOut(){
        ambuBagImage.startAnimation(ei);
        breathTimer=new CountDownTimer((long) (preferences.getFloat("expiratory_time",0)*1000),10) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                        StartIn();
            }
        };
        breathTimer.start();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ambu_simulation);

        setTitle("Simulation");
        try{
            // getSupportActionBar returns null when the theme has no action bar; the catch logs
            // that case instead of crashing.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (NullPointerException e){
            Log.e("SearchActivity Toolbar","You have got a NULL POINTER EXCEPTION");
        }

        preferences=getSharedPreferences(PreferencesConstants.APP_MAIN_PREF,MODE_PRIVATE);

        ambuBagImage=findViewById(R.id.ambuBagImageView);
        volumeText=findViewById(R.id.volumeTextView);
        vibrateSwitch=findViewById(R.id.switch1);


        tidalVolume=preferences.getInt("tidal_volume",0);


        volumeText.setText(tidalVolume+" ml");

        vibrator =(Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Larger volumes give a narrower scale: 360 ml gives 0.36 after two-decimal formatting, so
        // the bag shrinks horizontally from 1.1 to 0.74. Locale.ROOT keeps a dot as the decimal
        // separator so parseFloat accepts the text.
        scaleFactor=1.1f-Float.parseFloat(String.format(Locale.ROOT,"%2.02f",(float) tidalVolume/1000));

        // Only the X scale changes, pivoting on the image's centre; Y stays at 1.0.
        ie=new ScaleAnimation(1.1f,scaleFactor, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        ei=new ScaleAnimation(scaleFactor,1.1f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        ie.setDuration((long) (preferences.getFloat("inspiratory_time",0)*1000));
        ei.setDuration((long) (preferences.getFloat("expiratory_time",0)*1000));


        // Starting the loop here requires ie, ei and their durations to be set first. Without an
        // inspiratory time (none saved yet) there is no breath to show: a 0 ms timer finishes
        // inside start, so StartIn and StartOut would call each other without end.
        if (ie.getDuration() > 0)
            StartIn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // breathTimer is null when onCreate did not start the loop.
        if (breathTimer != null)
            breathTimer.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                finish();
                return true;
            default:


                return super.onOptionsItemSelected(item);
        }
    }
}
