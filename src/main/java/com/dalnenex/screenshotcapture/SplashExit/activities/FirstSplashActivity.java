/*
 * Wires two buttons: one opens ActivityMain, the other opens WebActivity on the privacy policy
 * address from the string resources.
 */
package com.dalnenex.screenshotcapture.SplashExit.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnenex.screenshotcapture.R;
import com.dalnenex.screenshotcapture.activity.ActivityMain;

/**
 * Opened by the splash's start button: Start opens the main screen, the link the privacy policy.
 */
public class FirstSplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_splash_activity);
        // This screen is not finished, so Back from the main screen returns here.
        findViewById(R.id.first_splash_start).setOnClickListener(v -> startActivity(new Intent(this, ActivityMain.class)));
        // The address goes in as the intent's data, which WebActivity loads.
        findViewById(R.id.first_splash_privacy).setOnClickListener(v -> startActivity(new Intent(this, WebActivity.class)
                .setData(Uri.parse(getString(R.string.privacy_policy_url)))));
    }
}
