/*
 * Owns one ImageView that it adds to or removes from the window manager; shown records whether it
 * is attached, so show and dismiss can be called in any order.
 */
package com.dalnenex.screenshotcapture.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * A small thumbnail of the last capture over other apps, shown until dismissed.
 */
public class ScreenshotPreview {
    private final WindowManager windowManager;
    private final ImageView imageView;
    private boolean shown;

    public ScreenshotPreview(Context context) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.imageView = new ImageView(context);
        this.imageView.setBackgroundColor(Color.WHITE);
        this.imageView.setPadding(4, 4, 4, 4);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Window parameters for a view over other apps: wrap content, never focused.
     */
    public static WindowManager.LayoutParams overlayParams() {
        // From Android O, views over other apps must use TYPE_APPLICATION_OVERLAY; older versions
        // take TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    }

    /**
     * Shows the bitmap at a quarter of its size in the bottom corner, passing touches through.
     */
    public void show(Bitmap bitmap) {
        // Removes any earlier preview first, since the same view cannot be added twice.
        dismiss();
        this.imageView.setImageBitmap(bitmap);
        WindowManager.LayoutParams params = overlayParams();
        // Touches pass to the app beneath, so the thumbnail never blocks what is under it.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // The 8 covers the 4 px padding on each side: a 1080 x 2340 capture gives a 278 x 593
        // window.
        params.width = bitmap.getWidth() / 4 + 8;
        params.height = bitmap.getHeight() / 4 + 8;
        params.gravity = Gravity.BOTTOM | Gravity.END;
        this.windowManager.addView(this.imageView, params);
        this.shown = true;
    }

    public void dismiss() {
        if (this.shown) {
            // Guarded by shown, since removing a view that is not attached would fail.
            this.windowManager.removeView(this.imageView);
            this.shown = false;
        }
    }
}
