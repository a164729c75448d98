package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

// SKELETON: cropper stand-in, filled by the editor work.
public class CropImage {
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder();
    }

    public static CropImageView.CropResult getActivityResult(Intent data) {
        return new CropImageView.CropResult();
    }

    public static class ActivityBuilder {
        public void start(Activity activity) {
        }
    }
}
