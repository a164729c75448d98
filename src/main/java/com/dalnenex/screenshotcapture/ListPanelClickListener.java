/*
 * Opens the outline panel and its color list in the text editor, tinting the italic icon as the
 * active tool.
 */
package com.dalnenex.screenshotcapture;

import android.view.View;

class ListPanelClickListener implements View.OnClickListener {
    final AddTextActivity activity;

    ListPanelClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard(activity);
        activity.applyIconTint();
        activity.italicIcon.setColorFilter(activity.getResources().getColor(R.color.app_text_color));
        // Runs only while the outline panel is GONE; otherwise the tap changes no panel.
        if (activity.outlinePanel.getVisibility() == View.GONE) {
            // The color list is set GONE and then VISIBLE in one pass, so it ends up shown.
            activity.colorList.setVisibility(View.GONE);
            activity.colorList.setVisibility(View.VISIBLE);
            activity.outlinePanel.setVisibility(View.VISIBLE);
            activity.backgroundPanel.setVisibility(View.GONE);
            activity.shadowSubPanel.setVisibility(View.GONE);
            activity.opacityPanel.setVisibility(View.GONE);
            activity.shadowPanel.setVisibility(View.GONE);
            activity.borderPanel.setVisibility(View.GONE);
        }
    }
}
