/*
 * Public Pictures directory paths, computed once when the class loads.
 */
package com.dalnenex.screenshotcapture;

import android.os.Environment;

import java.io.File;

/**
 * picturesPath ends with a separator and appPicturesPath does not, so callers must add one before
 * a file name.
 */
public class StoragePaths {
        // General directory for ALL pictures
        public static final String picturesPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
        ) + File.separator;

        // App-specific directory inside Pictures
        public static final String appPicturesPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
        ) + File.separator + "Screen Shot Capture";
}
