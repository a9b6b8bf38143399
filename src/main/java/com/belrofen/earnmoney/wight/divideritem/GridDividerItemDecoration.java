/*
 * Item decoration that splits horizontalSpace across the columns so every cell loses the same
 * total width. It adds verticalSpace above every row except the first.
 */
package com.belrofen.earnmoney.wight.divideritem;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid: horizontalSpace between columns (none at the outer
 * edges) and verticalSpace between rows. spanCount must match the GridLayoutManager's.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHorizontalSpace;
    private final int mVerticalSpace;
    private final int mSpanCount;

    public GridDividerItemDecoration(int horizontalSpace, int verticalSpace, int spanCount) {
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        // 每个格子分到的左右间距之和相同，格子等宽
        outRect.left = column * mHorizontalSpace / mSpanCount;
        // With a space of 30 over 3 columns, column 0 gets 0 and 20, column 1 gets 10 and 10, and
        // column 2 gets 20 and 0: 20 per cell.
        outRect.right = mHorizontalSpace - (column + 1) * mHorizontalSpace / mSpanCount;
        // Positions below spanCount form the first row, for example 0 to 2 with three columns.
        outRect.top = position < mSpanCount ? 0 : mVerticalSpace;
    }
}
