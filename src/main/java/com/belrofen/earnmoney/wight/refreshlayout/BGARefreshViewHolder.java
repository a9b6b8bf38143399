/*
 * Subclasses supply the header and its look for each state. BGARefreshLayout asks for the header
 * once, when the holder is set, and then calls the change methods as its status moves.
 */
package com.belrofen.earnmoney.wight.refreshlayout;

import android.content.Context;
import android.view.View;

/**
 * The look of a BGARefreshLayout: its pull-down header view and how the header shows each
 * refresh state. Whether the layout may load more at the list end is fixed at construction.
 */
public abstract class BGARefreshViewHolder {

    protected final Context mContext;
    private final boolean mIsLoadingMoreEnabled;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return mIsLoadingMoreEnabled;
    }

    /**
     * The layout calls this before any change method, so implementations can build their views
     * here.
     */
    public abstract View getRefreshHeaderView();

    public abstract void changeToPullDown();

    public abstract void changeToReleaseRefresh();

    public abstract void changeToRefreshing();
}
