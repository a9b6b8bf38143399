/*
 * Connects MainGameIndexFragment to its layout. The constructor looks up the recycler view, the
 * frame and the refresh layout by id in the source view, and findRequiredViewAsType checks that
 * each id is present and of the expected type. unbind sets those fields back to null.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.wight.refreshlayout.BGARefreshLayout;

public class MainGameIndexFragment_ViewBinding implements Unbinder {
  private MainGameIndexFragment target;

  @UiThread
  public MainGameIndexFragment_ViewBinding(MainGameIndexFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_main_game, "field 'mRecyclerView'", RecyclerView.class);
    target.flHomeryGame = Utils.findRequiredViewAsType(source, R.id.fl_homery_game, "field 'flHomeryGame'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_game, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainGameIndexFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.flHomeryGame = null;
    target.refreshLayout = null;
  }
}
