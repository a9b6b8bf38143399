/*
 * A status field and a loading-more flag are shared by the touch handlers, the list's scroll
 * listener and the public begin and end calls, and they keep a refresh and a load from running
 * together. The header is hidden by a negative top padding equal to its measured height, and
 * finger moves change that padding. setRefreshViewHolder, setDelegate and
 * shouldHandleRecyclerViewLoadingMore must all have been called before the first drag or scroll
 * reaches the layout.
 */
package com.belrofen.earnmoney.wight.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull-down refresh of the RecyclerView given to shouldHandleRecyclerViewLoadingMore (the layout's
 * child). Dragging down while the list is at its top pulls the header in; releasing once it is
 * fully out starts refreshing, which the delegate handles until it calls endRefreshing. With
 * loading more enabled in the view holder, scrolling the list to its end asks the delegate to
 * load more.
 */
public class BGARefreshLayout extends LinearLayout {

    /**
     * IDLE means the header is hidden and PULL_DOWN means it is partly out. RELEASE_REFRESH means
     * it is fully out and lifting the finger will refresh. REFRESHING means it stays shown until
     * endRefreshing.
     */
    public enum RefreshStatus {
        IDLE, PULL_DOWN, RELEASE_REFRESH, REFRESHING
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /**
         * @return true if loading more started; the layout then waits for endLoadingMore
         */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    /**
     * The minimum downward travel before the layout takes a gesture from the list, so taps and
     * small moves still reach the list.
     */
    private final int mTouchSlop;
    private BGARefreshLayoutDelegate mDelegate;
    private BGARefreshViewHolder mRefreshViewHolder;
    private View mHeaderView;
    /**
     * Measured once in setRefreshViewHolder. Every header offset is reckoned from it.
     */
    private int mHeaderHeight;
    private RecyclerView mRecyclerView;
    private RefreshStatus mCurrentRefreshStatus = RefreshStatus.IDLE;
    /**
     * Set only from the delegate's answer and cleared only by endLoadingMore. While it is true, no
     * pull or refresh can begin.
     */
    private boolean mIsLoadingMore;
    private float mDownY;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        mRefreshViewHolder = refreshViewHolder;
        mHeaderView = refreshViewHolder.getRefreshHeaderView();
        // Measuring with unspecified specs (0, 0) gives the header's natural height before any
        // layout pass, so it can be hidden at once.
        mHeaderView.measure(0, 0);
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        // Index 0 places the header above the list in this vertical layout.
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setHeaderOffset(-mHeaderHeight);
    }

    public void shouldHandleRecyclerViewLoadingMore(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A list that is idle and cannot scroll further down rests at its end. A fling
                // that stops short of the end does not trigger a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    beginLoadingMore();
                }
            }
        });
    }

    public RefreshStatus getCurrentRefreshStatus() {
        return mCurrentRefreshStatus;
    }

    public void beginRefreshing() {
        // Ignored while a refresh or a load runs. Otherwise the header is shown in full and the
        // delegate is told. Callers may also call this directly, without any pull.
        if (mCurrentRefreshStatus == RefreshStatus.REFRESHING || mIsLoadingMore) {
            return;
        }
        mCurrentRefreshStatus = RefreshStatus.REFRESHING;
        setHeaderOffset(0);
        mRefreshViewHolder.changeToRefreshing();
        mDelegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    public void endRefreshing() {
        // Does nothing unless a refresh runs, so a late or repeated call cannot hide a header that
        // is only being pulled.
        if (mCurrentRefreshStatus == RefreshStatus.REFRESHING) {
            hideHeader();
        }
    }

    public void endLoadingMore() {
        // Only clears the flag. The next time the list settles at its end, another load may start.
        mIsLoadingMore = false;
    }

    private void beginLoadingMore() {
        // A load starts only when loading more is enabled, none is running and the status is IDLE.
        // If the delegate returns false the flag stays clear, so the next settle at the end asks
        // again.
        if (mRefreshViewHolder.isLoadingMoreEnabled() && !mIsLoadingMore
                && mCurrentRefreshStatus == RefreshStatus.IDLE) {
            mIsLoadingMore = mDelegate.onBGARefreshLayoutBeginLoadingMore(this);
        }
    }

    private void hideHeader() {
        // Shared by the end of a refresh and by a release short of full extension. Both return the
        // header to hidden and the pull-down look.
        mCurrentRefreshStatus = RefreshStatus.IDLE;
        setHeaderOffset(-mHeaderHeight);
        mRefreshViewHolder.changeToPullDown();
    }

    /** 头部用负的上内边距藏起来，内边距为 0 时完全显示 */
    private void setHeaderOffset(int paddingTop) {
        mHeaderView.setPadding(0, paddingTop, 0, 0);
    }

    private boolean canPull() {
        // A pull may begin only when the list cannot scroll up any further and neither a refresh
        // nor a load is running.
        return !mIsLoadingMore && mCurrentRefreshStatus != RefreshStatus.REFRESHING
                && !mRecyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes the gesture only for a downward move past the slop. Upward moves, and any
                // move while the list can still scroll up, stay with the list.
                return ev.getY() - mDownY > mTouchSlop && canPull();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canPull()) {
            // When pulling is not allowed, the event is handled as a plain LinearLayout would
            // handle it.
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // 手指移动距离的一半拉出头部
                int offset = (int) Math.max((event.getY() - mDownY) / 2 - mHeaderHeight, -mHeaderHeight);
                setHeaderOffset(offset);
                RefreshStatus status = offset >= 0 ? RefreshStatus.RELEASE_REFRESH
                        : offset > -mHeaderHeight ? RefreshStatus.PULL_DOWN : RefreshStatus.IDLE;
                // The view holder is told only when the status changes, not on every move. IDLE
                // and PULL_DOWN both show the pull-down look.
                if (status != mCurrentRefreshStatus) {
                    mCurrentRefreshStatus = status;
                    if (status == RefreshStatus.RELEASE_REFRESH) {
                        mRefreshViewHolder.changeToReleaseRefresh();
                    } else {
                        mRefreshViewHolder.changeToPullDown();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel are treated alike. With the header fully out the refresh starts;
                // otherwise the header snaps back hidden.
                if (mCurrentRefreshStatus == RefreshStatus.RELEASE_REFRESH) {
                    beginRefreshing();
                } else {
                    hideHeader();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
