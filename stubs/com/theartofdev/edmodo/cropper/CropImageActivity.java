// Stand-in for the image cropper library (not served here): a small working crop screen written from the app's calls.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The crop screen: shows the image of the intent's Uri under a crop rectangle. OK writes the crop to a file in the
 * cache dir and returns RESULT_OK with its Uri; a failure returns 204 with the error; Cancel or Back returns
 * RESULT_CANCELED.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {
    private CropImageView cropView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + getIntent().getData());
            }
        } catch (Exception e) {
            fail(e);
            return;
        }
        this.cropView = new CropImageView(this);
        this.cropView.setImageBitmap(bitmap);
        // Only OK and Cancel are offered, unlike the library's screen, whose menu can also rotate
        // and flip the image.
        LinearLayout bar = new LinearLayout(this);
        addButton(bar, android.R.id.button1, android.R.string.ok);
        addButton(bar, android.R.id.button2, android.R.string.cancel);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(this.cropView, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(bar);
        setContentView(root);
    }

    private void addButton(LinearLayout bar, int id, int text) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(this);
        bar.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
    }

    /** OK crops, Cancel leaves as Back does. */
    @Override
    public void onClick(View v) {
        if (v.getId() != android.R.id.button1) {
            onBackPressed();
            return;
        }
        try {
            // The crop is always written as a PNG to a new temp file in the cache dir, while the
            // library takes the output format and place from its options.
            File file = File.createTempFile("crop", ".png", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                this.cropView.getCroppedImage().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        } catch (IOException e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        setResult(204, new Intent().putExtra(CropImage.ERROR, e));
        finish();
    }
}
