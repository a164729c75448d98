/*
 * Switches the text editor's tool area to the border panel, hiding the keyboard and tinting the
 * size icon as the active tool.
 */
package com.dalnenex.screenshotcapture;

import android.view.View;

class BackgroundPanelClickListener implements View.OnClickListener {
    final AddTextActivity activity;

    BackgroundPanelClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard(activity);
        activity.applyIconTint();
        activity.sizeIcon.setColorFilter(activity.getResources().getColor(R.color.app_text_color));
        // Acts only while the border panel is GONE, and hides the five other panels so one shows
        // at a time; a second tap while it shows changes nothing.
        if (activity.borderPanel.getVisibility() == View.GONE) {
            activity.borderPanel.setVisibility(View.VISIBLE);
            activity.backgroundPanel.setVisibility(View.GONE);
            activity.outlinePanel.setVisibility(View.GONE);
            activity.shadowSubPanel.setVisibility(View.GONE);
            activity.shadowPanel.setVisibility(View.GONE);
            activity.opacityPanel.setVisibility(View.GONE);
        }
    }
}
