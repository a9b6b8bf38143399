/*
 * LinearLayoutManager whose layout pass catches IndexOutOfBoundsException from the normal layout
 * and prints the stack trace instead of rethrowing.
 */
package com.belrofen.earnmoney.wight;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Lists whose data is changed without a matching notify (e.g. a load-more page appended to the
 * adapter's list) make RecyclerView throw "Inconsistency detected" during layout. That layout pass
 * is dropped here instead of crashing; the next notify lays the list out again.
 */
public class MyRVLinearLayoutManager extends LinearLayoutManager {

    public MyRVLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
