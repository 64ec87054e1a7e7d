/*
 * Shows the about screen, whose only work on creation is inflating the activity_about_app layout.
 */
package com.mivitra.ambsist;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AboutApp extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
    }
}
