/*
 * Opens the shadow panel in the text editor, hiding the keyboard and tinting the align icon as the
 * active tool.
 */
package com.dalnenex.screenshotcapture;

import android.view.View;

class FontPanelClickListener implements View.OnClickListener {
    final AddTextActivity activity;

    FontPanelClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard(activity);
        activity.applyIconTint();
        activity.alignIcon.setColorFilter(activity.getResources().getColor(R.color.app_text_color));
        // Runs only while the shadow panel is GONE, then hides the five other panels; a repeat tap
        // changes nothing.
        if (activity.shadowPanel.getVisibility() == View.GONE) {
            activity.shadowPanel.setVisibility(View.VISIBLE);
            activity.backgroundPanel.setVisibility(View.GONE);
            activity.outlinePanel.setVisibility(View.GONE);
            activity.shadowSubPanel.setVisibility(View.GONE);
            activity.opacityPanel.setVisibility(View.GONE);
            activity.borderPanel.setVisibility(View.GONE);
        }
    }
}
