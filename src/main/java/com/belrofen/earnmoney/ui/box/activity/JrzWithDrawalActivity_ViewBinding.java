/*
 * Binds the withdrawal screen's views into the activity's fields and routes taps on its withdraw
 * and exchange buttons to onViewClicked. Every lookup is required, so the constructor fails when
 * an id is missing from the set layout. unbind reverses this work, and it can run only once.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;

public class JrzWithDrawalActivity_ViewBinding implements Unbinder {
  private JrzWithDrawalActivity target;

  /**
   * Both clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131297026;

  private View view2131296985;

  @UiThread
  public JrzWithDrawalActivity_ViewBinding(JrzWithDrawalActivity target) {
    // With only the activity given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JrzWithDrawalActivity_ViewBinding(final JrzWithDrawalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception that names the field when the id is missing or
    // the view has another type, so a layout change surfaces at bind time.
    target.mCurGold = Utils.findRequiredViewAsType(source, R.id.tv_cur_gold, "field 'mCurGold'", TextView.class);
    target.mTvSelGold = Utils.findRequiredViewAsType(source, R.id.tv_with_draw_gold, "field 'mTvSelGold'", TextView.class);
    // The withdraw button is both a field and a click target: it is found once, cast for the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_with_draw, "field 'mTvWithDraw' and method 'onViewClicked'");
    target.mTvWithDraw = Utils.castView(view, R.id.tv_with_draw, "field 'mTvWithDraw'", TextView.class);
    view2131297026 = view;
    // DebouncingOnClickListener drops clicks that come too soon after one already handled, then
    // passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_with_draw, "field 'mRecyclerView'", RecyclerView.class);
    target.llWithDraw1 = Utils.findRequiredViewAsType(source, R.id.ll_with_draw_1, "field 'llWithDraw1'", LinearLayout.class);
    target.tvCur1 = Utils.findRequiredViewAsType(source, R.id.tv_cur_1, "field 'tvCur1'", TextView.class);
    target.tvCurMoney = Utils.findRequiredViewAsType(source, R.id.tv_cur_money, "field 'tvCurMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_duihuan, "field 'tvDuihuan' and method 'onViewClicked'");
    target.tvDuihuan = Utils.castView(view, R.id.tv_duihuan, "field 'tvDuihuan'", TextView.class);
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlWithDraw2 = Utils.findRequiredViewAsType(source, R.id.rl_with_draw_2, "field 'rlWithDraw2'", RelativeLayout.class);
    // These two are bound as plain View, so no type cast check applies.
    target.viewWithDraw1 = Utils.findRequiredView(source, R.id.view_with_draw_1, "field 'viewWithDraw1'");
    target.llWithDraw2 = Utils.findRequiredViewAsType(source, R.id.ll_with_draw_2, "field 'llWithDraw2'", LinearLayout.class);
    target.viewWithDraw2 = Utils.findRequiredView(source, R.id.view_with_draw_2, "field 'viewWithDraw2'");
    target.mEtWxOrCardName = Utils.findRequiredViewAsType(source, R.id.et_input_wx_or_card_name, "field 'mEtWxOrCardName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JrzWithDrawalActivity target = this.target;
    // A second unbind throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.mCurGold = null;
    target.mTvSelGold = null;
    target.mTvWithDraw = null;
    target.mRecyclerView = null;
    target.llWithDraw1 = null;
    target.tvCur1 = null;
    target.tvCurMoney = null;
    target.tvDuihuan = null;
    target.rlWithDraw2 = null;
    target.viewWithDraw1 = null;
    target.llWithDraw2 = null;
    target.viewWithDraw2 = null;
    target.mEtWxOrCardName = null;

    // Removing the listeners stops the buttons from calling into the activity after unbind.
    view2131297026.setOnClickListener(null);
    view2131297026 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
  }
}
