// Stand-in for the image cropper library (not served here): a small working crop screen written from the app's calls.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image fitted to the view with a crop rectangle over it. A drag that starts near a corner of the
 * rectangle moves that corner; one that starts inside moves the rectangle. The rectangle stays on the image.
 */
public class CropImageView extends View {
    /** The outcome of a crop: the cropped image's Uri, or the error that stopped it. */
    public static class CropResult {
        /**
         * This result carries only a Uri and an error; the library's result also gives the crop
         * rectangle, rotation and sample size.
         */
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return this.uri;
        }

        public Exception getError() {
            return this.error;
        }
    }

    private static final float CORNER = 48;
    private final Paint paint = new Paint();
    private final Matrix toView = new Matrix();
    private Bitmap bitmap;
    /** The crop rectangle in image pixels. */
    final RectF crop = new RectF();
    private int corner = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(4);
        this.paint.setColor(Color.YELLOW);
    }

    /** Shows the image with the crop rectangle around all of it. */
    void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The crop starts as the whole image, whereas the library's default window is inset from
        // the edges.
        this.crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    /** The part of the image inside the crop rectangle. */
    Bitmap getCroppedImage() {
        Rect r = new Rect();
        this.crop.round(r);
        return Bitmap.createBitmap(this.bitmap, r.left, r.top, r.width(), r.height());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.toView.setRectToRect(new RectF(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight()),
                new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(this.bitmap, this.toView, null);
        RectF onView = new RectF();
        this.toView.mapRect(onView, this.crop);
        canvas.drawRect(onView, this.paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float scale = this.toView.mapRadius(1);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Matrix toImage = new Matrix();
            this.toView.invert(toImage);
            float[] p = {event.getX(), event.getY()};
            toImage.mapPoints(p);
            pick(p[0], p[1], CORNER / scale);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            drag((event.getX() - this.lastX) / scale, (event.getY() - this.lastY) / scale);
            invalidate();
        }
        this.lastX = event.getX();
        this.lastY = event.getY();
        return true;
    }

    /**
     * Picks what a drag from the image point (x, y) moves: the corner of the crop rectangle within reach of it
     * (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left), else the whole rectangle if the point is inside.
     */
    void pick(float x, float y, float reach) {
        float[] xs = {this.crop.left, this.crop.right, this.crop.right, this.crop.left};
        float[] ys = {this.crop.top, this.crop.top, this.crop.bottom, this.crop.bottom};
        this.corner = this.crop.contains(x, y) ? 4 : -1;
        for (int i = 3; i >= 0; i--) {
            if (Math.abs(x - xs[i]) <= reach && Math.abs(y - ys[i]) <= reach) {
                this.corner = i;
            }
        }
    }

    /** Moves the picked corner, or the whole rectangle, by (dx, dy) image pixels, keeping it on the image. */
    void drag(float dx, float dy) {
        float w = this.bitmap.getWidth(), h = this.bitmap.getHeight();
        RectF c = this.crop;
        if (this.corner == 4) {
            dx = Math.max(-c.left, Math.min(w - c.right, dx));
            dy = Math.max(-c.top, Math.min(h - c.bottom, dy));
            c.offset(dx, dy);
        } else if (this.corner >= 0) {
            if (this.corner == 0 || this.corner == 3) {
                // Each side can shrink to one image pixel, whereas the library keeps a larger
                // minimum crop window.
                c.left = Math.max(0, Math.min(c.right - 1, c.left + dx));
            } else {
                c.right = Math.min(w, Math.max(c.left + 1, c.right + dx));
            }
            if (this.corner < 2) {
                c.top = Math.max(0, Math.min(c.bottom - 1, c.top + dy));
            } else {
                c.bottom = Math.min(h, Math.max(c.top + 1, c.bottom + dy));
            }
        }
    }
}
