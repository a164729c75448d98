/*
 * Opens the shadow sub-panel in the text editor, hiding the keyboard and tinting the underline
 * icon as the active tool.
 */
package com.dalnenex.screenshotcapture;

import android.view.View;

class StylePanelClickListener implements View.OnClickListener {
    final AddTextActivity activity;

    StylePanelClickListener(AddTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard(activity);
        activity.applyIconTint();
        activity.underlineIcon.setColorFilter(activity.getResources().getColor(R.color.app_text_color));
        // Acts only while the sub-panel is GONE, then hides the five other panels; a repeat tap
        // changes nothing.
        if (activity.shadowSubPanel.getVisibility() == View.GONE) {
            activity.shadowSubPanel.setVisibility(View.VISIBLE);
            activity.backgroundPanel.setVisibility(View.GONE);
            activity.opacityPanel.setVisibility(View.GONE);
            activity.outlinePanel.setVisibility(View.GONE);
            activity.shadowPanel.setVisibility(View.GONE);
            activity.borderPanel.setVisibility(View.GONE);
        }
    }
}
