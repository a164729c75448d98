/*
 * Reads two statics set elsewhere: MainActivity.lastBitmap for the preview and
 * SharedImageState.imagePath for the file that is shared.
 */
package com.dalnenex.screenshotcapture.SplashExit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dalnenex.screenshotcapture.MainActivity;
import com.dalnenex.screenshotcapture.R;

import java.io.File;

import util.SharedImageState;

/** Shows the image the editor saved last and shares its file as an image. */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.share_activity);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(MainActivity.lastBitmap);
        findViewById(R.id.share_button).setOnClickListener(this);
    }

    /**
     * Offers the saved file, SharedImageState.imagePath, to the apps that take an image, through
     * the app's FileProvider.
     */
    @Override
    public void onClick(View v) {
        // The authority must match the FileProvider the app declares, or getUriForFile fails; the
        // read grant lets the receiving app open that content URI.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                        new File(SharedImageState.imagePath)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser is shown every time, with the system's default title since none is given.
        startActivity(Intent.createChooser(send, null));
    }
}
