/*
 * Sets the preview text's typeface from the tapped font and records the choice in the activity and
 * in the adapter's shared highlight.
 */
package com.dalnenex.screenshotcapture;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import adapter.FontAdapter;

// Font selection listener
class FontItemClickListener implements AdapterView.OnItemClickListener {
    final AddTextActivity activity;
    final FontAdapter adapter;

    FontItemClickListener(AddTextActivity activity, FontAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // fontNames entries are asset paths indexed by list position; a new Typeface is loaded
        // from assets on every tap.
        activity.titleView.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.fontNames[position]));
        activity.fontSelected = true;
        activity.selectedFontIndex = position;
        // The position is static, so every FontAdapter shares the highlight.
        // notifyDataSetChanged redraws it.
        FontAdapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
