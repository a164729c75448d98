/*
 * Routes every touch on the list to its gesture detector.
 */
package com.dalnenex.screenshotcapture;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListTouchListener implements View.OnTouchListener {
    final HorizontalListView listView;

    HorizontalListTouchListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's return value decides whether the touch counts as consumed.
        return listView.gestureDetector.onTouchEvent(event);
    }
}
