package com.dalnenex.screenshotcapture.SplashExit.activities;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON
public class WebActivity extends AppCompatActivity {
}
