package com.dalnenex.screenshotcapture;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import adapter.FontListAdapter;

// Font selection listener
class FontItemClickListener implements AdapterView.OnItemClickListener {
    final AddTextActivity activity;
    final FontListAdapter adapter;

    FontItemClickListener(AddTextActivity activity, FontListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fontNames and must stay in step with the adapter's order. The typeface
        // is reloaded from assets on each click.
        activity.titleView.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.fontNames[position]));
        activity.fontSelected = true;
        activity.selectedFontIndex = position;
        // The position is static, so every FontListAdapter shares the highlight.
        // notifyDataSetChanged redraws it.
        FontListAdapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
