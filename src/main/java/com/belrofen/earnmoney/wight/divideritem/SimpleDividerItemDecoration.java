/*
 * getItemOffsets reserves dividerSize px below each item, or to its right when horizontal. onDraw
 * paints the drawable into that gap, beneath the items. Both skip the item at the last adapter
 * position, so the list ends without a divider.
 */
package com.belrofen.earnmoney.wight.divideritem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider drawable after every item but the last, dividerSize px thick and inset by
 * padding px at both ends; orientation is LinearLayoutManager.VERTICAL or HORIZONTAL.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mPadding;
    private final int mDividerSize;
    private final int mOrientation;

    public SimpleDividerItemDecoration(Context context, Drawable divider, int padding, int dividerSize, int orientation) {
        mDivider = divider;
        mPadding = padding;
        mDividerSize = dividerSize;
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, position 4 is skipped and gets no offset.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.bottom = mDividerSize;
        } else {
            outRect.right = mDividerSize;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so dividers are drawn just for the items currently
        // laid out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The gap begins at the child's bottom edge because item offsets lie outside the
                // child's bounds.
                int top = child.getBottom();
                // Spans the parent's width inside its padding, inset by a further mPadding at each
                // end: a width of 1080 with no parent padding and mPadding 30 gives 30 to 1050.
                mDivider.setBounds(parent.getPaddingLeft() + mPadding, top, parent.getWidth() - parent.getPaddingRight() - mPadding, top + mDividerSize);
            } else {
                int left = child.getRight();
                mDivider.setBounds(left, parent.getPaddingTop() + mPadding, left + mDividerSize, parent.getHeight() - parent.getPaddingBottom() - mPadding);
            }
            mDivider.draw(c);
        }
    }
}
