/*
 * Applies a tapped palette color to the preview text and its hint, and moves the adapter's shared
 * highlight.
 */
package com.dalnenex.screenshotcapture;

import android.view.View;
import android.widget.AdapterView;

import adapter.TextColorAdapter;

// Text color listener
class TextColorItemClickListener implements AdapterView.OnItemClickListener {
    final AddTextActivity activity;
    final TextColorAdapter adapter;

    TextColorItemClickListener(AddTextActivity activity, TextColorAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The shader is cleared first because a paint's shader overrides its color, so a chosen
        // pattern would otherwise keep showing.
        activity.titleView.getPaint().setShader(null);
        activity.titleView.setTextColor(activity.accentColors[position]);
        activity.titleView.setHintTextColor(activity.accentColors[position]);
        TextColorAdapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
