/*
 * Draws one bitmap through a Matrix that holds its position, scale and rotation, and lets touches
 * change that matrix. A down touch picks what the gesture does: the delete corner removes the
 * sticker, the bottom-right handle turns it, and the bitmap body moves it. Each move then applies
 * the change since the last touch point, and any other action ends the gesture. The listener hears
 * of removal, selection and raising, and must be set before touches arrive. Selection is the
 * View's selected state, which decides whether the frame and corner icons are drawn.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.dalnenex.screenshotcapture.R;

/**
 * A bitmap laid over the editor's canvas, placed, scaled and rotated by a Matrix. In edit it shows a frame with a
 * delete corner (top-left) and a scale-and-rotate handle (bottom-right); dragging it moves it.
 */
public class ImageStickerView extends View {
    public interface StickerListener {
        void onStickerRemoved();

        void onStickerRaised(ImageStickerView sticker);

        void onStickerSelected(ImageStickerView sticker);
    }

    /**
     * Touch modes are chosen on ACTION_DOWN and read by the ACTION_MOVE events that follow.
     */
    private static final int NONE = 0, MOVE = 1, TURN = 2;
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Bitmap deleteIcon;
    private final Bitmap turnIcon;
    private Bitmap bitmap;
    private StickerListener listener;
    private int mode = NONE;
    private float lastX;
    private float lastY;

    public ImageStickerView(Context context) {
        super(context);
        this.deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.editor_sticker_delete);
        this.turnIcon = BitmapFactory.decodeResource(getResources(), R.drawable.editor_sticker_resize);
        this.framePaint.setColor(Color.WHITE);
        this.framePaint.setStyle(Paint.Style.STROKE);
        this.framePaint.setStrokeWidth(3);
    }

    /** Shows the bitmap unscaled, centred on the view. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Before layout getWidth and getHeight are 0, so this places the bitmap at minus half its
        // size. onSizeChanged later shifts it into the centre.
        this.matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        invalidate();
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    /** In edit the sticker is the view's selected state, which draws its frame and corners. */
    public void setInEdit(boolean inEdit) {
        setSelected(inEdit);
    }

    /** Centres the bitmap the first time the view gets a size. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first sizing, from 0x0, shifts the matrix by half the new size, which finishes
        // the centring setBitmap began. A 200x100 bitmap set before layout sits at (-100, -50); a
        // first size of 1000x800 moves it to (400, 350), centred. Later size changes leave the
        // matrix as it is.
        if (oldw == 0 && oldh == 0) {
            this.matrix.postTranslate(w / 2f, h / 2f);
        }
    }

    /** The four corners of the bitmap on the view, clockwise from top-left, as x,y pairs. */
    private float[] corners() {
        float w = this.bitmap.getWidth(), h = this.bitmap.getHeight();
        // The corners start in bitmap coordinates and are mapped in place to view coordinates.
        // Indices 0-1 hold the top-left corner and 4-5 the bottom-right.
        float[] points = {0, 0, w, 0, w, h, 0, h};
        this.matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(this.bitmap, this.matrix, null);
        if (isSelected()) {
            float[] c = corners();
            // Each corner is joined to the next one, and % 8 wraps so the last corner joins the
            // first.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], this.framePaint);
            }
            // The icons are drawn centred on their corners, which is the position onIcon tests
            // against.
            canvas.drawBitmap(this.deleteIcon, c[0] - this.deleteIcon.getWidth() / 2f, c[1] - this.deleteIcon.getHeight() / 2f, null);
            canvas.drawBitmap(this.turnIcon, c[4] - this.turnIcon.getWidth() / 2f, c[5] - this.turnIcon.getHeight() / 2f, null);
        }
    }

    /** Whether (x, y) lies on the icon drawn centred on (cx, cy). */
    private static boolean onIcon(Bitmap icon, float cx, float cy, float x, float y) {
        // The hit box is an axis-aligned rectangle the size of the icon, matching the icon, which
        // is drawn unrotated.
        return Math.abs(x - cx) <= icon.getWidth() / 2f && Math.abs(y - cy) <= icon.getHeight() / 2f;
    }

    /** Whether (x, y) lies on the bitmap, whatever its scale and rotation. */
    private boolean onBitmap(float x, float y) {
        // The touch is mapped back through the inverse matrix into bitmap coordinates. A plain
        // bounds check then works at any scale or rotation.
        Matrix inverse = new Matrix();
        this.matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= this.bitmap.getWidth() && p[1] <= this.bitmap.getHeight();
    }

    /**
     * A touch on the delete corner removes the sticker; one on the handle or the bitmap selects and raises it and
     * then turns or moves it. Any other touch is left to the views under it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete and handle corners react only while the sticker is selected, since
                // only then are they drawn.
                if (isSelected() && onIcon(this.deleteIcon, c[0], c[1], x, y)) {
                    this.listener.onStickerRemoved();
                    return true;
                }
                if (isSelected() && onIcon(this.turnIcon, c[4], c[5], x, y)) {
                    this.mode = TURN;
                } else if (onBitmap(x, y)) {
                    this.mode = MOVE;
                } else {
                    // Returning false on down hands the whole gesture to the views below, so this
                    // view gets no moves from it.
                    return false;
                }
                // Selection is reported first. bringToFront then reorders this view among its
                // parent's children, so it draws above the other stickers and takes touches before
                // them.
                this.listener.onStickerSelected(this);
                bringToFront();
                this.listener.onStickerRaised(this);
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == MOVE) {
                    // A move shifts the bitmap by the change since the last event, which lastX and
                    // lastY hold.
                    this.matrix.postTranslate(x - this.lastX, y - this.lastY);
                } else if (this.mode == TURN) {
                    float[] mid = {this.bitmap.getWidth() / 2f, this.bitmap.getHeight() / 2f};
                    this.matrix.mapPoints(mid);
                    // The scale is the ratio of the finger's distance from the bitmap's mapped
                    // centre now to its distance at the last event. For example, going from 100 px
                    // away to 150 px away scales by 1.5.
                    float scale = (float) (Math.hypot(x - mid[0], y - mid[1]) / Math.hypot(this.lastX - mid[0], this.lastY - mid[1]));
                    // The turn is the change in the finger's angle around that centre, in radians,
                    // converted to degrees for postRotate. Both scale and rotation pivot on the
                    // centre, so the centre stays put.
                    double turn = Math.atan2(y - mid[1], x - mid[0]) - Math.atan2(this.lastY - mid[1], this.lastX - mid[0]);
                    this.matrix.postScale(scale, scale, mid[0], mid[1]);
                    this.matrix.postRotate((float) Math.toDegrees(turn), mid[0], mid[1]);
                }
                invalidate();
                break;
            // Up, cancel and every other action end the gesture.
            default:
                this.mode = NONE;
        }
        // The point is kept for every handled event, including down, so the first move measures
        // from the touch-down point.
        this.lastX = x;
        this.lastY = y;
        return true;
    }
}
