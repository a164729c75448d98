package com.theartofdev.edmodo.cropper;

import android.net.Uri;

// SKELETON: cropper stand-in, filled by the editor work.
public class CropImageView {
    public static class CropResult {
        public Uri getUri() {
            return null;
        }

        public Exception getError() {
            return null;
        }
    }
}
