package com.theartofdev.edmodo.cropper;

import android.app.Activity;

// SKELETON: cropper stand-in, filled by the editor work.
public class CropImageActivity extends Activity {
}
