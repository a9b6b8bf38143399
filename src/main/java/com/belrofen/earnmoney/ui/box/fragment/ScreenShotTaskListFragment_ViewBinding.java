/*
 * Connects the fragment's two fields to views in the inflated layout, and later clears them. The
 * constructor fills both fields from source, and unbind sets them back to null so the views can be
 * released once the fragment's view is gone.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ScreenShotTaskListFragment_ViewBinding implements Unbinder {
  private ScreenShotTaskListFragment target;

  @UiThread
  public ScreenShotTaskListFragment_ViewBinding(ScreenShotTaskListFragment target, View source) {
    this.target = target;

    // This is a required lookup: a missing id or a view of another type throws at bind time, and
    // the message carries the quoted field name.
    target.rvScreenshottask = Utils.findRequiredViewAsType(source, R.id.rv_screenshottask, "field 'rvScreenshottask'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenShotTaskListFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvScreenshottask = null;
    target.refreshLayout = null;
  }
}
