/*
 * Applies ButterKnife bindings for MainGameFragment. It finds the tab layout and view pager, and
 * it routes taps on tv_game_ing to target.onClick through a DebouncingOnClickListener, which drops
 * rapid repeat taps. The tapped view is kept so that unbind can detach its listener.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;

public class MainGameFragment_ViewBinding implements Unbinder {
    private MainGameFragment target;

    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View view7f0902e1;

    @UiThread
    public MainGameFragment_ViewBinding(final MainGameFragment target, View source) {
        this.target = target;

        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_main, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_game_ing, "method 'onClick'");
        view7f0902e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainGameFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw.
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        view7f0902e1.setOnClickListener(null);
        view7f0902e1 = null;
    }
}
