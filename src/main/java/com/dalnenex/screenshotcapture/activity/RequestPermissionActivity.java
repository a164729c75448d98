package com.dalnenex.screenshotcapture.activity;

import helper.PermissionFlow;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Requests the permission on create, hands the result to PermissionFlow, then closes. Results
 * under other codes leave it open.
 */
public class RequestPermissionActivity extends AppCompatActivity {
    public int requestCode = 123;

    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        if (paramInt1 == requestCode) {
            PermissionFlow.getInstance().handleResult(paramInt2, paramIntent);
            finish();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionFlow.getInstance().request(this, requestCode);
    }
}
