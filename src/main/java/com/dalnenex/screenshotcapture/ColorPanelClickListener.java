/*
 * Opens the opacity panel in the text editor, tinting the rotate icon as the active tool.
 */
package com.dalnenex.screenshotcapture;

import android.view.View;

class ColorPanelClickListener implements View.OnClickListener {
    final AddTextActivity activity;

    ColorPanelClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard(activity);
        activity.applyIconTint();
        activity.rotateIcon.setColorFilter(activity.getResources().getColor(R.color.app_text_color));
        // The border panel is hidden on every tap, even when the opacity panel already shows.
        activity.borderPanel.setVisibility(View.GONE);
        // The other panels are hidden only when the opacity panel was GONE.
        if (activity.opacityPanel.getVisibility() == View.GONE) {
            activity.opacityPanel.setVisibility(View.VISIBLE);
            activity.backgroundPanel.setVisibility(View.GONE);
            activity.outlinePanel.setVisibility(View.GONE);
            activity.shadowSubPanel.setVisibility(View.GONE);
            activity.shadowPanel.setVisibility(View.GONE);
        }
    }
}
