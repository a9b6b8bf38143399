/*
 * Lazy singleton that owns at most one FloatWindowView. Creating a window tears down the previous
 * one. Dismissing stops the window's timer and destroys it before dropping the reference.
 */
package com.belrofen.earnmoney.utils;

import android.app.Activity;

import com.belrofen.earnmoney.wight.FloatWindowView;

/**
 * 任务悬浮窗管理，同一时间只有一个悬浮窗
 */
public class FloatManager {
    private static FloatManager sInstance;
    private FloatWindowView mFloatWindow;

    public static synchronized FloatManager getInstance() {
        if (sInstance == null) {
            sInstance = new FloatManager();
        }
        return sInstance;
    }

    /**
     * FloatWindowView adds itself to the WindowManager (overlay permission needed). A window
     * still showing is removed first.
     */
    public FloatWindowView createFloatWindow(Activity activity) {
        // Dismissing first ensures an old window is never left attached when the field is
        // replaced.
        dismissFloatWindow();
        mFloatWindow = new FloatWindowView(activity);
        return mFloatWindow;
    }

    /**
     * Null when no window is showing.
     */
    public FloatWindowView getFloatWindow() {
        return mFloatWindow;
    }

    public void dismissFloatWindow() {
        if (mFloatWindow != null) {
            // The timer is stopped before the view is torn down.
            mFloatWindow.stopTimer();
            mFloatWindow.destory();
            mFloatWindow = null;
        }
    }
}
