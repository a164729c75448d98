package com.dalnenex.screenshotcapture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

// SKELETON: filled by the add-text work.
public class HorizontalListView extends AdapterView<ListAdapter> {
    boolean dataChanged;
    boolean needsLayout;
    GestureDetector gestureDetector;
    private ListAdapter adapter;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void resetState() {
    }

    void clearViews() {
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
