/*
 * Opens the background panel in the text editor, hiding the keyboard and tinting the bold icon as
 * the active tool.
 */
package com.dalnenex.screenshotcapture;

import android.view.View;

class OpacityPanelClickListener implements View.OnClickListener {
    final AddTextActivity activity;

    OpacityPanelClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard(activity);
        activity.applyIconTint();
        activity.boldIcon.setColorFilter(activity.getResources().getColor(R.color.app_text_color));
        // Acts only while the background panel is GONE, then hides the five other panels so one
        // shows at a time; a repeat tap changes nothing.
        if (activity.backgroundPanel.getVisibility() == View.GONE) {
            activity.backgroundPanel.setVisibility(View.VISIBLE);
            activity.outlinePanel.setVisibility(View.GONE);
            activity.shadowSubPanel.setVisibility(View.GONE);
            activity.shadowPanel.setVisibility(View.GONE);
            activity.opacityPanel.setVisibility(View.GONE);
            activity.borderPanel.setVisibility(View.GONE);
        }
    }
}
