/*
 * After init, listens to every global layout of the activity's content view. When the visible
 * window height changes, it shrinks the content to that height or restores it to match parent. It
 * must be created after setContentView, because the constructor reads the content's first child.
 */
package com.belrofen.earnmoney.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps the page above the soft keyboard when the window does not resize for it (full screen /
 * WebView pages): on each layout the content child's height is set to the visible frame height.
 */
public class KeyBoardListener {
    private final View mChildOfContent;
    /**
     * Holds the last measured visible height. It starts at 0, so the first layout always runs the
     * check.
     */
    private int usableHeightPrevious;

    private KeyBoardListener(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
    }

    /**
     * One listener per activity; it is not kept here, so the activity is not leaked.
     */
    public static KeyBoardListener getInstance(Activity activity) {
        return new KeyBoardListener(activity);
    }

    public void init() {
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChildOfContent();
            }
        });
    }

    /**
     * A visible height more than a quarter below the root height means the keyboard is up.
     */
    private void resizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Skipping unchanged heights ends the cycle: requestLayout triggers another global layout,
        // which then returns here.
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int fullHeight = mChildOfContent.getRootView().getHeight();
        ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
        // For example, with a root of 2000 px and a visible height of 1200, the gap of 800 is over
        // 500, so the content takes 1200. A visible height of 1900 leaves a gap of 100, so the
        // content fills the parent again.
        if (fullHeight - usableHeightNow > fullHeight / 4) {
            params.height = usableHeightNow;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // This call is needed for the new height in params to take effect.
        mChildOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
