/*
 * Exercises the screenshot editor MainActivity under Robolectric. setUp plants a red capture with
 * a blue square in ServiceCapture's static field and only then builds the activity, so every test
 * starts with that image in the preview. The helpers turn a click into the activity-for-result it
 * launched, run CropImageActivity on that intent and replay results into MainActivity. addText
 * stages a bitmap and an alpha in FontLoader's static fields before it replays the text result.
 */
package com.dalnenex.screenshotcapture;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.view.*;

import com.dalnenex.screenshotcapture.SplashExit.activities.ShareActivity;
import com.dalnenex.screenshotcapture.service.ServiceCapture;
import com.theartofdev.edmodo.cropper.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.*;
import java.time.Duration;

import sticker.ImageStickerView;
import util.SharedImageState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The image is 200×100 and red; setUp's loop paints x 140–159, y 40–59 blue, with i % 20
     * giving the column and i / 20 the row.
     */
    Bitmap capture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
    MainActivity main;

    @Before
    public void setUp() {
        capture.eraseColor(Color.RED);
        for (int i = 0; i < 400; i++) {
            capture.setPixel(140 + i % 20, 40 + i / 20, Color.BLUE);
        }
        ServiceCapture.capturedBitmap = capture;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the next activity started for a result, or null when the click started none.
     */
    private IntentForResult click(View v) {
        v.performClick();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private CropImageActivity crop(Intent intent) {
        return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
    }

    /**
     * The replayed result carries no data, so the activity must read FontLoader's staged bitmap
     * and alpha itself; after a second of looper time, the last entry of stickerViews is the new
     * sticker.
     */
    private ImageStickerView addText(int w, int h, int alpha) {
        FontLoader.sharedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        FontLoader.sharedBitmap.eraseColor(0xff00ff00);
        FontLoader.alpha = alpha;
        IntentForResult r = click(main.shareButton);
        assertEquals(111, r.requestCode);
        assertEquals(AddTextActivity.class.getName(), r.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(r.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (ImageStickerView) main.stickerViews.get(main.stickerViews.size() - 1);
    }

    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private Bitmap preview() {
        return ((BitmapDrawable) main.previewImage.getDrawable()).getBitmap();
    }

    @Test
    public void previewShowsCaptureAndCropperGetsMediaStoreCopy() throws Exception {
        assertSame(capture, preview());
        IntentForResult r = click(main.cropButton);
        assertEquals(203, r.requestCode);
        assertEquals("content", r.intent.getData().getScheme());
        // Before any media provider is registered, the crop URI still reads back as the full
        // 200-pixel-wide capture.
        try (InputStream in = main.getContentResolver().openInputStream(r.intent.getData())) {
            assertEquals(200, BitmapFactory.decodeStream(in).getWidth());
        }
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return Uri.withAppendedPath(u, "1"); }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(capture, preview());
        // With the stub provider registered, the cropper built from this intent finishes with
        // CropImage's error code 204.
        assertEquals(204, shadowOf(crop(click(main.cropButton).intent)).getResultCode());
    }

    @Test
    public void cropReplacesPreviewAndCancelOrErrorKeepsIt() {
        IntentForResult r = click(main.cropButton);
        CropImageActivity crop = crop(r.intent);
        View image = ((ViewGroup) crop.findViewById(android.R.id.button1).getParent().getParent()).getChildAt(0);
        // The capture is fitted to the view's width and centred. For a 400×600 view, scale is 2
        // and the image starts at top = (600 - 200) / 2 = 200. Dragging the crop window's top-left
        // corner to capture point (100, 30) leaves a 100×70 crop.
        float top = (image.getHeight() - image.getWidth() / 2f) / 2, scale = image.getWidth() / 200f;
        touch(image, MotionEvent.ACTION_DOWN, 1, top + 1);
        touch(image, MotionEvent.ACTION_MOVE, 1 + 100 * scale, top + 1 + 30 * scale);
        crop.findViewById(android.R.id.button1).performClick();
        Intent data = shadowOf(crop).getResultIntent();
        shadowOf(main).receiveResult(r.intent, shadowOf(crop).getResultCode(), data);
        Bitmap cropped = preview();
        assertEquals(100, cropped.getWidth());
        assertEquals(70, cropped.getHeight());
        // Crop pixel (50, 20) is capture pixel (150, 50), which lies inside the blue square.
        assertTrue(Color.blue(cropped.getPixel(50, 20)) > 200 && Color.red(cropped.getPixel(50, 20)) < 60);
        r = click(main.cropButton);
        // The next crop starts from the last result's URI, so successive crops build on each
        // other.
        assertEquals(data.getData(), r.intent.getData());
        crop = crop(r.intent);
        crop.findViewById(android.R.id.button2).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        shadowOf(main).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        assertSame(cropped, preview());
        // A missing file makes the cropper finish with 204 and an error in its result; feeding
        // that back leaves the preview unchanged.
        crop = crop(new Intent().setData(Uri.fromFile(new File("none.png"))));
        assertEquals(204, shadowOf(crop).getResultCode());
        assertNotNull(CropImage.getActivityResult(shadowOf(crop).getResultIntent()).getError());
        shadowOf(main).receiveResult(r.intent, 204, shadowOf(crop).getResultIntent());
        assertSame(cropped, preview());
    }

    @Test
    public void textResultAddsSelectedStickerAtOpacityAndDoubleSize() {
        ImageStickerView first = addText(30, 10, 128);
        assertEquals(60, main.editedBitmap.getWidth());
        // The 30-pixel text bitmap is drawn at double size, and alpha 128 reaches the pixels
        // within a rounding delta of 1.
        assertEquals(128, Color.alpha(main.editedBitmap.getPixel(0, 0)), 1);
        // The new sticker sits just above the canvas's first child and is selected.
        assertSame(first, main.canvasLayout.getChildAt(1));
        assertTrue(first.isSelected());
        ImageStickerView second = addText(30, 10, 255);
        assertFalse(first.isSelected());
        assertTrue(second.isSelected());
    }

    @Test
    public void touchesSelectRaiseTurnMoveRemoveAndClear() {
        ImageStickerView wide = addText(100, 40, 255);
        ImageStickerView small = addText(30, 10, 255);
        View c = main.canvasLayout;
        // Both stickers are centred on (x, y) at double size: wide covers ±100 by ±40, and small
        // covers ±30 by ±10.
        float x = c.getWidth() / 2f, y = c.getHeight() / 2f;
        // x - 90 hits only wide; selecting it moves it to the end of stickerViews and to the top
        // of the canvas.
        touch(c, MotionEvent.ACTION_DOWN, x - 90, y);
        assertTrue(wide.isSelected());
        assertFalse(small.isSelected());
        assertSame(wide, main.stickerViews.get(1));
        assertSame(wide, main.canvasLayout.getChildAt(main.canvasLayout.getChildCount() - 1));
        // (x - 100, y - 40) is wide's top-left corner. A touch there drops it from stickerViews at
        // once and from the canvas after a second of looper time.
        touch(c, MotionEvent.ACTION_DOWN, x - 100, y - 40);
        assertEquals(1, main.stickerViews.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(-1, main.canvasLayout.indexOfChild(wide));
        touch(c, MotionEvent.ACTION_DOWN, x, y);
        assertTrue(small.isSelected());
        // (x + 30, y + 10) is small's bottom-right corner; dragging from there turns it, and the
        // next drag, from inside, moves it 30 pixels right.
        touch(c, MotionEvent.ACTION_DOWN, x + 30, y + 10);
        touch(c, MotionEvent.ACTION_MOVE, x - 20, y + 60);
        touch(c, MotionEvent.ACTION_DOWN, x, y + 28);
        touch(c, MotionEvent.ACTION_MOVE, x + 30, y + 28);
        // After those gestures, x - 10 misses the sticker and clears the selection, while x + 40
        // hits it again.
        touch(c, MotionEvent.ACTION_DOWN, x - 10, y);
        assertFalse(small.isSelected());
        touch(c, MotionEvent.ACTION_DOWN, x + 40, y);
        assertTrue(small.isSelected());
    }

    @Test
    public void saveWritesCanvasAndShareSendsTheFile() throws Exception {
        addText(10, 10, 255);
        main.saveButton.performClick();
        File file = new File(SharedImageState.imagePath);
        // The edit is saved under Screenshot Capture in external storage, named as eight digits,
        // an underscore and six digits, with a .jpg extension.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Screenshot Capture"), file.getParentFile());
        assertTrue(file.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        // The saved image must have the canvas width, with red capture pixels at the left edge and
        // the green sticker at the centre.
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        int w = main.canvasLayout.getWidth(), h = main.canvasLayout.getHeight();
        assertEquals(w, saved.getWidth());
        assertTrue(Color.red(saved.getPixel(5, h / 2)) > 200);
        assertTrue(Color.green(saved.getPixel(w / 2, h / 2)) > 100);
        // The first broadcast the app sends carries the saved file as its data.
        assertEquals(file.getPath(), shadowOf(main.getApplication()).getBroadcastIntents().get(0).getData().getPath());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        share.findViewById(R.id.share_button).performClick();
        // Share starts an intent that wraps an ACTION_SEND in EXTRA_INTENT, and its stream URI
        // must open to a file of the saved size.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri sent = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(file.length(), share.getContentResolver().openFileDescriptor(sent, "r").getStatSize());
    }

    @Test
    public void backClosesEditor() {
        main.backButton.performClick();
        assertTrue(main.isFinishing());
    }
}
