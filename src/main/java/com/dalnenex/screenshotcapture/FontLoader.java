/*
 * Holds two static values shared across the app and loads the Josefin Sans typeface from the app's
 * font assets.
 */
package com.dalnenex.screenshotcapture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

public class FontLoader {
    public static Bitmap sharedBitmap;
    /**
     * 255 is fully opaque on the 0 to 255 alpha scale.
     */
    public static int alpha = 255;

    public static Typeface loadJosefinFont(Context context) {
        // Each call creates a new Typeface.
        return Typeface.createFromAsset(context.getAssets(), "font/JosefinSans-Regular.ttf");
    }
}
