/*
 * Lays out children as LinearLayoutManager does, then rescales every visible child after each
 * layout pass and each horizontal scroll. Each child shrinks by up to 15% according to its
 * distance from the middle.
 */
package com.quasarix.otoreport.library;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A horizontal list that scales each child down with its distance from the centre. */
public class CenterZoomLayoutManager extends LinearLayoutManager {

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverse) {
        super(context, orientation, reverse);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        float mid = getWidth() / 2f;
        // Before the view is measured its width is 0, and the division below would then be by
        // zero.
        if (mid <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float d = Math.abs(mid - (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f);
            // With a width of 1000, mid is 500. A child centred at 250 has d 250 and a scale of
            // 0.925, and a child centred 500 or more from the middle stays at 0.85.
            float scale = 1f - 0.15f * Math.min(1f, d / mid);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
