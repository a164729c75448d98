package com.dalnenex.screenshotcapture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnenex.screenshotcapture.SplashExit.activities.ShareActivity;
import com.dalnenex.screenshotcapture.service.ServiceCapture;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import sticker.ImageStickerView;
import sticker.TextStickerView;
import util.SharedImageState;

/**
 * Editor screen: shows ServiceCapture.capturedBitmap, lets the user crop it and layer image stickers from
 * AddTextActivity over it, then flattens the canvas and saves it.
 */
public class MainActivity extends AppCompatActivity {
    ImageView previewImage;
    ImageView backButton;
    ImageView cropButton;
    ImageView shareButton;
    ImageView saveButton;
    Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    FrameLayout canvasLayout;
    ArrayList<View> stickerViews;
    ImageStickerView stickerView;
    ImageStickerView selectedSticker;
    TextStickerView selectedText;
    private Uri imageUri;
    /**
     * Static. saveAndShare sets it just before ShareActivity starts, and it holds the last
     * flattened canvas until the next save.
     */
    public static Bitmap lastBitmap;
    public Bitmap editedBitmap;

    /**
     * Keeps at most one sticker or text in edit mode: earlier selections are switched off before
     * the new sticker is marked.
     */
    private void selectSticker(ImageStickerView sticker) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false); // Call the method to deselect
        }

        if (selectedText != null) {
            selectedText.setInEdit(false);
        }
        selectedSticker = sticker;
        sticker.setInEdit(true); // Use the method to select the sticker
    }

    /**
     * Adds the bitmap to the MediaStore and returns its content Uri, which startCrop later opens;
     * null if the MediaStore refuses it.
     */
    public Uri insertBitmapIntoMediaStore(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        } catch (Exception e) {
        }
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_main);

        this.previewImage = findViewById(R.id.iv_bitmap_preview);
        this.previewImage.setImageBitmap(ServiceCapture.capturedBitmap);


        this.backButton = findViewById(R.id.ic_back);
        this.shareButton = findViewById(R.id.ic_share);
        this.saveButton = findViewById(R.id.ic_save);

        // Sets Click Listener
        this.saveButton.setOnClickListener(new SaveClickListener(this));
        // Runs on every onCreate, before any edit, so the cropper has an imageUri to start from. If
        // the MediaStore refuses the copy, it is null and the crop returns an error.
        this.imageUri = insertBitmapIntoMediaStore(this, ServiceCapture.capturedBitmap);

        // Load animations
        this.fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        this.fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        // Get the FrameLayout

        this.canvasLayout = findViewById(R.id.canvasLayout);
        // A touch on the canvas itself deselects the current sticker.
        canvasLayout.setOnTouchListener(new CanvasTouchListener(this));
        // The share icon opens AddTextActivity (request 111). Saving and sharing go through the
        // save icon instead.
        this.shareButton.setOnClickListener(new AddTextClickListener(this));

        this.cropButton = findViewById(R.id.ic_crop);
        this.cropButton.setOnClickListener(new CropClickListener(this));

        this.backButton.setOnClickListener(new BackClickListener(this));

        // Initializes Sticker Array
        this.stickerViews = new ArrayList<>();
    }

    /**
     * Draws the layout, preview plus stickers, at its current size. If layout has not run yet,
     * width or height is 0 and createBitmap throws.
     */
    private Bitmap createLayoutBitmap(FrameLayout layout) {
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * Writes a quality-100 JPEG named by timestamp to the second. Two saves in the same second
     * reuse one name, and the second overwrites the first. Returns false if the write fails.
     */
    private boolean saveBitmapToFile(Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
        folder.mkdirs();
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File file = new File(folder, fileName);

        file.renameTo(file);

        // Update the path info as well.
        String fileUri = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + fileName;
        // Set before the write, so it holds this path even if the write fails.
        SharedImageState.imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + fileName; // Use String for path

        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Tells the media scanner about the file so gallery apps list it.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(fileUri)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * lastBitmap must be set before ShareActivity starts. ShareActivity opens only once the file
     * is written.
     */
    final void saveAndShare() {
        lastBitmap = createLayoutBitmap(this.canvasLayout);
        if (saveBitmapToFile(lastBitmap)) {
            startActivity(new Intent(this, ShareActivity.class));
        }
    }

    final void startCrop() {
        // Crops imageUri, which is the MediaStore copy or the last crop. The result returns under
        // request code 203.
        CropImage.activity(this.imageUri).start(this);
    }

    /**
     * Only the image sticker is deselected; selectedText is left unchanged.
     */
    public void clearSelection() {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
    }

    // Handles results from AddTextActivity and the cropper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result from AddTextActivity
        if (resultCode == RESULT_OK && requestCode == 111) {
            ImageStickerView imageStickerView = new ImageStickerView(this);
            FontLoader.sharedBitmap = applyAlpha(FontLoader.sharedBitmap, FontLoader.alpha);
            // Doubles the size without filtering: a 150x40 capture becomes 300x80 with blocky
            // pixels.
            editedBitmap = Bitmap.createScaledBitmap(FontLoader.sharedBitmap, FontLoader.sharedBitmap.getWidth() * 2, FontLoader.sharedBitmap.getHeight() * 2, false);
            addSticker(editedBitmap);
        }

        // Result from Crop activity
        if (requestCode == 203) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            // A successful crop replaces imageUri, so the next crop starts from the cropped image.
            // A null Uri keeps the previous one.
            if (resultCode == RESULT_OK) {
                Uri cropped = result.getUri();
                if (cropped != null) {
                    imageUri = cropped;
                }
                previewImage.setImageURI(imageUri);
            } else if (resultCode == 204) {
                result.getError();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // applyAlpha used when adding sticker
    public Bitmap applyAlpha(Bitmap src, int alpha) {
        if (!src.isMutable()) {
            src = src.copy(Bitmap.Config.ARGB_8888, true);
        }
        Canvas canvas = new Canvas(src);
        int color = (alpha & 0xFF) << 24;
        canvas.drawColor(color, PorterDuff.Mode.DST_IN);
        return src;
    }

    /**
     * Adds the sticker centred at the preview's size, records it in stickerViews, selects it, then
     * fades it.
     */
    public void addSticker(Bitmap editedBitmap) {
        stickerView = new ImageStickerView(this);
        stickerView.setBitmap(editedBitmap);
        stickerView.setOperationListener(new StickerActionHandler(this));
        this.canvasLayout.addView(stickerView, new FrameLayout.LayoutParams(this.previewImage.getWidth(), this.previewImage.getHeight(), Gravity.CENTER));
        this.stickerViews.add(stickerView);
        selectSticker(stickerView);
        this.stickerView.startAnimation(this.fadeOutAnimation);
        this.fadeOutAnimation.setAnimationListener(new AddStickerAnimationListener(this));
    }
}
