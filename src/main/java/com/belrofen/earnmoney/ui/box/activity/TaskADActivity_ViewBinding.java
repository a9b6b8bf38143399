/*
 * Binds TaskADActivity's views by id from a root view into the activity's fields, and routes
 * back-button clicks to onViewClicked. unbind nulls those fields and detaches the click listener;
 * a second unbind throws IllegalStateException.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.belrofen.earnmoney.R;

public class TaskADActivity_ViewBinding implements Unbinder {
  private TaskADActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field is cleared.
   */
  private View ivBackView;

  @UiThread
  public TaskADActivity_ViewBinding(TaskADActivity target) {
    // Uses the window's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskADActivity_ViewBinding(final TaskADActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webviewTransfer = Utils.findRequiredViewAsType(source, R.id.webview_transfer, "field 'webviewTransfer'", WebView.class);
    target.ataFl = Utils.findRequiredViewAsType(source, R.id.ata_fl, "field 'ataFl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskADActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.webviewTransfer = null;
    target.ataFl = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
