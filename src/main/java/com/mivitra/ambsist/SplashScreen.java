/*
 * Shows a short grow-in animation of the splash layout, then opens the main screen and closes
 * itself. A background thread waits 800 ms, a little longer than the 500 ms animation. The finally
 * block makes the hand-off happen even if the sleep is interrupted.
 */
package com.mivitra.ambsist;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {

    public LinearLayout linearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);


        linearLayout=findViewById(R.id.linearLayout);
        // Grows from 40% to full size in both directions around the layout's centre.
        ScaleAnimation scaleAni= new ScaleAnimation(0.4f,1.0f,0.4f,1.0f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAni.setDuration(500);
        linearLayout.startAnimation(scaleAni);


        Thread thread=new Thread(){
            @Override
            public void run(){

                try{
                    Thread.sleep(800);
                }
                catch(InterruptedException e){
                    e.printStackTrace();
                }
                finally{
                    Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        thread.start();
    }
}
