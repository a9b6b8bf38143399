/*
 * Wires GoldIncomeActivity's annotated view fields to the views of its layout and releases them.
 * Each field is found by resource id under a root view, which is the window's decor view by
 * default. unbind sets every field back to null and forbids a second call.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;

public class GoldIncomeActivity_ViewBinding implements Unbinder {
  private GoldIncomeActivity target;

  @UiThread
  public GoldIncomeActivity_ViewBinding(GoldIncomeActivity target) {
    // The decor view is only complete once the content view is set, so binding must follow that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldIncomeActivity_ViewBinding(GoldIncomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another class, naming the field from the
    // description string.
    target.fmCurrentGold = Utils.findRequiredViewAsType(source, R.id.fm_current_gold, "field 'fmCurrentGold'", TextView.class);
    target.fmCurrentgoldLl = Utils.findRequiredViewAsType(source, R.id.fm_currentgold_ll, "field 'fmCurrentgoldLl'", LinearLayout.class);
    target.fmAllGold = Utils.findRequiredViewAsType(source, R.id.fm_all_gold, "field 'fmAllGold'", TextView.class);
    target.fmAllMoney = Utils.findRequiredViewAsType(source, R.id.fm_all_money, "field 'fmAllMoney'", LinearLayout.class);
    target.rvGoldIncome = Utils.findRequiredViewAsType(source, R.id.rv_gold_income, "field 'rvGoldIncome'", RecyclerView.class);
    target.fmCurrentGoldtitle = Utils.findRequiredViewAsType(source, R.id.fm_current_goldtitle, "field 'fmCurrentGoldtitle'", TextView.class);
    target.fmAllGoldTitle = Utils.findRequiredViewAsType(source, R.id.fm_all_gold_title, "field 'fmAllGoldTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldIncomeActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fmCurrentGold = null;
    target.fmCurrentgoldLl = null;
    target.fmAllGold = null;
    target.fmAllMoney = null;
    target.rvGoldIncome = null;
    target.fmCurrentGoldtitle = null;
    target.fmAllGoldTitle = null;
  }
}
