/*
 * Connects GaoeDetailActivity's task button, status bar view, web view and two layouts to the
 * views under a root view. It routes taps on the task button to onViewClicked and keeps that
 * button in a field so unbind can detach its listener.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.wight.progressbar.ProgressButton;

public class GaoeDetailActivity_ViewBinding implements Unbinder {
  private GaoeDetailActivity target;

  private View view7f0902c9;

  @UiThread
  public GaoeDetailActivity_ViewBinding(GaoeDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GaoeDetailActivity_ViewBinding(final GaoeDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the field and method name if the id is missing; castView then requires a
    // ProgressButton.
    view = Utils.findRequiredView(source, R.id.tv_agd_task_button, "field 'tvAgdTaskButton' and method 'onViewClicked'");
    target.tvAgdTaskButton = Utils.castView(view, R.id.tv_agd_task_button, "field 'tvAgdTaskButton'", ProgressButton.class);
    view7f0902c9 = view;
    // The debouncing listener drops rapid repeat taps on the task button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no type check; only its presence is required.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.webviewTransfer = Utils.findRequiredViewAsType(source, R.id.webview_transfer, "field 'webviewTransfer'", WebView.class);
    target.ataFl = Utils.findRequiredViewAsType(source, R.id.ata_fl, "field 'ataFl'", RelativeLayout.class);
    target.llGaoeDetail = Utils.findRequiredViewAsType(source, R.id.ll_gaoe_detail, "field 'llGaoeDetail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GaoeDetailActivity target = this.target;
    // A second unbind fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgdTaskButton = null;
    target.statusBarView = null;
    target.webviewTransfer = null;
    target.ataFl = null;
    target.llGaoeDetail = null;

    // Clearing the listener drops its reference to the activity.
    view7f0902c9.setOnClickListener(null);
    view7f0902c9 = null;
  }
}
