/*
 * Sets only left and right offsets, based on the item's column, which is its adapter position
 * modulo spanCount.
 */
package com.belrofen.earnmoney.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing: a gap of space px between neighbouring columns, none at the outer edges, every
 * column keeping the same width.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // Worked example with space 30 and spanCount 3: column 0 gets left 0 and right 20, column
        // 1 gets 10 and 10, and column 2 gets 20 and 0. Each gap sums to 30 and every item gives
        // up 20.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
    }
}
