/*
 * Activity that only runs the PermissionFlow request. onCreate starts the request with code 123,
 * and when the result with that code comes back it goes to PermissionFlow before the activity
 * finishes.
 */
package com.dalnenex.screenshotcapture.activity;

import helper.PermissionFlow;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class RequestPermissionActivity extends AppCompatActivity {
    public int requestCode = 123;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with any other code leaves the activity open.
        if (requestCode == this.requestCode) {
            PermissionFlow.getInstance().handleResult(resultCode, data);
            finish();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionFlow.getInstance().request(this, requestCode);
    }
}
