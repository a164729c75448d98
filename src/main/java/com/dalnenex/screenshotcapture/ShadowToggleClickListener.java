/*
 * Toggles a drop shadow on the preview text and swaps the color icon's image to match.
 */
package com.dalnenex.screenshotcapture;

import android.graphics.Color;
import android.view.View;

// Shadow toggle listener
class ShadowToggleClickListener implements View.OnClickListener {
    final AddTextActivity activity;

    ShadowToggleClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard(activity);
        activity.applyIconTint();
        activity.colorIcon.setColorFilter(activity.getResources().getColor(R.color.app_text_color));
        // A true flag means this tap adds the shadow (radius 3, offset -1, 1, black) and clears
        // the flag; false sets radius 0, which removes the shadow layer, and sets the flag.
        if (activity.shadowEnabled) {
            activity.titleView.setShadowLayer(3.0f, -1.0f, 1.0f, Color.BLACK);
            activity.colorIcon.setImageResource(R.drawable.shadow);
            activity.shadowEnabled = false;
        } else {
            activity.colorIcon.setImageResource(R.drawable.shadow1);
            activity.titleView.setShadowLayer(0.0f, 0.0f, 0.0f, Color.WHITE);
            activity.shadowEnabled = true;
        }
    }
}
