/*
 * Binds the views of the inflated fragment layout into WZMeFragment's fields and sends clicks on
 * the exchange view to the fragment's onViewClicked. The constructor must run on the UI thread
 * once the layout exists, and every lookup must succeed or binding stops with an exception. unbind
 * reverses the work: it nulls every field it set and removes the click listener. It may be called
 * only once per binding.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.wight.cardcarousel.ShareCardView;
import com.belrofen.earnmoney.wight.headimg.CircleImageView;

public class WZMeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind sets it to null. A null value is how a second unbind
     * call is detected.
     */
    private WZMeFragment target;
    /**
     * Kept apart from target.fmRlExchange because unbind nulls that field before it removes the
     * listener. This reference is what lets the listener still be reached.
     */
    private View fmRlExchangeView;

    @UiThread
    public WZMeFragment_ViewBinding(final WZMeFragment target, View source) {
        this.target = target;
        // ButterKnife's findRequiredViewAsType throws IllegalStateException when the id is absent
        // from source or the view has another type. The quoted description names the field in that
        // message.
        target.fmIvHead = Utils.findRequiredViewAsType(source, R.id.fm_iv_head, "field 'fmIvHead'", CircleImageView.class);
        target.fmTvName = Utils.findRequiredViewAsType(source, R.id.fm_tv_name, "field 'fmTvName'", TextView.class);
        target.fmTvInviNumber = Utils.findRequiredViewAsType(source, R.id.fm_tv_invi_number, "field 'fmTvInviNumber'", TextView.class);
        target.fmLlInfo = Utils.findRequiredViewAsType(source, R.id.fm_ll_info, "field 'fmLlInfo'", LinearLayout.class);
        target.fmTvMygold = Utils.findRequiredViewAsType(source, R.id.fm_tv_mygold, "field 'fmTvMygold'", TextView.class);
        // Looked up as a plain View first because the same view both fills a field and gets a
        // listener. The description string mentions both uses.
        View view = Utils.findRequiredView(source, R.id.fm_rl_exchange, "field 'fmRlExchange' and method 'onViewClicked'");
        // The cast must succeed for TextView, or binding fails here with the field named in the
        // error.
        target.fmRlExchange = Utils.castView(view, R.id.fm_rl_exchange, "field 'fmRlExchange'", TextView.class);
        this.fmRlExchangeView = view;
        // ButterKnife's debouncing listener drops quick repeat clicks before doClick runs, so one
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.fmShareCardview = Utils.findRequiredViewAsType(source, R.id.fm_share_cardview, "field 'fmShareCardview'", ShareCardView.class);
        target.fmTvLogin = Utils.findRequiredViewAsType(source, R.id.fm_tv_login, "field 'fmTvLogin'", TextView.class);
        target.fmLlLogin = Utils.findRequiredViewAsType(source, R.id.fm_ll_login, "field 'fmLlLogin'", LinearLayout.class);
        target.fmTvAllgoldDec = Utils.findRequiredViewAsType(source, R.id.fm_tv_allgold_dec, "field 'fmTvAllgoldDec'", TextView.class);
        target.fmTvMymoney = Utils.findRequiredViewAsType(source, R.id.fm_tv_mymoney, "field 'fmTvMymoney'", TextView.class);
        target.fmTvMymoneyDec = Utils.findRequiredViewAsType(source, R.id.fm_tv_mymoney_dec, "field 'fmTvMymoneyDec'", TextView.class);
        target.fmLlMymoney = Utils.findRequiredViewAsType(source, R.id.fm_ll_mymoney, "field 'fmLlMymoney'", RelativeLayout.class);
        target.mTvTodayMoneyDes = Utils.findRequiredViewAsType(source, R.id.app_me_tv_today_money_des, "field 'mTvTodayMoneyDes'", TextView.class);
        target.mRyMenu = Utils.findRequiredViewAsType(source, R.id.app_me_rl_menu, "field 'mRyMenu'", RecyclerView.class);
        target.mTvCurrentMoneyW = Utils.findRequiredViewAsType(source, R.id.tv_current_money_w, "field 'mTvCurrentMoneyW'", TextView.class);
        target.mTvCurrentGoldW = Utils.findRequiredViewAsType(source, R.id.tv_current_gold_w, "field 'mTvCurrentGoldW'", TextView.class);
        target.mTvTodayMoneyW = Utils.findRequiredViewAsType(source, R.id.app_me_tv_today_money_w, "field 'mTvTodayMoneyW'", TextView.class);
        target.mTvGoldDes = Utils.findRequiredViewAsType(source, R.id.app_me_tv_gold_des, "field 'mTvGoldDes'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the fields be cleared after this.target is already null.
        WZMeFragment target = this.target;
        // A second unbind lands here and throws instead of running silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.fmIvHead = null;
        target.fmTvName = null;
        target.fmTvInviNumber = null;
        target.fmLlInfo = null;
        target.fmTvMygold = null;
        target.fmRlExchange = null;
        target.fmShareCardview = null;
        target.fmTvLogin = null;
        target.fmLlLogin = null;
        target.fmTvAllgoldDec = null;
        target.fmTvMymoney = null;
        target.fmTvMymoneyDec = null;
        target.fmLlMymoney = null;
        target.mTvTodayMoneyDes = null;
        target.mRyMenu = null;
        target.mTvCurrentMoneyW = null;
        target.mTvCurrentGoldW = null;
        target.mTvTodayMoneyW = null;
        target.mTvGoldDes = null;
        // The anonymous listener captures the final target. Removing it stops the view from
        // keeping the fragment reachable after unbind.
        this.fmRlExchangeView.setOnClickListener(null);
        this.fmRlExchangeView = null;
    }
}
