/*
 * Builds its header only once, on first request: a small spinner and a status text side by side in
 * a centred row. The three change methods swap the text and show the spinner only in the
 * refreshing state. A text replaced through a setter appears from the next state change on, not on
 * text already shown.
 */
package com.belrofen.earnmoney.wight.refreshlayout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Plain header: a state text, with a spinner beside it while refreshing.
 */
public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {

    private LinearLayout mHeaderView;
    private TextView mStatusText;
    private ProgressBar mProgressBar;
    /**
     * Default texts for pull-down, release and refreshing. Each setter replaces one of them.
     */
    private String mPullDownRefreshText = "下拉刷新";
    private String mReleaseRefreshText = "释放更新";
    private String mRefreshingText = "加载中...";

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    public void setPullDownRefreshText(String text) {
        mPullDownRefreshText = text;
    }

    public void setReleaseRefreshText(String text) {
        mReleaseRefreshText = text;
    }

    public void setRefreshingText(String text) {
        mRefreshingText = text;
    }

    @Override
    public View getRefreshHeaderView() {
        if (mHeaderView == null) {
            // 15 dp in pixels. At density 2 this is 30 px, giving 30 px above and below the text
            // and 15 px between the spinner and the text.
            int padding = (int) (15 * mContext.getResources().getDisplayMetrics().density);
            mHeaderView = new LinearLayout(mContext);
            mHeaderView.setGravity(Gravity.CENTER);
            mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
            mStatusText = new TextView(mContext);
            mStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mStatusText.setTextColor(0xFF999999);
            mStatusText.setPadding(padding / 2, padding, 0, padding);
            mHeaderView.addView(mProgressBar);
            mHeaderView.addView(mStatusText);
            // Sets the starting pull-down look. The change methods use mProgressBar and
            // mStatusText, so they must not run before this method has built the header.
            changeToPullDown();
        }
        return mHeaderView;
    }

    @Override
    public void changeToPullDown() {
        mProgressBar.setVisibility(View.GONE);
        mStatusText.setText(mPullDownRefreshText);
    }

    @Override
    public void changeToReleaseRefresh() {
        mProgressBar.setVisibility(View.GONE);
        mStatusText.setText(mReleaseRefreshText);
    }

    @Override
    public void changeToRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        mStatusText.setText(mRefreshingText);
    }
}
