/*
 * Stand-in for StateView of com.news.mylib, a private library module of the app that was never
 * published: a loading / retry / empty overlay over a parent view. inject() adds it to the parent
 * (attached or not) as a match-parent overlay, hidden; show*() inflates the caller's layout for that
 * state into it and shows it on top; showContent() hides it. A click on the retry layout calls
 * OnRetryClickListener.onRetryClick().
 */
package com.news.mylib.stateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StateView extends FrameLayout {
    private int mLoadingResource;
    private int mRetryResource;
    private int mEmptyResource;
    private OnRetryClickListener mRetryClickListener;

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public static StateView inject(ViewGroup parent) {
        StateView stateView = new StateView(parent.getContext());
        parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    /** A view that is no ViewGroup gets the overlay in its parent. */
    public static StateView inject(View view) {
        return inject((ViewGroup) (view instanceof ViewGroup ? view : view.getParent()));
    }

    public void setLoadingResource(int loadingResource) {
        mLoadingResource = loadingResource;
    }

    public void setRetryResource(int retryResource) {
        mRetryResource = retryResource;
    }

    public void setEmptyResource(int emptyResource) {
        mEmptyResource = emptyResource;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mRetryClickListener = listener;
    }

    public void showLoading() {
        show(mLoadingResource);
    }

    public void showEmpty() {
        show(mEmptyResource);
    }

    public void showRetry() {
        View retryView = show(mRetryResource);
        if (retryView != null) {
            retryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRetryClickListener != null) {
                        mRetryClickListener.onRetryClick();
                    }
                }
            });
        }
    }

    public void showContent() {
        setVisibility(GONE);
    }

    /** Shows the state's layout (nothing when the caller set none) and returns it. */
    private View show(int layoutResource) {
        removeAllViews();
        View view = null;
        if (layoutResource != 0) {
            view = LayoutInflater.from(getContext()).inflate(layoutResource, this, false);
            addView(view);
        }
        setVisibility(VISIBLE);
        bringToFront();
        return view;
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
