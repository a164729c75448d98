/*
 * Keeps one shared screen-capture flow. An activity asks for MediaProjection consent, and
 * handleResult keeps the granted result code and intent. The service later passes these to
 * startCapture, which builds a mirroring virtual display into an ImageReader once and then reuses
 * it. Each new frame replaces the held image, and a request waiting in pendingService is served
 * from the newest frame: it is turned into a Bitmap, handed to the listener, written as PNG and
 * reported finished. stopProjection tears the mirror down, so the next startCapture builds it
 * again.
 */
package helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.dalnenex.screenshotcapture.service.ServiceCapture;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The screen-capture consent and the capture itself. A granted consent is kept here for the
 * service's captures.
 */
public class PermissionFlow implements ImageReader.OnImageAvailableListener {
    private static PermissionFlow instance;
    private PermissionCallback callback;
    private CaptureCallbackListener captureListener;
    /**
     * These are set only by a granted handleResult, so a later denied answer leaves the earlier
     * consent in place.
     */
    public int resultCode;
    public Intent resultData;
    private MediaProjection projection;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    private Image latestImage;
    private ServiceCapture pendingService;

    public interface PermissionCallback {
        void onPermissionResult(boolean granted);
    }

    public interface CaptureCallbackListener {
        void onBitmapCaptured(Bitmap bitmap);

        void onCaptureFinished();

        void onPermissionRequired();

        void onCaptureFailed();
    }

    public static PermissionFlow getInstance() {
        if (instance == null) {
            instance = new PermissionFlow();
        }
        return instance;
    }

    /**
     * Opens the system's screen-capture consent; its answer comes back to the activity under
     * requestCode, which hands it to handleResult.
     */
    public void request(Activity activity, int requestCode) {
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), requestCode);
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public void handleResult(int resultCode, Intent data) {
        // A consent counts only with RESULT_OK and a non-null intent. Any other answer is reported
        // as not granted.
        boolean granted = resultCode == Activity.RESULT_OK && data != null;
        if (granted) {
            this.resultCode = resultCode;
            this.resultData = data;
        }
        if (callback != null) {
            callback.onPermissionResult(granted);
        }
    }

    public void setCaptureListener(CaptureCallbackListener captureListener) {
        this.captureListener = captureListener;
    }

    /**
     * Without a consent asks for one. Otherwise the screen is mirrored into an image reader, both
     * kept until stopProjection, and the latest frame (or the first, on a new mirror) is saved.
     */
    public void startCapture(ServiceCapture service, int resultCode, Intent resultData, Handler handler) {
        // The capture listener must be set before this method runs, because it is called without a
        // null check. With no consent intent no projection can be made, so the listener is asked
        // to get one and nothing else runs.
        if (resultData == null) {
            this.captureListener.onPermissionRequired();
            return;
        }
        try {
            // The projection, display and reader are built only when no display exists. Repeated
            // captures therefore reuse one mirror until stopProjection clears it.
            if (this.virtualDisplay == null) {
                MediaProjectionManager manager = (MediaProjectionManager) service.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                this.projection = manager.getMediaProjection(resultCode, resultData);
                DisplayMetrics metrics = service.getResources().getDisplayMetrics();
                // The reader matches the screen size in pixels and holds at most two images. For
                // that reason an older frame must be closed before a newer one is acquired.
                ImageReader reader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2);
                this.virtualDisplay = this.projection.createVirtualDisplay("capture", metrics.widthPixels, metrics.heightPixels,
                        metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, handler);
                // Frames are delivered on the given handler's thread, the same handler the virtual
                // display was created with.
                reader.setOnImageAvailableListener(this, handler);
                this.imageReader = reader;
            }
            // The service is remembered so that the next frame, or the frame already held, is
            // saved for it.
            this.pendingService = service;
            // On a reused mirror a frame may already be held, so it is saved at once instead of
            // waiting for the screen to change. On a new mirror, the first frame triggers the save
            // from onImageAvailable.
            if (this.latestImage != null) {
                readLatest();
            }
        } catch (Exception e) {
            this.captureListener.onCaptureFailed();
        }
    }

    /**
     * Keeps only the newest frame, so the mirror never stalls, and reads it for a waiting capture.
     */
    @Override
    public void onImageAvailable(ImageReader reader) {
        // Closing the previous image first keeps the reader below its two-image limit.
        // acquireLatestImage also drops any older frames still queued.
        if (this.latestImage != null) {
            this.latestImage.close();
        }
        // acquireLatestImage returns null when no frame is queued, so the null check below
        // matters.
        this.latestImage = reader.acquireLatestImage();
        if (this.latestImage != null && this.pendingService != null) {
            readLatest();
        }
    }

    private void readLatest() {
        // pendingService is cleared before saving, so each request saves one frame only. Frames
        // that arrive later just replace latestImage.
        ServiceCapture service = this.pendingService;
        this.pendingService = null;
        try {
            Image.Plane plane = this.latestImage.getPlanes()[0];
            saveCapture(service, toBitmap(plane.getBuffer(), plane.getPixelStride(), plane.getRowStride(),
                    this.latestImage.getWidth(), this.latestImage.getHeight()));
        } catch (Exception e) {
            this.captureListener.onCaptureFailed();
        }
    }

    /**
     * Turns an RGBA_8888 plane into a Bitmap, skipping the padding after each row.
     */
    static Bitmap toBitmap(ByteBuffer buffer, int pixelStride, int rowStride, int width, int height) {
        // Output pixels are packed row by row with no padding: width * height ints.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // This is the byte offset of pixel (x, y). Rows are rowStride bytes apart, which
                // can exceed width * pixelStride. For example, with pixelStride 4 and rowStride
                // 4352, pixel (2, 1) starts at 4352 + 8 = 4360.
                int i = y * rowStride + x * pixelStride;
                // Each pixel's bytes are R, G, B, A in order, so byte i + 3 is alpha. Masking with
                // 0xff turns the signed bytes into values from 0 to 255.
                pixels[y * width + x] = Color.argb(buffer.get(i + 3) & 0xff, buffer.get(i) & 0xff,
                        buffer.get(i + 1) & 0xff, buffer.get(i + 2) & 0xff);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Hands the capture on, writes it as a PNG to the service's next file, then reports the end.
     */
    void saveCapture(ServiceCapture service, Bitmap bitmap) throws IOException {
        // The listener gets the bitmap before the file is written. onCaptureFinished runs only if
        // writing succeeds; an IOException reaches readLatest, which reports onCaptureFailed.
        this.captureListener.onBitmapCaptured(bitmap);
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(service.captureFile())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        this.captureListener.onCaptureFinished();
    }

    /**
     * Ends the mirror and the projection; the consent stays kept.
     */
    public void stopProjection() {
        if (this.virtualDisplay != null) {
            this.virtualDisplay.release();
        }
        if (this.imageReader != null) {
            this.imageReader.close();
        }
        if (this.projection != null) {
            this.projection.stop();
        }
        // The fields are cleared so the next startCapture rebuilds everything from resultCode and
        // resultData, which stay set.
        this.virtualDisplay = null;
        this.imageReader = null;
        this.projection = null;
        this.latestImage = null;
        this.pendingService = null;
    }
}
