/*
 * Keeps HorizontalListView in step with its adapter: any data change resets its scroll state and
 * forces a redraw and relayout.
 */
package com.dalnenex.screenshotcapture;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView listView;
    HorizontalListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.dataChanged = true;
        listView.needsLayout = false;
        listView.resetState();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        // Unlike onChanged, invalidation also removes the child views and leaves dataChanged
        // untouched.
        listView.needsLayout = false;
        listView.resetState();
        listView.clearViews();
        listView.invalidate();
        listView.requestLayout();
    }
}
