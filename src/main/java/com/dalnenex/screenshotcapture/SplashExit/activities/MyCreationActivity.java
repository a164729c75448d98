/*
 * Gathers matching image files from two folders into one list, sorts it by modification time, and
 * adds a downsampled thumbnail per file to a vertical list.
 */
package com.dalnenex.screenshotcapture.SplashExit.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnenex.screenshotcapture.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import helper.CaptureSettings;

/**
 * Lists the saved images of the capture folder and the editor's folder as thumbnails, newest
 * first, or a line of text when there are none.
 */
public class MyCreationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation_activity);
        List<File> images = new ArrayList<>();
        // The LinkedHashSet drops the second folder when it equals the first, so the same images
        // are not listed twice.
        for (File dir : new LinkedHashSet<>(Arrays.asList(new File(new CaptureSettings(this).getFilePath()),
                new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name))))) {
            // Matches names ending in .png, .jpg or .jpeg in any case; listFiles gives null for a
            // missing or unreadable folder.
            File[] found = dir.listFiles((d, name) -> name.matches("(?i).+\\.(png|jpe?g)"));
            if (found != null) {
                images.addAll(Arrays.asList(found));
            }
        }
        images.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        findViewById(R.id.my_creation_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        LinearLayout list = findViewById(R.id.my_creation_list);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of each side, a sixteenth of the pixels: 1080 x 2340 becomes 270 x
        // 585.
        options.inSampleSize = 4;
        // 240 dp in pixels, e.g. 480 at density 2.
        int height = (int) (240 * getResources().getDisplayMetrics().density);
        for (File image : images) {
            ImageView thumbnail = new ImageView(this);
            try (FileInputStream in = new FileInputStream(image)) {
                thumbnail.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
            } catch (IOException e) {
                // A file that cannot be opened is left out instead of ending the list.
                continue;
            }
            thumbnail.setContentDescription(image.getName());
            thumbnail.setPadding(0, 8, 0, 8);
            list.addView(thumbnail, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }
}
