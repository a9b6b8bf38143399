/*
 * LinearLayoutManager that always reports auto-measure as enabled, so RecyclerView sizes itself
 * from a full layout of its children when its height is not fixed.
 */
package com.belrofen.earnmoney.wight;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * For a wrap_content RecyclerView nested in a scroll view. Left to auto-measure: given unbounded
 * height, RecyclerView measures by laying out every item, so the list is as tall as all its items
 * and the outer view does the scrolling (also with setHasFixedSize, unlike a hand-made onMeasure).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
