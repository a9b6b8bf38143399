/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, pull to refresh), written from
 * the app's two refreshing screens. Not served by any registry: Central has only 2.x, under another
 * package (com.scwang.smart.refresh.layout):
 * a layout around one content child (its first child). Pulling the content down by at least the
 * header height while the content is scrolled to its top, then letting go, shows the header above
 * the content and calls OnRefreshListener.onRefresh(this); finishRefresh() hides it again.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int mTouchSlop;
    private final int mHeaderHeight;
    private View mHeader;
    private OnRefreshListener mRefreshListener;
    private boolean mRefreshing;
    private float mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = (View) header;
        mHeader.setVisibility(mRefreshing ? VISIBLE : GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout finishRefresh() {
        // The header vanishes at once, unlike the library, which animates it closed.
        showRefreshing(false);
        return this;
    }

    private void showRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (mHeader != null) {
            mHeader.setVisibility(refreshing ? VISIBLE : GONE);
        }
        getChildAt(0).setTranslationY(refreshing ? mHeaderHeight : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        // 内容已在顶部、正在下拉时接管手势
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing
                && ev.getY() - mDownY > mTouchSlop && !getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mRefreshing
                && ev.getY() - mDownY >= mHeaderHeight && !getChildAt(0).canScrollVertically(-1)) {
            // The content does not follow the finger while pulling; it jumps down by the header
            // height only when the release starts the refresh, unlike the library, which drags
            // header and content with the touch.
            showRefreshing(true);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        }
        return true;
    }
}
