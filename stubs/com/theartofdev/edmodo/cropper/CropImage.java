// Stand-in for the image cropper library (not served here): a small working crop screen written from the app's calls.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Starts the crop screen and reads its result. */
public class CropImage {
    static final String ERROR = "crop_error";

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The crop screen's result: its data is the cropped image's Uri, its extra the error; null without data. */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        return data == null ? null : new CropImageView.CropResult(data.getData(), (Exception) data.getSerializableExtra(ERROR));
    }

    /** Opens the crop screen for one image. */
    public static class ActivityBuilder {
        private final Uri uri;

        ActivityBuilder(Uri uri) {
            this.uri = uri;
        }

        /** Starts CropImageActivity on the image for request code 203. */
        public void start(Activity activity) {
            // Only the image Uri is passed; none of the library's crop options reach the screen.
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class).setData(this.uri), 203);
        }
    }
}
