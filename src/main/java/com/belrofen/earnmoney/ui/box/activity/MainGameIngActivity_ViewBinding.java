/*
 * Binds the three views that MainGameIngActivity marks with @BindView, looking each up by id in
 * the window's decor view or in a given root view, and clears them again on unbind. Every lookup
 * is required, so a layout that lacks one of these ids fails at bind time instead of leaving a
 * null field.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.wight.refreshlayout.BGARefreshLayout;

public class MainGameIngActivity_ViewBinding implements Unbinder {
  private MainGameIngActivity target;

  @UiThread
  public MainGameIngActivity_ViewBinding(MainGameIngActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainGameIngActivity_ViewBinding(MainGameIngActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_main_game_ing, "field 'mRecyclerView'", RecyclerView.class);
    target.flHomeryGame = Utils.findRequiredViewAsType(source, R.id.fl_homery_game_ing, "field 'flHomeryGame'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_game_ing, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainGameIngActivity target = this.target;
    // unbind may run only once; a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.flHomeryGame = null;
    target.refreshLayout = null;
  }
}
