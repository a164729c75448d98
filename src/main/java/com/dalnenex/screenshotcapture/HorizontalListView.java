/*
 * Turns drag and fling gestures into a single horizontal offset and lays all children out left to
 * right, shifted by it. The gesture callbacks change the offset or start the Scroller, then
 * request layout; onLayout rebuilds the children when the data changed, advances a running fling,
 * clamps the offset and places each child. Every adapter item gets one child, in order, so a
 * child's index is its position.
 */
package com.dalnenex.screenshotcapture;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Lays its adapter's item views out in a row and scrolls them sideways; a tap on an item calls
 * the OnItemClickListener with that item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    /**
     * Forces onLayout to rebuild all children even when the count has not changed; cleared once
     * the rebuild is done.
     */
    boolean dataChanged;
    boolean needsLayout;
    GestureDetector gestureDetector;
    private ListAdapter adapter;
    private final HorizontalListDataObserver dataObserver = new HorizontalListDataObserver(this);
    private final Scroller scroller;
    /**
     * Pixels scrolled from the left edge; onLayout keeps it between 0 and the content width minus
     * the view width.
     */
    private int offset;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scroller = new Scroller(context);
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any fling so the list holds still under the finger; returning true
                // lets the detector see the rest of the gesture.
                HorizontalListView.this.scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is the distance moved since the last scroll event, positive when the finger
                // moves left, so the content follows the finger.
                HorizontalListView.this.offset += (int) dx;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The velocity is negated so a leftward fling raises the offset; the upper bound
                // is left open and onLayout clamps it.
                HorizontalListView.this.scroller.fling(HorizontalListView.this.offset, 0, (int) -vx, 0, 0, Integer.MAX_VALUE, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect hit = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(hit);
                    // Hit rects are in this view's coordinates, the same as the event's, so no
                    // offset needs adding.
                    if (hit.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, i, HorizontalListView.this.adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
        setOnTouchListener(new HorizontalListTouchListener(this));
    }

    /** Stops a running fling; the next layout keeps the offset within the items. */
    void resetState() {
        this.scroller.forceFinished(true);
    }

    /** Removes the item views, so the next layout builds them again. */
    void clearViews() {
        removeAllViewsInLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.adapter == null) {
            return;
        }
        // Children are never recycled: every item view is made afresh with no convertView, so any
        // change rebuilds the whole row.
        if (this.dataChanged || getChildCount() != this.adapter.getCount()) {
            clearViews();
            for (int i = 0; i < this.adapter.getCount(); i++) {
                View child = this.adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, -1, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            }
            this.dataChanged = false;
        }
        if (this.scroller.computeScrollOffset()) {
            this.offset = this.scroller.getCurrX();
        }
        int height = bottom - top;
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A fixed width in the item's layout params measures exactly; WRAP_CONTENT measures
            // unbounded, giving the item's natural width. The height always matches this view.
            child.measure(getChildMeasureSpec(MeasureSpec.UNSPECIFIED, 0, child.getLayoutParams().width), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            total += child.getMeasuredWidth();
        }
        // For items totalling 900 px in a 600 px view, max is 300, so an offset of 350 becomes 300
        // and -20 becomes 0; reaching either edge also ends the fling.
        int max = Math.max(0, total - (right - left));
        if (this.offset <= 0 || this.offset >= max) {
            this.offset = Math.max(0, Math.min(this.offset, max));
            this.scroller.forceFinished(true);
        }
        int x = -this.offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
        // While the scroller has not finished, a HorizontalListLayoutRunnable is posted for a
        // later pass.
        this.needsLayout = !this.scroller.isFinished();
        if (this.needsLayout) {
            post(new HorizontalListLayoutRunnable(this));
        }
    }

    @Override
    public ListAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.dataObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(this.dataObserver);
        // Forces a rebuild even if the new adapter has as many items as the old one.
        this.dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
