/*
 * Stand-in for ImmersionBar (com.gyf.immersionbar, status-bar cosmetics): the served 3.x needs
 * AndroidX and has no overloads for the support-library Fragment the app passes. init() lets the
 * activity draw under a transparent status bar (dark icons if asked) and sets the navigation-bar
 * colour; the status-bar view gets the status bar's height, a title bar gets it as top padding.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class ImmersionBar {
    private final Activity mActivity;
    private View mStatusBarView;
    private boolean mDarkFont;
    private int mNavigationBarColor;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        // A new, unconfigured bar on each call, unlike the library, which reuses one instance per
        // activity.
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarView(View view) {
        mStatusBarView = view;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        mDarkFont = darkFont;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        mNavigationBarColor = colorRes;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (mDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(ContextCompat.getColor(mActivity, mNavigationBarColor));
        setStatusBarView(null, mStatusBarView);
    }

    /** Each (non-null) view becomes as high as the status bar. */
    public static void setStatusBarView(Fragment fragment, View... views) {
        for (View view : views) {
            if (view != null) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = getStatusBarHeight();
                view.setLayoutParams(params);
            }
        }
    }

    /** Each (non-null) view moves its content below the status bar, growing by its height when fixed. */
    public static void setTitleBar(Fragment fragment, View... views) {
        int height = getStatusBarHeight();
        for (View view : views) {
            if (view != null) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params.height > 0) {
                    params.height += height;
                    view.setLayoutParams(params);
                }
                // Padding grows again on each call; the library tags the view so repeated calls
                // pad it once.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
            }
        }
    }

    private static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        return res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
    }
}
