/*
 * Connects a MakeMoneyFragment to its inflated layout. The constructor finds each required view
 * under the source root by id, stores it in the matching fragment field, and sends clicks on the
 * withdrawal text view to the fragment's onViewClicked. unbind reverses this once: it nulls every
 * field and detaches that listener. So the binding must be built after the layout exists and
 * unbound at most once before the views are dropped.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.wight.PublicNoticeView;

public class MakeMoneyFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields get filled. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private MakeMoneyFragment target;

  /**
   * Keeps the withdrawal view so unbind can remove the click listener set on it; it is the only
   * view given a listener here.
   */
  private View view7f090120;

  @UiThread
  public MakeMoneyFragment_ViewBinding(final MakeMoneyFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleConfirm = Utils.findRequiredViewAsType(source, R.id.tv_title_confirm, "field 'tvTitleConfirm'", TextView.class);
    target.rlH5Title = Utils.findRequiredViewAsType(source, R.id.rl_h5_title, "field 'rlH5Title'", RelativeLayout.class);
    target.fmIvPv = Utils.findRequiredViewAsType(source, R.id.fm_iv_pv, "field 'fmIvPv'", ImageView.class);
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.noticeView, "field 'noticeView'", PublicNoticeView.class);
    target.fmRlAd = Utils.findRequiredViewAsType(source, R.id.fm_rl_ad, "field 'fmRlAd'", RelativeLayout.class);
    // Looked up as a plain View first because the same instance is both cast into the field and
    // given the click listener below. The description string names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.home_tv_withdrawal, "field 'homeTvWithdrawal' and method 'onViewClicked'");
    target.homeTvWithdrawal = Utils.castView(view, R.id.home_tv_withdrawal, "field 'homeTvWithdrawal'", TextView.class);
    view7f090120 = view;
    // The debouncing listener drops a repeated tap that arrives before the previous click was
    // handled, then passes the clicked view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recommendRv = Utils.findRequiredViewAsType(source, R.id.recommend_rv, "field 'recommendRv'", RecyclerView.class);
    target.rlNocompleteTask = Utils.findRequiredViewAsType(source, R.id.rl_nocomplete_task, "field 'rlNocompleteTask'", RelativeLayout.class);
    target.haveInHandRv = Utils.findRequiredViewAsType(source, R.id.have_in_hand_rv, "field 'haveInHandRv'", RecyclerView.class);
    target.palytaskTitle = Utils.findRequiredViewAsType(source, R.id.palytask_title, "field 'palytaskTitle'", TextView.class);
    target.palytaskTop = Utils.findRequiredViewAsType(source, R.id.palytask_top, "field 'palytaskTop'", RelativeLayout.class);
    // Bound without a type, so the field keeps the plain View.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.homeTvMoney = Utils.findRequiredViewAsType(source, R.id.home_tv_money, "field 'homeTvMoney'", TextView.class);
    target.homeTvToday = Utils.findRequiredViewAsType(source, R.id.home_tv_today, "field 'homeTvToday'", TextView.class);
    target.rlHomeTadayMustTask = Utils.findRequiredViewAsType(source, R.id.rl_home_taday_must_task, "field 'rlHomeTadayMustTask'", RelativeLayout.class);
    target.rvHomeTadayMustTask = Utils.findRequiredViewAsType(source, R.id.rv_home_taday_must_task, "field 'rvHomeTadayMustTask'", RecyclerView.class);
    target.palytaskTitleRight = Utils.findRequiredViewAsType(source, R.id.palytask_title_right, "field 'palytaskTitleRight'", TextView.class);
    // The field name differs from the id here: mTvMoneyW holds the view with id home_tv_money_2.
    target.mTvMoneyW = Utils.findRequiredViewAsType(source, R.id.home_tv_money_2, "field 'mTvMoneyW'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeMoneyFragment target = this.target;
    // A second call throws because the first call cleared target. Clearing the reference before
    // the fields means this binding never touches the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so the fragment no longer refers to views of a released layout.
    target.tvTitle = null;
    target.tvTitleConfirm = null;
    target.rlH5Title = null;
    target.fmIvPv = null;
    target.noticeView = null;
    target.fmRlAd = null;
    target.homeTvWithdrawal = null;
    target.recommendRv = null;
    target.rlNocompleteTask = null;
    target.haveInHandRv = null;
    target.palytaskTitle = null;
    target.palytaskTop = null;
    target.statusBarView = null;
    target.refreshLayout = null;
    target.homeTvMoney = null;
    target.homeTvToday = null;
    target.rlHomeTadayMustTask = null;
    target.rvHomeTadayMustTask = null;
    target.palytaskTitleRight = null;
    target.mTvMoneyW = null;

    // Detaching the listener drops the anonymous class's captured reference to the fragment, and
    // the stored view reference is then cleared too.
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
  }
}
