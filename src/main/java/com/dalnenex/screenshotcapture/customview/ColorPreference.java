/*
 * Reads palette_color_array once, shows the stored colour in its widget swatch, and on click
 * builds a dialog with one square per palette colour.
 */
package com.dalnenex.screenshotcapture.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dalnenex.screenshotcapture.R;

/**
 * One of palette_color_array, picked from a dialog of swatches and stored as an int under the
 * key. The row shows the stored colour, the first one by default.
 */
public class ColorPreference extends Preference {
    private final int[] colors;

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.colors = context.getResources().getIntArray(R.array.palette_color_array);
        setWidgetLayoutResource(R.layout.settings_color_swatch);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // With nothing stored yet, the first palette colour is shown.
        view.findViewById(R.id.settings_swatch).setBackgroundColor(getPersistedInt(this.colors[0]));
    }

    /**
     * A tapped swatch stores its colour and closes the dialog.
     */
    @Override
    protected void onClick() {
        LinearLayout row = new LinearLayout(getContext());
        // The dialog is made before the swatches so each click listener can close it.
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(getTitle()).setView(row).create();
        // 48 dp per swatch, e.g. 144 px at density 3, with a margin of one eighth, 18 px, on each
        // side.
        int size = (int) (48 * getContext().getResources().getDisplayMetrics().density);
        for (final int color : this.colors) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    persistInt(color);
                    // notifyChanged makes the preference list rebind, so onBindView shows the new
                    // colour.
                    notifyChanged();
                    dialog.dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            row.addView(swatch, params);
        }
        dialog.show();
    }
}
