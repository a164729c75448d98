package com.dalnenex.screenshotcapture.customview;

import android.content.Context;
import android.graphics.Bitmap;

// SKELETON: filled by the capture-service work.
public class ScreenshotPreview {
    public ScreenshotPreview(Context context) {
    }

    public void show(Bitmap bitmap) {
    }

    public void dismiss() {
    }
}
