/*
 * Defers a layout request for HorizontalListView to whichever thread or queue runs this Runnable.
 */
package com.dalnenex.screenshotcapture;

class HorizontalListLayoutRunnable implements Runnable {

    private final HorizontalListView listView;

    HorizontalListLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
