/*
 * Binds WithDrawActivity's views and the confirm title's click handler, and undoes both in unbind.
 * The one-argument constructor searches the window's decor view, so the content view must already
 * be set when it runs. Each lookup throws, naming the field, if the id is missing or the view has
 * another type. unbind clears target first, so a second call throws instead of touching the views
 * again.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;
import com.tencent.smtt.sdk.WebView;

public class WithDrawActivity_ViewBinding implements Unbinder {
  private WithDrawActivity target;

  /**
   * Kept apart from the target's tvTitleConfirm field so unbind can still remove the listener
   * after that field is nulled.
   */
  private View tvTitleConfirmView;

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.awdFl = Utils.findRequiredViewAsType(source, R.id.awd_fl, "field 'awdFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_title_confirm, "field 'tvTitleConfirm' and method 'onViewClicked'");
    target.tvTitleConfirm = Utils.castView(view, R.id.tv_title_confirm, "field 'tvTitleConfirm'", TextView.class);
    tvTitleConfirmView = view;
    // The debouncing listener ignores a tap that follows too quickly on an earlier one, so a
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webviewAdvert = Utils.findRequiredViewAsType(source, R.id.webview_advert, "field 'webviewAdvert'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.awdFl = null;
    target.tvTitleConfirm = null;
    target.webviewAdvert = null;

    tvTitleConfirmView.setOnClickListener(null);
    tvTitleConfirmView = null;
  }
}
