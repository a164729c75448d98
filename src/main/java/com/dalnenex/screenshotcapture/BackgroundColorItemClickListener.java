/*
 * Applies a tapped palette color as the preview text's background and moves the shared highlight
 * in the color list.
 */
package com.dalnenex.screenshotcapture;

import android.view.View;
import android.widget.AdapterView;

import adapter.BackgroundColorAdapter;

// Background color listener
class BackgroundColorItemClickListener implements AdapterView.OnItemClickListener {
    final AddTextActivity activity;
    final BackgroundColorAdapter adapter;

    BackgroundColorItemClickListener(AddTextActivity activity, BackgroundColorAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes accentColors, so the adapter must list the same colors in the same
        // order.
        activity.titleView.setBackgroundColor(activity.accentColors[position]);
        // The field is static, so every BackgroundColorAdapter shows this highlight once redrawn.
        BackgroundColorAdapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
