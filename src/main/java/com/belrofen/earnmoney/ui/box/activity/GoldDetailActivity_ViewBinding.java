/*
 * Wires GoldDetailActivity's annotated view fields to the views in its layout and clears them
 * again. The constructor looks up each view by resource id under a root view and assigns it to the
 * matching field. unbind drops those references so the activity no longer points into a finished
 * layout.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;

public class GoldDetailActivity_ViewBinding implements Unbinder {
  private GoldDetailActivity target;

  @UiThread
  public GoldDetailActivity_ViewBinding(GoldDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldDetailActivity_ViewBinding(GoldDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // string names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.fmCurrentGold = Utils.findRequiredViewAsType(source, R.id.fm_current_gold, "field 'fmCurrentGold'", TextView.class);
    target.fmCurrentgoldLl = Utils.findRequiredViewAsType(source, R.id.fm_currentgold_ll, "field 'fmCurrentgoldLl'", LinearLayout.class);
    target.fmAllGold = Utils.findRequiredViewAsType(source, R.id.fm_all_gold, "field 'fmAllGold'", TextView.class);
    target.fmAllMoney = Utils.findRequiredViewAsType(source, R.id.fm_all_money, "field 'fmAllMoney'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_main, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldDetailActivity target = this.target;
    // The target is cleared first, so a second unbind fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.fmCurrentGold = null;
    target.fmCurrentgoldLl = null;
    target.fmAllGold = null;
    target.fmAllMoney = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
