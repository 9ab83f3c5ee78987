/*
 * Shows the splash layout, then opens MainActivity at once and finishes itself, so Back never
 * returns to the splash.
 */
package com.daldator.rtvo.ui.start;

import android.content.Intent;
import android.os.Bundle;

import app.ui.base.EventBusActivity;

import com.daldator.rtvo.R;
import com.daldator.rtvo.ui.main.MainActivity;

public class SplashscreenActivity extends EventBusActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splashscreen_layout);

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
